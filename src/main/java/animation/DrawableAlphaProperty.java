/*
 * Animatable integer property for a Drawable's 0–255 alpha. From API 19 the drawable reports its
 * own alpha. On older versions, get reads back the value that set recorded in alphaMap.
 */
package animation;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property {
    public static final DrawableAlphaProperty INSTANCE = new DrawableAlphaProperty();
    /**
     * Keys are held weakly, so recorded entries do not keep a drawable alive. A drawable with no
     * entry reads as 255.
     */
    public final WeakHashMap<Drawable, Integer> alphaMap = new WeakHashMap<>();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public final Object get(Object object) {
        return Build.VERSION.SDK_INT >= 19 ? Integer.valueOf(((Drawable)object).getAlpha()) : (this.alphaMap.containsKey(object) ? (Integer)this.alphaMap.get((Drawable)object) : Integer.valueOf(255));
    }

    @Override
    public final void set(Object object, Object value) {
        Drawable drawable = (Drawable)object;
        object = (Integer)value;
        if (Build.VERSION.SDK_INT < 19) {
            this.alphaMap.put(drawable, (Integer) object);
        }

        drawable.setAlpha((Integer)object);
    }
}
