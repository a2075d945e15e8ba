/*
 * Builds a c_2 from the context and the style named by the materialThemeOverlay attribute, then
 * applies android:theme or the app theme from the same attributes to its theme. The explicit theme
 * is applied on top of the overlay. The original context is returned when the attribute is absent,
 * or when the context is already a c_2 whose a equals that style.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calnotor.auto.uid.R;

import j.c_2;

public final class ThemeOverlayUtils
{
    public static final int[] THEME_ATTRS = new int[] { android.R.attr.theme, R.attr.theme };

    public static final int[] OVERLAY_ATTRS = new int[] { R.attr.materialThemeOverlay };

    public static Context createOverlayContext(final Context context, final AttributeSet attributeSet, final int defStyleAttr, final int defStyleRes) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ThemeOverlayUtils.OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        final int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        final boolean alreadyWrapped = context instanceof c_2 && ((c_2)context).a == resourceId;
        if (resourceId != 0 && !alreadyWrapped) {
            final c_2 themeWrapper = new c_2(context, resourceId);
            final TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, ThemeOverlayUtils.THEME_ATTRS);
            int themeId = obtainStyledAttributes2.getResourceId(0, 0);
            final int resourceId2 = obtainStyledAttributes2.getResourceId(1, 0);
            obtainStyledAttributes2.recycle();
            // android:theme takes precedence, and the app-namespace theme is used only when
            // android:theme is absent.
            if (themeId == 0) {
                themeId = resourceId2;
            }
            if (themeId != 0) {
                themeWrapper.getTheme().applyStyle(themeId, true);
            }
            return (Context)themeWrapper;
        }
        return context;
    }
}
