/*
 * Records which color, background and image attributes of each factory-created view point at
 * resources, and re-applies them from SkinManager so a newly loaded skin can restyle screens
 * already on display. addTintedView parses the raw XML attribute values, applies them once, and
 * keeps the view through a weak reference. refreshAll prunes collected views and re-applies the
 * rest. "TextColor" with the value "auto" is the exception: it picks white or black from
 * App.isSyncing instead of a resource.
 */
package inflater;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class TintManager {
    /**
     * Names are matched case-sensitively, so "TextColor" and "textColor" are separate entries with
     * different handling.
     */
    public static final ArrayList TINT_ATTRS = new ArrayList();

    public static TintManager INSTANCE;

    static {
        TINT_ATTRS.add("TextColor");
        TINT_ATTRS.add("background");
        TINT_ATTRS.add("src");
        TINT_ATTRS.add("textColor");
    }

    public final ArrayList tintedViews = new ArrayList();

    public TintManager() {
    }

    public static TintManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new TintManager();
        }
        return INSTANCE;
    }

    public final void refreshAll() {
        // init writes into SkinManager.INSTANCE, so SkinManager.getInstance must already have run.
        SkinManager.init(IndexActivity.instance);
        // Views whose screen is gone are dropped; the list holds them only weakly.
        tintedViews.removeIf(target -> ((TintTarget) target).view.get() == null);
        for (TintTarget target : (ArrayList<TintTarget>) tintedViews) {
            target.apply();
        }
    }

    public final void addTintedView(View view, AttributeSet attributeSet) {
        // Views with id img_weather are never tracked or tinted.
        if (view.getId() == R.id.img_weather) {
            return;
        }
        ArrayList attributes = new ArrayList();

        for(int i = 0; i < attributeSet.getAttributeCount(); ++i) {
            String attributeName = attributeSet.getAttributeName(i);
            if (TINT_ATTRS.contains(attributeName)) {
                String attributeValue = attributeSet.getAttributeValue(i);
                // Literal colors such as "#FF0000" are skipped, so only resource references get
                // re-skinned.
                if (!attributeValue.startsWith("#")) {
                    int resId;
                    if (!attributeValue.startsWith("?")) {
                        if (attributeValue.startsWith("@")) {
                            // Compiled layouts give references as "@" plus a decimal id:
                            // "@2131034112" yields 2131034112. A non-numeric value throws
                            // NumberFormatException up to onCreateView, which then returns null
                            // for the view.
                            resId = Integer.parseInt(attributeValue.substring(1));
                        } else {
                            resId = 0;
                        }
                    } else {
                        // Theme references ("?…") have no resource id here and are not tracked.
                        // Plain values get resId 0 above. Only the value field is used for
                        // "TextColor".
                        continue;
                    }
                    attributes.add(new TintAttribute(resId, attributeName, attributeValue));
                }
            }
        }

        // Applying at once makes the first inflation already use the current skin.
        if (!attributes.isEmpty()) {
            TintTarget target = new TintTarget(view, attributes);
            target.apply();
            this.tintedViews.add(target);
        }
    }

    public static final class TintAttribute {
        public String name;
        public int resId;
        public String value;

        public TintAttribute(int resId, String name, String value) {
            this.name = name;
            this.resId = resId;
            this.value = value;
        }
    }

    public static final class TintTarget {
        public final WeakReference<View> view;
        public List<TintAttribute> attributes;

        public TintTarget(View view, ArrayList attributes) {
            this.view = new WeakReference<>(view);
            this.attributes = attributes;
        }

        /**
         * The casts assume the attribute fits the view: "src" needs an ImageView, and "textColor"
         * and "TextColor" need a TextView. A mismatch throws ClassCastException.
         */
        public final void apply() {
            View view = this.view.get();
            if (view == null) {
                return;
            }
            for (TintAttribute tintAttribute : this.attributes) {
                switch (tintAttribute.name) {
                    case "background": {
                        Object resource = SkinManager.getInstance().getResource(tintAttribute.resId);
                        if (resource instanceof Integer) {
                            view.setBackgroundColor((Integer) resource);
                            break;
                        }

                        view.setBackground((Drawable) resource);
                        break;
                    }
                    case "src": {
                        Object resource = SkinManager.getInstance().getResource(tintAttribute.resId);
                        if (resource instanceof Integer) {
                            ((ImageView)view).setImageDrawable(new ColorDrawable((Integer) resource));
                            break;
                        }

                        ((ImageView)view).setImageDrawable((Drawable) resource);
                        break;
                    }
                    case "textColor": {
                        SkinManager skinManager = SkinManager.getInstance();
                        int resId = tintAttribute.resId;
                        // A ColorStateList keeps state-dependent text colors such as pressed or
                        // disabled, which getResource's single color would lose.
                        int pluginResourceId = skinManager.getPluginResourceId(resId);
                        ((TextView)view).setTextColor(skinManager.isPluginLoaded && pluginResourceId != 0 ? skinManager.pluginResources.getColorStateList(pluginResourceId) : skinManager.baseResources.getColorStateList(resId));
                        break;
                    }
                    case "TextColor":
                        // Only the literal value "auto" is acted on. Any other TextColor value is
                        // left unchanged.
                        if (!tintAttribute.value.equals("auto")) {
                            break;
                        }
                        if (App.isSyncing) {
                            ((TextView) view).setTextColor(Color.WHITE);
                        } else {
                            ((TextView) view).setTextColor(Color.BLACK);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
