package app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_new_home, built by NewHomeSettingsFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class FragmentSetNewHomeBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llCardviewMargin;
    public final LinearLayout llCardviewRadius;
    public final LinearLayout llNewHomeWidgetScale;
    public final LinearLayout llWidgetBgOpacity;
    public final SwitchCompat switchNewHome;
    public final SwitchCompat switchNewHomeLoop;
    public final SwitchCompat switchRememberWallpaper;
    public final SwitchCompat switchShowAppName;
    public final SwitchCompat switchShowMapWidget;
    public final TextView txtCardviewMargin;
    public final TextView txtCardviewRadius;
    public final TextView txtNewHomeWidgetScale;
    public final TextView txtWidgetBgOpacity;

    public FragmentSetNewHomeBinding(RelativeLayout rootView, LinearLayout llCardviewMargin,
            LinearLayout llCardviewRadius, LinearLayout llNewHomeWidgetScale,
            LinearLayout llWidgetBgOpacity, SwitchCompat switchNewHome,
            SwitchCompat switchNewHomeLoop, SwitchCompat switchRememberWallpaper,
            SwitchCompat switchShowAppName, SwitchCompat switchShowMapWidget,
            TextView txtCardviewMargin, TextView txtCardviewRadius, TextView txtNewHomeWidgetScale,
            TextView txtWidgetBgOpacity) {
        this.rootView = rootView;
        this.llCardviewMargin = llCardviewMargin;
        this.llCardviewRadius = llCardviewRadius;
        this.llNewHomeWidgetScale = llNewHomeWidgetScale;
        this.llWidgetBgOpacity = llWidgetBgOpacity;
        this.switchNewHome = switchNewHome;
        this.switchNewHomeLoop = switchNewHomeLoop;
        this.switchRememberWallpaper = switchRememberWallpaper;
        this.switchShowAppName = switchShowAppName;
        this.switchShowMapWidget = switchShowMapWidget;
        this.txtCardviewMargin = txtCardviewMargin;
        this.txtCardviewRadius = txtCardviewRadius;
        this.txtNewHomeWidgetScale = txtNewHomeWidgetScale;
        this.txtWidgetBgOpacity = txtWidgetBgOpacity;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
