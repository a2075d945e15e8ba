package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View binding of R.layout.fragment_about, built by AboutFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class AboutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView appName;
    public final TextView appVersion;
    public final LinearLayout btnCheck;
    public final LinearLayout llAmapThemeRonghe;
    public final LinearLayout llAutoStartAmap;
    public final LinearLayout llBangding;
    public final LinearLayout llChangjianWenti;
    public final LinearLayout llHarmanDashMap;
    public final LinearLayout llImagePath;
    public final LinearLayout llOrientationAllApp;
    public final LinearLayout llShengming;
    public final LinearLayout llShowRam;
    public final LinearLayout llUpdateLink;
    public final LinearLayout llWeb;
    public final SwitchCompat switchAmapThemeRonghe;
    public final SwitchCompat switchAutoStartAmap;
    public final SwitchCompat switchHarmanDashMap;
    public final SwitchCompat switchImagePath;
    public final SwitchCompat switchOrientationAllApp;
    public final SwitchCompat switchShowRam;
    public final TextView txtQq;
    public final RoundedImageView userHeader;

    public AboutBinding(RelativeLayout rootView, TextView appName, TextView appVersion,
            LinearLayout btnCheck, LinearLayout llAmapThemeRonghe, LinearLayout llAutoStartAmap,
            LinearLayout llBangding, LinearLayout llChangjianWenti, LinearLayout llHarmanDashMap,
            LinearLayout llImagePath, LinearLayout llOrientationAllApp, LinearLayout llShengming,
            LinearLayout llShowRam, LinearLayout llUpdateLink, LinearLayout llWeb,
            SwitchCompat switchAmapThemeRonghe, SwitchCompat switchAutoStartAmap,
            SwitchCompat switchHarmanDashMap, SwitchCompat switchImagePath,
            SwitchCompat switchOrientationAllApp, SwitchCompat switchShowRam, TextView txtQq,
            RoundedImageView userHeader) {
        this.rootView = rootView;
        this.appName = appName;
        this.appVersion = appVersion;
        this.btnCheck = btnCheck;
        this.llAmapThemeRonghe = llAmapThemeRonghe;
        this.llAutoStartAmap = llAutoStartAmap;
        this.llBangding = llBangding;
        this.llChangjianWenti = llChangjianWenti;
        this.llHarmanDashMap = llHarmanDashMap;
        this.llImagePath = llImagePath;
        this.llOrientationAllApp = llOrientationAllApp;
        this.llShengming = llShengming;
        this.llShowRam = llShowRam;
        this.llUpdateLink = llUpdateLink;
        this.llWeb = llWeb;
        this.switchAmapThemeRonghe = switchAmapThemeRonghe;
        this.switchAutoStartAmap = switchAutoStartAmap;
        this.switchHarmanDashMap = switchHarmanDashMap;
        this.switchImagePath = switchImagePath;
        this.switchOrientationAllApp = switchOrientationAllApp;
        this.switchShowRam = switchShowRam;
        this.txtQq = txtQq;
        this.userHeader = userHeader;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
