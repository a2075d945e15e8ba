package app.settings.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_tire_press, built by TirePressureFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class TirePressureBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView imgIcon;
    public final LinearLayout llIcon;
    public final LinearLayout llTemperatureUnit;
    public final LinearLayout llTireApp;
    public final LinearLayout llTireMax;
    public final LinearLayout llTireMin;
    public final LinearLayout llTireXieyi;
    public final LinearLayout llUnit;
    public final SwitchCompat switchShowTemperature;
    public final SwitchCompat switchShowUnit;
    public final SwitchCompat switchTireSound;
    public final TextView txtTemperatureUnit;
    public final TextView txtTireApp;
    public final TextView txtTireMax;
    public final TextView txtTireMin;
    public final TextView txtTireXieyi;
    public final TextView txtUnit;

    public TirePressureBinding(RelativeLayout rootView, ImageView imgIcon, LinearLayout llIcon,
            LinearLayout llTemperatureUnit, LinearLayout llTireApp, LinearLayout llTireMax,
            LinearLayout llTireMin, LinearLayout llTireXieyi, LinearLayout llUnit,
            SwitchCompat switchShowTemperature, SwitchCompat switchShowUnit,
            SwitchCompat switchTireSound, TextView txtTemperatureUnit, TextView txtTireApp,
            TextView txtTireMax, TextView txtTireMin, TextView txtTireXieyi, TextView txtUnit) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.llIcon = llIcon;
        this.llTemperatureUnit = llTemperatureUnit;
        this.llTireApp = llTireApp;
        this.llTireMax = llTireMax;
        this.llTireMin = llTireMin;
        this.llTireXieyi = llTireXieyi;
        this.llUnit = llUnit;
        this.switchShowTemperature = switchShowTemperature;
        this.switchShowUnit = switchShowUnit;
        this.switchTireSound = switchTireSound;
        this.txtTemperatureUnit = txtTemperatureUnit;
        this.txtTireApp = txtTireApp;
        this.txtTireMax = txtTireMax;
        this.txtTireMin = txtTireMin;
        this.txtTireXieyi = txtTireXieyi;
        this.txtUnit = txtUnit;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
