package app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_activity_view, built by LrcParser.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class ActivityViewBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final SwitchCompat amapOverlap;
    public final SwitchCompat amapOverlap2;
    public final SwitchCompat amapInput;
    public final SwitchCompat applistFullscreen;
    public final SwitchCompat clickScheme;
    public final SwitchCompat confirmOpen;
    public final LinearLayout dpiLayout;
    public final LinearLayout rememberLastLayout;
    public final LinearLayout clearViewLayout;
    public final LinearLayout defaultActivityLayout;
    public final LinearLayout moveAreaLayout;
    public final LinearLayout scrollClickLayout;
    public final LinearLayout scrollDownLayout;
    public final LinearLayout scrollLeftLayout;
    public final LinearLayout scrollRightLayout;
    public final LinearLayout scrollUpLayout;
    public final LinearLayout blackScreenLayout;
    public final LinearLayout useActivityViewLayout;
    public final SwitchCompat screenOffRelease;
    public final SwitchCompat blackScreenSwitch;
    public final SwitchCompat showMoveSwitch;
    public final SwitchCompat showMoveSizeSwitch;
    public final TextView dpiText;
    public final TextView rememberLastText;
    public final TextView defaultActivityText;
    public final TextView moveAreaHeightText;
    public final TextView scrollClickText;
    public final TextView scrollDownText;
    public final TextView scrollLeftText;
    public final TextView scrollRightText;
    public final TextView scrollUpText;

    public ActivityViewBinding(RelativeLayout rootView, SwitchCompat amapOverlap,
            SwitchCompat amapOverlap2, SwitchCompat amapInput, SwitchCompat applistFullscreen,
            SwitchCompat clickScheme, SwitchCompat confirmOpen, LinearLayout dpiLayout,
            LinearLayout rememberLastLayout, LinearLayout clearViewLayout,
            LinearLayout defaultActivityLayout, LinearLayout moveAreaLayout,
            LinearLayout scrollClickLayout, LinearLayout scrollDownLayout,
            LinearLayout scrollLeftLayout, LinearLayout scrollRightLayout,
            LinearLayout scrollUpLayout, LinearLayout blackScreenLayout,
            LinearLayout useActivityViewLayout, SwitchCompat screenOffRelease,
            SwitchCompat blackScreenSwitch, SwitchCompat showMoveSwitch,
            SwitchCompat showMoveSizeSwitch, TextView dpiText, TextView rememberLastText,
            TextView defaultActivityText, TextView moveAreaHeightText, TextView scrollClickText,
            TextView scrollDownText, TextView scrollLeftText, TextView scrollRightText,
            TextView scrollUpText) {
        this.rootView = rootView;
        this.amapOverlap = amapOverlap;
        this.amapOverlap2 = amapOverlap2;
        this.amapInput = amapInput;
        this.applistFullscreen = applistFullscreen;
        this.clickScheme = clickScheme;
        this.confirmOpen = confirmOpen;
        this.dpiLayout = dpiLayout;
        this.rememberLastLayout = rememberLastLayout;
        this.clearViewLayout = clearViewLayout;
        this.defaultActivityLayout = defaultActivityLayout;
        this.moveAreaLayout = moveAreaLayout;
        this.scrollClickLayout = scrollClickLayout;
        this.scrollDownLayout = scrollDownLayout;
        this.scrollLeftLayout = scrollLeftLayout;
        this.scrollRightLayout = scrollRightLayout;
        this.scrollUpLayout = scrollUpLayout;
        this.blackScreenLayout = blackScreenLayout;
        this.useActivityViewLayout = useActivityViewLayout;
        this.screenOffRelease = screenOffRelease;
        this.blackScreenSwitch = blackScreenSwitch;
        this.showMoveSwitch = showMoveSwitch;
        this.showMoveSizeSwitch = showMoveSizeSwitch;
        this.dpiText = dpiText;
        this.rememberLastText = rememberLastText;
        this.defaultActivityText = defaultActivityText;
        this.moveAreaHeightText = moveAreaHeightText;
        this.scrollClickText = scrollClickText;
        this.scrollDownText = scrollDownText;
        this.scrollLeftText = scrollLeftText;
        this.scrollRightText = scrollRightText;
        this.scrollUpText = scrollUpText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
