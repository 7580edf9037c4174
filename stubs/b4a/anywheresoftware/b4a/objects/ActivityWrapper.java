// Stands in for the B4A runtime: the activity, whose layouts are loaded from the layout resources.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        // never in shell mode here
    }

    /** Inflates the layout resource of that name into the activity, binds its views and wires their events. */
    public void LoadLayout(String layout, BA ba) throws Exception {
        // Unlike B4A, which reads a designer .bal file from the assets, this loads the layout
        // resource of the lower-cased name, such as res/layout/main.xml for "Main".
        int id = ba.activity.getResources().getIdentifier(layout.toLowerCase(BA.cul), "layout", BA.packageName);
        View root = LayoutInflater.from(ba.activity).inflate(id, getObject(), false);
        getObject().addView(root);
        bind(root, ba);
    }

    /** A view's event name is its android:tag where one is set, else its id. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bind(View view, final BA ba) throws Exception {
        if (view.getId() != View.NO_ID) {
            String id = view.getResources().getResourceEntryName(view.getId());
            final String event = (view.getTag() instanceof String ? (String) view.getTag() : id).toLowerCase(BA.cul);
            try {
                Field f = ba.activity.getClass().getField("_" + id);
                AbsObjectWrapper wrapper = (AbsObjectWrapper) f.get(ba.activity);
                if (wrapper == null)
                    wrapper = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
                wrapper.setObject(view);
                f.set(ba.activity, wrapper);
            } catch (NoSuchFieldException e) {
                // a view that only raises events
            }
            if (ba.subExists(event + "_click"))
                view.setOnClickListener(v -> ba.raiseEvent(v, event + "_click"));
            if (view instanceof WebView && ba.subExists(event + "_overrideurl")) {
                ((WebView) view).setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView v, String url) {
                        return (Boolean) ba.raiseEvent(v, event + "_overrideurl", url);
                    }
                });
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                bind(group.getChildAt(i), ba);
        }
    }
}
