package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_float_music_lrc, built by FloatLrcSettingsFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class SettingsBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llBindingTitle;
    public final LinearLayout llClick;
    public final LinearLayout llDoubleClick;
    public final LinearLayout llLongClick;
    public final LinearLayout llLrcDashScreen;
    public final LinearLayout llLrcDashX;
    public final LinearLayout llLrcDashY;
    public final LinearLayout llMusicCurrentFontSize;
    public final LinearLayout llMusicFontSize;
    public final LinearLayout llMusicLineHeight;
    public final LinearLayout llMusicTextAlign;
    public final LinearLayout llSize;
    public final LinearLayout llSizeHeight;
    public final LinearLayout llWidgetBgOpacity;
    public final SwitchCompat switchFloatMusicLrcSetBg;
    public final SwitchCompat switchLrcDashboard;
    public final SwitchCompat switchShowFloatMusic;
    public final SwitchCompat switchShowFloatMusicAlways;
    public final TextView txtClick;
    public final TextView txtDoubleClick;
    public final TextView txtLongClick;
    public final TextView txtLrcDashScreen;
    public final TextView txtLrcDashX;
    public final TextView txtLrcDashY;
    public final TextView txtMusicCurrentFontSize;
    public final TextView txtMusicFontSize;
    public final TextView txtMusicLineHeight;
    public final TextView txtMusicTextAlign;
    public final TextView txtSize;
    public final TextView txtSizeHeight;
    public final TextView txtWidgetBgOpacity;

    public SettingsBinding(RelativeLayout rootView, LinearLayout llBindingTitle,
            LinearLayout llClick, LinearLayout llDoubleClick, LinearLayout llLongClick,
            LinearLayout llLrcDashScreen, LinearLayout llLrcDashX, LinearLayout llLrcDashY,
            LinearLayout llMusicCurrentFontSize, LinearLayout llMusicFontSize,
            LinearLayout llMusicLineHeight, LinearLayout llMusicTextAlign, LinearLayout llSize,
            LinearLayout llSizeHeight, LinearLayout llWidgetBgOpacity,
            SwitchCompat switchFloatMusicLrcSetBg, SwitchCompat switchLrcDashboard,
            SwitchCompat switchShowFloatMusic, SwitchCompat switchShowFloatMusicAlways,
            TextView txtClick, TextView txtDoubleClick, TextView txtLongClick,
            TextView txtLrcDashScreen, TextView txtLrcDashX, TextView txtLrcDashY,
            TextView txtMusicCurrentFontSize, TextView txtMusicFontSize,
            TextView txtMusicLineHeight, TextView txtMusicTextAlign, TextView txtSize,
            TextView txtSizeHeight, TextView txtWidgetBgOpacity) {
        this.rootView = rootView;
        this.llBindingTitle = llBindingTitle;
        this.llClick = llClick;
        this.llDoubleClick = llDoubleClick;
        this.llLongClick = llLongClick;
        this.llLrcDashScreen = llLrcDashScreen;
        this.llLrcDashX = llLrcDashX;
        this.llLrcDashY = llLrcDashY;
        this.llMusicCurrentFontSize = llMusicCurrentFontSize;
        this.llMusicFontSize = llMusicFontSize;
        this.llMusicLineHeight = llMusicLineHeight;
        this.llMusicTextAlign = llMusicTextAlign;
        this.llSize = llSize;
        this.llSizeHeight = llSizeHeight;
        this.llWidgetBgOpacity = llWidgetBgOpacity;
        this.switchFloatMusicLrcSetBg = switchFloatMusicLrcSetBg;
        this.switchLrcDashboard = switchLrcDashboard;
        this.switchShowFloatMusic = switchShowFloatMusic;
        this.switchShowFloatMusicAlways = switchShowFloatMusicAlways;
        this.txtClick = txtClick;
        this.txtDoubleClick = txtDoubleClick;
        this.txtLongClick = txtLongClick;
        this.txtLrcDashScreen = txtLrcDashScreen;
        this.txtLrcDashX = txtLrcDashX;
        this.txtLrcDashY = txtLrcDashY;
        this.txtMusicCurrentFontSize = txtMusicCurrentFontSize;
        this.txtMusicFontSize = txtMusicFontSize;
        this.txtMusicLineHeight = txtMusicLineHeight;
        this.txtMusicTextAlign = txtMusicTextAlign;
        this.txtSize = txtSize;
        this.txtSizeHeight = txtSizeHeight;
        this.txtWidgetBgOpacity = txtWidgetBgOpacity;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
