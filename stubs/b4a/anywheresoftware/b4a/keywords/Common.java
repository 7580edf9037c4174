// Stands in for the B4A runtime: the keywords that main.java calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /**
     * Fixed at 1 in this stub, unlike B4A, where Density is the device's dpi divided by 160.
     */
    public static float Density = 1;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void LogImpl(String logId, String message, int color) {
        Log.i("B4A", message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(Arrays.asList(array));
        return list;
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    /** The next such event (from that sender, where one is given) resumes the sub with the event's values. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
        BA.waitFor(event, ba, sub, sender);
    }

    /** Raises complete from the sub later on the main looper, so that a Wait For that follows the call catches it. */
    public static void ReturnFromResumableSub(final BA.ResumableSub sub, final Object value) {
        BA.handler.post(() -> BA.resumeWaiting("complete", sub, new Object[] {value}));
    }

    public static void StartActivity(BA ba, Object intent) {
        WeakReference<BA> current = ba.sharedProcessBA.activityBA;
        Context context = current != null && current.get() != null ? current.get().activity : BA.applicationContext;
        // Only an Intent is taken here, unlike B4A's StartActivity, which also takes an activity
        // module or its name.
        Intent i = (Intent) intent;
        if (!(context instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
