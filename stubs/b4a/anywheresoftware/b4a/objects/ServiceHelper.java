// Stands in for the B4A runtime: starts the Starter service before an activity.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** The Starter module has no service part: its process globals run with the activity's, which goes on. */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable onStarted, boolean fromBackground) {
            return true;
        }
    }
}
