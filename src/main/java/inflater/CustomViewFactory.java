/*
 * LayoutInflater factory that builds each inflated view itself by reflection and registers it with
 * TintManager, so its color, background and image attributes can be re-applied later. A bare tag
 * name is tried against the framework package prefixes in order before being tried as written.
 * Constructors that are found are cached in a static map by full class name. Any failure returns
 * null, and LayoutInflater then creates the view its own way.
 */
package inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public final class CustomViewFactory implements LayoutInflater.Factory2 {
    public static final String[] PREFIXES = new String[]{
            "android.widget.",
            "android.webkit.",
            "android.app.",
            "android.view."
    };

    public static final Class<?>[] CONSTRUCTOR_ARGS =
            new Class[]{Context.class, AttributeSet.class};

    public static final HashMap<String, Constructor<? extends View>> CONSTRUCTORS = new HashMap<>();

    public CustomViewFactory() {
    }

    public static View createView(final String name, final Context context, final AttributeSet attributeSet) {
        // Only successful lookups are cached. A name that fails, such as android.view.Button, is
        // loaded and fails again on every inflation.
        Constructor constructor = (Constructor) CONSTRUCTORS.get(name);
        if (constructor == null) {
            try {
                constructor = context.getClassLoader().loadClass(name).asSubclass(View.class).getConstructor(CONSTRUCTOR_ARGS);
                CONSTRUCTORS.put(name, constructor);
            } catch (Exception e) {
                return null;
            }
        }
        try {
            return (View) constructor.newInstance(context, attributeSet);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        try {
            View view = null;
            // For example, "TextView" tries android.widget.TextView first and stops there. A
            // dotted name skips the loop and goes straight to the lookup as written.
            if (-1 == name.indexOf('.')) {
                String[] prefixes = PREFIXES;
                for (int length = prefixes.length, i = 0; i < length; ++i) {
                    String s = prefixes[i] + name;
                    View view2 = createView(s, context, attrs);
                    if (view2 != null) {
                        view = view2;
                        break;
                    }
                }
            }
            if (view == null) {
                view = createView(name, context, attrs);
            }
            if (view != null) {
                TintManager.getInstance().addTintedView(view, attrs);
            }
            return view;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final View onCreateView(String s, Context context, AttributeSet attributeSet) {
        return null;
    }
}
