package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_float_button, built by FloatButtonSettingsFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class FloatSettingsBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView imgIcon;
    public final LinearLayout llClick;
    public final LinearLayout llIcon;
    public final LinearLayout llLongClick;
    public final LinearLayout llOpacity;
    public final LinearLayout llSize;
    public final SwitchCompat switchShowFloatButton;
    public final SwitchCompat switchShowFloatButtonEvery;
    public final TextView txtClick;
    public final TextView txtLongClick;
    public final TextView txtOpacity;
    public final TextView txtSize;

    public FloatSettingsBinding(RelativeLayout rootView, ImageView imgIcon, LinearLayout llClick,
            LinearLayout llIcon, LinearLayout llLongClick, LinearLayout llOpacity,
            LinearLayout llSize, SwitchCompat switchShowFloatButton,
            SwitchCompat switchShowFloatButtonEvery, TextView txtClick, TextView txtLongClick,
            TextView txtOpacity, TextView txtSize) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.llClick = llClick;
        this.llIcon = llIcon;
        this.llLongClick = llLongClick;
        this.llOpacity = llOpacity;
        this.llSize = llSize;
        this.switchShowFloatButton = switchShowFloatButton;
        this.switchShowFloatButtonEvery = switchShowFloatButtonEvery;
        this.txtClick = txtClick;
        this.txtLongClick = txtLongClick;
        this.txtOpacity = txtOpacity;
        this.txtSize = txtSize;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
