// Stands in for the B4A runtime: the colour constants that main.java names.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Green = Color.GREEN;
    public static final int Red = Color.RED;
}
