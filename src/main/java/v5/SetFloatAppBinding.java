package v5;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_float_app, built by SetFloatAppFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class SetFloatAppBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llChangeWay;
    public final LinearLayout llSetFloatAppList;
    public final SwitchCompat switchDefaultChangeFloatapp;
    public final TextView txtChangeWay;

    public SetFloatAppBinding(RelativeLayout rootView, LinearLayout llChangeWay,
            LinearLayout llSetFloatAppList, SwitchCompat switchDefaultChangeFloatapp,
            TextView txtChangeWay) {
        this.rootView = rootView;
        this.llChangeWay = llChangeWay;
        this.llSetFloatAppList = llSetFloatAppList;
        this.switchDefaultChangeFloatapp = switchDefaultChangeFloatapp;
        this.txtChangeWay = txtChangeWay;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
