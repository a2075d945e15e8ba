/*
 * Animatable float property that sets every direct child of a ViewGroup to the same alpha and
 * leaves the group's own alpha alone. The last value set is stored in a view tag so that get can
 * read it back.
 */
package animation;

import android.util.Property;
import android.view.ViewGroup;

import com.calnotor.auto.uid.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty INSTANCE = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override
    public final Object get(Object object) {
        object = (Float)((ViewGroup)object).getTag(R.id.mtrl_internal_children_alpha_tag);
        // A group never set through this property reads as fully opaque, 1.0.
        return object != null ? (Float)object : Float.valueOf(1.0f);
    }

    @Override
    public final void set(Object object, Object value) {
        object = (ViewGroup)object;
        float alpha = (Float)value;
        ((ViewGroup)object).setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        int childCount = ((ViewGroup)object).getChildCount();

        for(int i = 0; i < childCount; ++i) {
            ((ViewGroup)object).getChildAt(i).setAlpha(alpha);
        }

    }
}
