package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_light, built by LightSettingsFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class LightSettingsBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnReset;
    public final ImageView iconReset;
    public final LinearLayout llDashX;
    public final LinearLayout llDashY;
    public final LinearLayout llFloatLightAlign;
    public final LinearLayout llFloatLightPage;
    public final LinearLayout llIcon;
    public final LinearLayout llLightAudio;
    public final LinearLayout llLightAudioChannel;
    public final LinearLayout llLightAudioDb;
    public final LinearLayout llLightAudioSecond;
    public final LinearLayout llLightBg;
    public final LinearLayout llLightBgDash;
    public final LinearLayout llLightBindingDevice;
    public final LinearLayout llLightDashScreen;
    public final LinearLayout llLightDistAlign;
    public final LinearLayout llLightDistColor;
    public final LinearLayout llLightScale;
    public final LinearLayout llLightScaleDash;
    public final LinearLayout llLightTextGreen;
    public final LinearLayout llLightTextRed;
    public final LinearLayout llLightTextYellow;
    public final LinearLayout llLightTtsLevel;
    public final LinearLayout llMusicLightRule;
    public final SwitchCompat switchFloatLight;
    public final SwitchCompat switchLight;
    public final SwitchCompat switchLightAudio;
    public final SwitchCompat switchLightBgNavi;
    public final SwitchCompat switchLightDashboard;
    public final SwitchCompat switchLightDashboardCenter;
    public final SwitchCompat switchLightDev;
    public final SwitchCompat switchLightDist;
    public final SwitchCompat switchLightLog;
    public final SwitchCompat switchLightTts;
    public final TextView txtDashX;
    public final TextView txtDashY;
    public final TextView txtFloatLightAlign;
    public final TextView txtFloatLightPage;
    public final TextView txtLightAudio;
    public final TextView txtLightAudioChannel;
    public final TextView txtLightAudioDb;
    public final TextView txtLightAudioSecond;
    public final TextView txtLightBg;
    public final TextView txtLightBgDash;
    public final TextView txtLightBindingDevice;
    public final TextView txtLightDashScreen;
    public final TextView txtLightDistAlign;
    public final TextView txtLightDistColor;
    public final TextView txtLightScale;
    public final TextView txtLightScaleDash;
    public final TextView txtLightTextGreen;
    public final TextView txtLightTextRed;
    public final TextView txtLightTextYellow;
    public final TextView txtLightTtsLevel;
    public final TextView txtMusicLightRule;

    public LightSettingsBinding(RelativeLayout rootView, TextView btnReset, ImageView iconReset,
            LinearLayout llDashX, LinearLayout llDashY, LinearLayout llFloatLightAlign,
            LinearLayout llFloatLightPage, LinearLayout llIcon, LinearLayout llLightAudio,
            LinearLayout llLightAudioChannel, LinearLayout llLightAudioDb,
            LinearLayout llLightAudioSecond, LinearLayout llLightBg, LinearLayout llLightBgDash,
            LinearLayout llLightBindingDevice, LinearLayout llLightDashScreen,
            LinearLayout llLightDistAlign, LinearLayout llLightDistColor, LinearLayout llLightScale,
            LinearLayout llLightScaleDash, LinearLayout llLightTextGreen,
            LinearLayout llLightTextRed, LinearLayout llLightTextYellow,
            LinearLayout llLightTtsLevel, LinearLayout llMusicLightRule,
            SwitchCompat switchFloatLight, SwitchCompat switchLight, SwitchCompat switchLightAudio,
            SwitchCompat switchLightBgNavi, SwitchCompat switchLightDashboard,
            SwitchCompat switchLightDashboardCenter, SwitchCompat switchLightDev,
            SwitchCompat switchLightDist, SwitchCompat switchLightLog, SwitchCompat switchLightTts,
            TextView txtDashX, TextView txtDashY, TextView txtFloatLightAlign,
            TextView txtFloatLightPage, TextView txtLightAudio, TextView txtLightAudioChannel,
            TextView txtLightAudioDb, TextView txtLightAudioSecond, TextView txtLightBg,
            TextView txtLightBgDash, TextView txtLightBindingDevice, TextView txtLightDashScreen,
            TextView txtLightDistAlign, TextView txtLightDistColor, TextView txtLightScale,
            TextView txtLightScaleDash, TextView txtLightTextGreen, TextView txtLightTextRed,
            TextView txtLightTextYellow, TextView txtLightTtsLevel, TextView txtMusicLightRule) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.iconReset = iconReset;
        this.llDashX = llDashX;
        this.llDashY = llDashY;
        this.llFloatLightAlign = llFloatLightAlign;
        this.llFloatLightPage = llFloatLightPage;
        this.llIcon = llIcon;
        this.llLightAudio = llLightAudio;
        this.llLightAudioChannel = llLightAudioChannel;
        this.llLightAudioDb = llLightAudioDb;
        this.llLightAudioSecond = llLightAudioSecond;
        this.llLightBg = llLightBg;
        this.llLightBgDash = llLightBgDash;
        this.llLightBindingDevice = llLightBindingDevice;
        this.llLightDashScreen = llLightDashScreen;
        this.llLightDistAlign = llLightDistAlign;
        this.llLightDistColor = llLightDistColor;
        this.llLightScale = llLightScale;
        this.llLightScaleDash = llLightScaleDash;
        this.llLightTextGreen = llLightTextGreen;
        this.llLightTextRed = llLightTextRed;
        this.llLightTextYellow = llLightTextYellow;
        this.llLightTtsLevel = llLightTtsLevel;
        this.llMusicLightRule = llMusicLightRule;
        this.switchFloatLight = switchFloatLight;
        this.switchLight = switchLight;
        this.switchLightAudio = switchLightAudio;
        this.switchLightBgNavi = switchLightBgNavi;
        this.switchLightDashboard = switchLightDashboard;
        this.switchLightDashboardCenter = switchLightDashboardCenter;
        this.switchLightDev = switchLightDev;
        this.switchLightDist = switchLightDist;
        this.switchLightLog = switchLightLog;
        this.switchLightTts = switchLightTts;
        this.txtDashX = txtDashX;
        this.txtDashY = txtDashY;
        this.txtFloatLightAlign = txtFloatLightAlign;
        this.txtFloatLightPage = txtFloatLightPage;
        this.txtLightAudio = txtLightAudio;
        this.txtLightAudioChannel = txtLightAudioChannel;
        this.txtLightAudioDb = txtLightAudioDb;
        this.txtLightAudioSecond = txtLightAudioSecond;
        this.txtLightBg = txtLightBg;
        this.txtLightBgDash = txtLightBgDash;
        this.txtLightBindingDevice = txtLightBindingDevice;
        this.txtLightDashScreen = txtLightDashScreen;
        this.txtLightDistAlign = txtLightDistAlign;
        this.txtLightDistColor = txtLightDistColor;
        this.txtLightScale = txtLightScale;
        this.txtLightScaleDash = txtLightScaleDash;
        this.txtLightTextGreen = txtLightTextGreen;
        this.txtLightTextRed = txtLightTextRed;
        this.txtLightTextYellow = txtLightTextYellow;
        this.txtLightTtsLevel = txtLightTtsLevel;
        this.txtMusicLightRule = txtMusicLightRule;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
