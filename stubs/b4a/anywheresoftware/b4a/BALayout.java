// Stands in for the B4A runtime: the activity's root view, which layouts are loaded into.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        // the layout resources are sized in dp, which Android scales itself
    }
}
