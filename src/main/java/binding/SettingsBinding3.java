package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_wallpaper, built by WallpaperSettingsFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class SettingsBinding3 implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnReset;
    public final ImageView iconReset;
    public final LinearLayout llGetScreenLight;
    public final LinearLayout llIcon;
    public final LinearLayout llMoreWallpaper;
    public final LinearLayout llNightMode;
    public final LinearLayout llScreenLight;
    public final LinearLayout llSwitchLightToMap;
    public final LinearLayout llSwitchLightToSystem;
    public final LinearLayout llSwitchScreenLightRechange;
    public final LinearLayout llThemeTime;
    public final LinearLayout llVideoWallpaper;
    public final LinearLayout llVideoWallpaperPlayer;
    public final LinearLayout llWallpaper;
    public final SwitchCompat switchLightToMap;
    public final SwitchCompat switchLightToSystem;
    public final SwitchCompat switchLightToTxMap;
    public final SwitchCompat switchMainMusicBgImg;
    public final SwitchCompat switchScreenLightRechange;
    public final SwitchCompat switchShowSystemWallpaper;
    public final SwitchCompat switchThemeTimeout;
    public final TextView txtNightMode;
    public final TextView txtScreenLight;
    public final TextView txtThemeTime;

    public SettingsBinding3(LinearLayout rootView, TextView btnReset, ImageView iconReset,
            LinearLayout llGetScreenLight, LinearLayout llIcon, LinearLayout llMoreWallpaper,
            LinearLayout llNightMode, LinearLayout llScreenLight, LinearLayout llSwitchLightToMap,
            LinearLayout llSwitchLightToSystem, LinearLayout llSwitchScreenLightRechange,
            LinearLayout llThemeTime, LinearLayout llVideoWallpaper,
            LinearLayout llVideoWallpaperPlayer, LinearLayout llWallpaper,
            SwitchCompat switchLightToMap, SwitchCompat switchLightToSystem,
            SwitchCompat switchLightToTxMap, SwitchCompat switchMainMusicBgImg,
            SwitchCompat switchScreenLightRechange, SwitchCompat switchShowSystemWallpaper,
            SwitchCompat switchThemeTimeout, TextView txtNightMode, TextView txtScreenLight,
            TextView txtThemeTime) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.iconReset = iconReset;
        this.llGetScreenLight = llGetScreenLight;
        this.llIcon = llIcon;
        this.llMoreWallpaper = llMoreWallpaper;
        this.llNightMode = llNightMode;
        this.llScreenLight = llScreenLight;
        this.llSwitchLightToMap = llSwitchLightToMap;
        this.llSwitchLightToSystem = llSwitchLightToSystem;
        this.llSwitchScreenLightRechange = llSwitchScreenLightRechange;
        this.llThemeTime = llThemeTime;
        this.llVideoWallpaper = llVideoWallpaper;
        this.llVideoWallpaperPlayer = llVideoWallpaperPlayer;
        this.llWallpaper = llWallpaper;
        this.switchLightToMap = switchLightToMap;
        this.switchLightToSystem = switchLightToSystem;
        this.switchLightToTxMap = switchLightToTxMap;
        this.switchMainMusicBgImg = switchMainMusicBgImg;
        this.switchScreenLightRechange = switchScreenLightRechange;
        this.switchShowSystemWallpaper = switchShowSystemWallpaper;
        this.switchThemeTimeout = switchThemeTimeout;
        this.txtNightMode = txtNightMode;
        this.txtScreenLight = txtScreenLight;
        this.txtThemeTime = txtThemeTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
