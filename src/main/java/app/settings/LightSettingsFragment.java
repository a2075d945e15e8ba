/*
 * Runs the traffic light settings page: it binds a layout in which every row is required, shows
 * each stored light setting, and writes changes back through CacheManager. onViewCreated attaches
 * one shared ClickListener to all rows, then refreshPreview reads every key and renders its label.
 * A switch click stores "1" or "0" at once and ends with refreshPreview and onSaveSuccess. List,
 * slider and text rows instead open a dialog owned by SetActivity.instance, and that dialog's
 * listener does the saving. Float-related switches also start the float service or remove floats
 * through refreshFloats. The binding row checks login and device binding before it requests fresh
 * user info.
 */
package app.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.LightAudioPlayer;
import androidx.viewbinding.ViewBindings;
import app.databinding.LightSettingsBinding;
import app.util.StringUtils;
import androidx.viewbinding.ViewBinding;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;
import app.core.AppHelper;
import app.core.DialogHelper;
import app.core.TrafficLightController;
import app.core.UserSession;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.ScaleSettingCallback;
import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.RxService;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.service.FloatButtonService;

public class LightSettingsFragment extends BindingFragment{

    public static final int MODE_DEFAULT = 0;
    /**
     * Shared option list for every select dialog this page opens: fillOptions and the dash screen
     * case clear and refill this same list, so an open dialog's items change whenever another list
     * is built.
     */
    public List<SelectItem> selectItems = new ArrayList<SelectItem>();
    public int selectedIndex = -1;

    /**
     * Null until the first preview play, which creates it; later plays reuse the same player.
     */
    public LightAudioPlayer audioPlayer = null;


    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, because the container only supplies layout parameters
        // and the fragment attaches the returned root itself.
        View view = inflater.inflate(R.layout.fragment_set_light, container, false);
        int id;
        // Every child view is required; the first one that is missing is reported after the block.
        missing:
        {
            // Each lookup sets id before it finds the view, so when a break leaves the block, id
            // still names the view that was missing.
            id = R.id.btn_reset;
            TextView btnReset = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnReset == null) break missing;
            id = R.id.icon_reset;
            ImageView iconReset = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconReset == null) break missing;
            id = R.id.ll_dash_x;
            LinearLayout llDashX = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDashX == null) break missing;
            id = R.id.ll_dash_y;
            LinearLayout llDashY = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDashY == null) break missing;
            id = R.id.ll_float_light_align;
            LinearLayout llFloatLightAlign = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llFloatLightAlign == null) break missing;
            id = R.id.ll_float_light_page;
            LinearLayout llFloatLightPage = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llFloatLightPage == null) break missing;
            id = R.id.ll_icon;
            LinearLayout llIcon = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llIcon == null) break missing;
            id = R.id.ll_light_audio;
            LinearLayout llLightAudio = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightAudio == null) break missing;
            id = R.id.ll_light_audio_channel;
            LinearLayout llLightAudioChannel = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightAudioChannel == null) break missing;
            id = R.id.ll_light_audio_db;
            LinearLayout llLightAudioDb = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightAudioDb == null) break missing;
            id = R.id.ll_light_audio_second;
            LinearLayout llLightAudioSecond = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightAudioSecond == null) break missing;
            id = R.id.ll_light_bg;
            LinearLayout llLightBg = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightBg == null) break missing;
            id = R.id.ll_light_bg_dash;
            LinearLayout llLightBgDash = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightBgDash == null) break missing;
            id = R.id.ll_light_binding_device;
            LinearLayout llLightBindingDevice = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightBindingDevice == null) break missing;
            id = R.id.ll_light_dash_screen;
            LinearLayout llLightDashScreen = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightDashScreen == null) break missing;
            id = R.id.ll_light_dist_align;
            LinearLayout llLightDistAlign = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightDistAlign == null) break missing;
            id = R.id.ll_light_dist_color;
            LinearLayout llLightDistColor = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightDistColor == null) break missing;
            id = R.id.ll_light_scale;
            LinearLayout llLightScale = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightScale == null) break missing;
            id = R.id.ll_light_scale_dash;
            LinearLayout llLightScaleDash = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightScaleDash == null) break missing;
            id = R.id.ll_light_text_green;
            LinearLayout llLightTextGreen = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightTextGreen == null) break missing;
            id = R.id.ll_light_text_red;
            LinearLayout llLightTextRed = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightTextRed == null) break missing;
            id = R.id.ll_light_text_yellow;
            LinearLayout llLightTextYellow = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightTextYellow == null) break missing;
            id = R.id.ll_light_tts_level;
            LinearLayout llLightTtsLevel = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLightTtsLevel == null) break missing;
            id = R.id.ll_music_light_rule;
            LinearLayout llMusicLightRule = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicLightRule == null) break missing;
            id = R.id.switch_float_light;
            SwitchCompat switchFloatLight = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchFloatLight == null) break missing;
            id = R.id.switch_light;
            SwitchCompat switchLight = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLight == null) break missing;
            id = R.id.switch_light_audio;
            SwitchCompat switchLightAudio = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightAudio == null) break missing;
            id = R.id.switch_light_bg_navi;
            SwitchCompat switchLightBgNavi = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightBgNavi == null) break missing;
            id = R.id.switch_light_dashboard;
            SwitchCompat switchLightDashboard = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightDashboard == null) break missing;
            id = R.id.switch_light_dashboard_center;
            SwitchCompat switchLightDashboardCenter = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightDashboardCenter == null) break missing;
            id = R.id.switch_light_dev;
            SwitchCompat switchLightDev = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightDev == null) break missing;
            id = R.id.switch_light_dist;
            SwitchCompat switchLightDist = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightDist == null) break missing;
            id = R.id.switch_light_log;
            SwitchCompat switchLightLog = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightLog == null) break missing;
            id = R.id.switch_light_tts;
            SwitchCompat switchLightTts = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightTts == null) break missing;
            id = R.id.txt_dash_x;
            TextView txtDashX = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtDashX == null) break missing;
            id = R.id.txt_dash_y;
            TextView txtDashY = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtDashY == null) break missing;
            id = R.id.txt_float_light_align;
            TextView txtFloatLightAlign = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtFloatLightAlign == null) break missing;
            id = R.id.txt_float_light_page;
            TextView txtFloatLightPage = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtFloatLightPage == null) break missing;
            id = R.id.txt_light_audio;
            TextView txtLightAudio = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightAudio == null) break missing;
            id = R.id.txt_light_audio_channel;
            TextView txtLightAudioChannel = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightAudioChannel == null) break missing;
            id = R.id.txt_light_audio_db;
            TextView txtLightAudioDb = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightAudioDb == null) break missing;
            id = R.id.txt_light_audio_second;
            TextView txtLightAudioSecond = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightAudioSecond == null) break missing;
            id = R.id.txt_light_bg;
            TextView txtLightBg = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightBg == null) break missing;
            id = R.id.txt_light_bg_dash;
            TextView txtLightBgDash = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightBgDash == null) break missing;
            id = R.id.txt_light_binding_device;
            TextView txtLightBindingDevice = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightBindingDevice == null) break missing;
            id = R.id.txt_light_dash_screen;
            TextView txtLightDashScreen = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightDashScreen == null) break missing;
            id = R.id.txt_light_dist_align;
            TextView txtLightDistAlign = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightDistAlign == null) break missing;
            id = R.id.txt_light_dist_color;
            TextView txtLightDistColor = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightDistColor == null) break missing;
            id = R.id.txt_light_scale;
            TextView txtLightScale = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightScale == null) break missing;
            id = R.id.txt_light_scale_dash;
            TextView txtLightScaleDash = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightScaleDash == null) break missing;
            id = R.id.txt_light_text_green;
            TextView txtLightTextGreen = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightTextGreen == null) break missing;
            id = R.id.txt_light_text_red;
            TextView txtLightTextRed = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightTextRed == null) break missing;
            id = R.id.txt_light_text_yellow;
            TextView txtLightTextYellow = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightTextYellow == null) break missing;
            id = R.id.txt_light_tts_level;
            TextView txtLightTtsLevel = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtLightTtsLevel == null) break missing;
            id = R.id.txt_music_light_rule;
            TextView txtMusicLightRule = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicLightRule == null) break missing;
            // The root is cast to RelativeLayout, and the arguments follow the order
            // LightSettingsBinding's constructor expects: the root, then the views sorted by id
            // name. Swapping two views of the same type would still compile but would bind the
            // wrong view.
            return new LightSettingsBinding((RelativeLayout) view, btnReset,
                    iconReset, llDashX, llDashY, llFloatLightAlign,
                    llFloatLightPage, llIcon, llLightAudio, llLightAudioChannel,
                    llLightAudioDb, llLightAudioSecond, llLightBg, llLightBgDash,
                    llLightBindingDevice, llLightDashScreen, llLightDistAlign, llLightDistColor,
                    llLightScale, llLightScaleDash, llLightTextGreen, llLightTextRed,
                    llLightTextYellow, llLightTtsLevel, llMusicLightRule, switchFloatLight,
                    switchLight, switchLightAudio, switchLightBgNavi, switchLightDashboard,
                    switchLightDashboardCenter, switchLightDev, switchLightDist, switchLightLog,
                    switchLightTts, txtDashX, txtDashY, txtFloatLightAlign, txtFloatLightPage,
                    txtLightAudio, txtLightAudioChannel, txtLightAudioDb, txtLightAudioSecond, txtLightBg,
                    txtLightBgDash, txtLightBindingDevice, txtLightDashScreen, txtLightDistAlign, txtLightDistColor,
                    txtLightScale, txtLightScaleDash, txtLightTextGreen, txtLightTextRed, txtLightTextYellow,
                    txtLightTtsLevel, txtMusicLightRule);
        }
        // Reached only through a break; getResourceName gives the missing id in its full
        // package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Builds the label of a background row from a suffix on the key.
     */
    public final String getLightBgLabel(final String str) {
        final String concat = "light_bg";
        String concat2;
        getActivity();
        // For str "" the keys are light_bg and light_bg_color; for "_x" they are light_bg_x and
        // light_bg_color_x, the pair shown on the dash background row.
        final String value = CacheManager.getValue(concat + str, "");
        getActivity();
        concat2 = "light_bg_color";
        final String value2 = CacheManager.getValue(concat2 + str, "");
        // Only black, white, custom and opacity have labels of their own; an empty or unknown
        // value falls through to the default label. For custom, the stored colour follows the
        // prefix: light_bg_color = FF0000 shows the prefix and then FF0000.
        switch (value) {
            case "black" : {
                return "黑色";
            }
            case "white" : {
                return "白色";
            }
            case "custom" : {
                return StringUtils.concat("自定义:", value2);
            }
            case "opacity" : {
                return "透明";
            }
        }
        return "默认";
    }

    /**
     * Builds the label of a text colour row from the colour name.
     */
    public final String getTextColorLabel(final String str) {
        final String concat = "light_text_color_";
        String concat2;
        getActivity();
        // For str "red" the keys are light_text_color_red and light_text_color_red_hex.
        final String value = CacheManager.getValue(concat + str, "");
        getActivity();
        final String concat3 = concat + str + "_hex";
        concat2 = "";
        final String value2 = CacheManager.getValue(concat3, concat2);
        // There is no opacity case here: text colours stop at black, white and custom, and any
        // other value gets the default label.
        switch (value) {
            case "black" : {
                return "黑色";
            }
            case "white" : {
                return "白色";
            }
            case "custom" : {
                // concat2 is empty at this point, so the code strips every '#' and puts one back
                // in front: a stored "#FF0000" and a stored "FF0000" both show as #FF0000.
                return "#" + concat2 + value2.replace("#", concat2);
            }
        }
        return "默认";
    }


    /**
     * Called after a switch change is stored. It flags IndexActivity.instance as paused when one
     * exists, then shows the saved toast whether or not it does.
     */
    public static void onSaveSuccess(LightSettingsFragment fragment){
        IndexActivity activity = IndexActivity.instance;
        if (activity != null) {
            activity.isPaused = true;
        }
            fragment.showToast("保存成功,部分设置重启桌面生效");
    }

    /**
     * Plays the preview sound for the current music_light_rule; nothing is stored.
     */
    public final void playLightRuleSound() {
        try {
            if (this.audioPlayer == null) {
                this.audioPlayer = new LightAudioPlayer(getActivity());
            }
            // The rule is stored as a numeric code with default "1". On a non-numeric value,
            // Integer.valueOf throws NumberFormatException, a subclass of
            // IllegalArgumentException, so the catch below skips playback silently.
            String str = CacheManager.getStringOrDefault("music_light_rule", "1");
            this.audioPlayer.playWithType(Integer.valueOf(str), "哔哔,即将绿灯.wav");
        } catch (IllegalArgumentException unused) {

        }
    }

    // Shows the binding-device status in red while it reports a problem.
    public final void updateTextColor(){
        // Trace: 已绑定本机 contains none of the markers and gets the theme font colour. Each other
        // status that refreshPreview sets (not logged in, unbound, another device) contains at
        // least one marker and turns red. The label must be set before this runs, because it reads
        // the current text.
        String str = ((LightSettingsBinding)binding).txtLightBindingDevice.getText().toString();
        if (str.contains("不可用") || str.contains("非本机") || str.contains("未绑定") || str.contains("绑定错误") || str.contains("点击绑定") || str.contains("异常")) {
            ((LightSettingsBinding)binding).txtLightBindingDevice.setTextColor(Color.RED);
        } else {
            ((LightSettingsBinding)binding).txtLightBindingDevice.setTextColor(getResources().getColor(R.color.colortheme_font));
        }

    }

    /**
     * Opens a colour input prefilled from the colour stored under target + "_hex", with '#'
     * removed. The listener takes target before path, the reverse of this method's parameter order.
     */
    public final void pickColor(final String path,final String target){
        getActivity();
        // For target light_text_color_red the key is light_text_color_red_hex, the same key
        // getTextColorLabel("red") reads. The field therefore opens with the colour the row shows,
        // minus '#'.
        final String initialText = CacheManager.getValue(target + "_hex", "");
        SetActivity.instance.getInputDialog().show(
                "颜色值",
                initialText.replace("#",""),
                "例:FFFFFF或50FFFFFF(透明50)",
                new HexColorListener(this,target,path));
    }

    /**
     * The prefill is read from "light_bg_color" + target, the key ColorInputListener writes. As in
     * pickColor, the listener receives target before path.
     */
    public final void pickBgColor(final String  path,final String target){
        getActivity();
        // For target "" the key is light_bg_color, and for "_x" it is light_bg_color_x; these are
        // the keys getLightBgLabel reads for its custom label.
        final String initialText = CacheManager.getValue("light_bg_color" + target, "");
        SetActivity.instance.getInputDialog().show(
                "颜色值",
                initialText.replace("#",""),
                "例:FFFFFF或50FFFFFF(透明50)",
                new ColorInputListener(this,target,path));

    }

    /**
     * The prefill always comes from light_dist_color1, the value refreshPreview shows after the
     * custom prefix; target only goes to BitmapColorCallback.
     */
    public final void pickDistColor(String target){
        getActivity();
        String initialText = CacheManager.getValue("light_dist_color1","");
        SetActivity.instance.getInputDialog().show(
                "颜色值",
                initialText.replace("#", ""),
                "例:FFFFFF或50FFFFFF(透明50)",
                new BitmapColorCallback(this,target));
    }

    /**
     * Coordinates are shown as stored, with no '#' stripping. The path, light_dash_x or
     * light_dash_y, is both the prefill key and what InputConfirmListener receives.
     */
    public final void pickCoordinate(final String path){
        getActivity();
        String initialText = CacheManager.getValue(path,"");
        SetActivity.instance.getInputDialog().show(
                "坐标",
                 initialText,
                "0~X",
                new InputConfirmListener(this,path));
    }

    public final void showToast (String toast){
        Toast.makeText(getActivity(),toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    /**
     * One instance serves every row and tells them apart by view id.
     */
    public ClickListener clickListener = new ClickListener();

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getActivity();
        try {
            // Makes sure the wav folder that the audio row displays exists; if creating it fails,
            // the error is ignored and the page still loads.
            String str = App.storagePath + "/amcar/wav/";
            File file = new File(str);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception unused) {

        }
        ((LightSettingsBinding)binding).switchLight.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).switchFloatLight.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).switchLightAudio.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightBg.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightBgDash.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llFloatLightPage.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llFloatLightAlign.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightAudioChannel.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightAudioDb.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightAudioSecond.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).switchLightDashboard.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).switchLightDashboardCenter.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llDashX.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llDashY.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightScale.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightScaleDash.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).switchLightDist.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightDistAlign.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightDistColor.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).switchLightBgNavi.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).switchLightDev.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightDashScreen.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightTextRed.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightTextGreen.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightTextYellow.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llIcon.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).iconReset.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).btnReset.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).switchLightLog.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightBindingDevice.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).switchLightTts.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightTtsLevel.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llLightAudio.setOnClickListener(clickListener);
        ((LightSettingsBinding)binding).llMusicLightRule.setOnClickListener(clickListener);

        // Fills every row from the stored values once all listeners are set; ClickListener calls
        // it again after each stored switch change.
        this.refreshPreview();
    }

    /**
     * Keys of the colour rows, by ChooseAppListener index: "custom" opens the colour input for
     * the row, any other choice is stored under the key.
     */
    public static final String[] COLOR_KEYS = {"light_bg", "light_bg_x", "light_dist_color",
            "light_text_color_red", "light_text_color_green", "light_text_color_yellow"};

    /**
     * Keys of the plain choice rows, by ChooseWidgetListener index; each row's options are in
     * CHOICE_OPTIONS at the same index (codes, then labels; the dash screen's are the displays).
     */
    public static final String[] CHOICE_KEYS = {"float_light_page", "float_light_align",
            "light_audio_channel", "light_dist_align", "light_dash_screen", "light_tts_level",
            "music_light_rule"};

    /**
     * Each entry pairs codes with labels position by position, so both arrays of an entry must
     * keep the same length and order. In entry 2, for example, the code "12" sits at position 2
     * and takes the third label. A new choice row needs a key in CHOICE_KEYS, options here and a
     * default in CHOICE_DEFAULTS, all at the same index.
     */
    public static final String[][][] CHOICE_OPTIONS = {
            {{"", "1"}, {"全部页面", "桌面以外"}},
            {{"", "free"}, {"居中", "自由拖动"}},
            {{"0", "1", "12", "5", "4"}, {"默认", "媒体", "导航", "通知", "闹钟"}},
            {{"", "left", "right"}, {"居中", "居左", "居右"}},
            {{""}, {"自动"}},
            {{"0", "1", "2"}, {"简洁", "标准", "详细"}},
            {{"0", "1", "2", "3"}, {"按声道播放", "混音播放", "降低音乐音量", "暂停音乐"}}};

    /** Defaults of CHOICE_KEYS as their readers take them. */
    public static final String[] CHOICE_DEFAULTS = {"", "", "0", "", "", "1", "1"};

    /**
     * Codes first, labels second, as optionLabel and fillOptions expect. The background and
     * distance colour rows use it as is, while the text colour rows build a copy without the
     * opacity choice.
     */
    public static final String[][] COLOR_OPTIONS = {{"", "black", "white", "opacity", "custom"},
            {"默认", "黑色", "白色", "透明", "自定义"}};

    /** The label of value among options, or the first label when value is not offered. */
    public static String optionLabel(String[][] options, String value) {
        // Linear match on codes: in CHOICE_OPTIONS[6] the value "2" is found at index 2 and
        // returns the third label. A null or unknown value matches nothing and falls back to the
        // first label.
        for (int i = 0; i < options[0].length; i++) {
            if (options[0][i].equals(value)) {
                return options[1][i];
            }
        }
        return options[1][0];
    }

    /** Fills selectItems with options, current one checked. */
    public final List<SelectItem> fillOptions(String[][] options, String current) {
        // The field is cleared and refilled rather than copied, so the returned list is the
        // fragment's own selectItems and the previous dialog's items are replaced.
        selectItems.clear();
        for (int i = 0; i < options[0].length; i++) {
            AppHelper.addOption(options[0][i], options[1][i], current, selectItems);
        }
        return selectItems;
    }

    /**
     * Shows every stored light setting on the page, and the device binding state of the
     * account: the traffic light works only for a logged-in account bound to this device.
     */
    public final void refreshPreview() {
        // Returns without doing anything when binding is null.
        LightSettingsBinding b = (LightSettingsBinding) binding;
        if (b == null) {
            return;
        }
        // A switch is checked only when its stored string is exactly "1", the form ClickListener
        // writes; "0" or any other value leaves it off.
        b.switchLight.setChecked(CacheManager.getString2("switch_light").equals("1"));
        b.switchFloatLight.setChecked(CacheManager.getString2("switch_float_light").equals("1"));
        b.switchLightAudio.setChecked(CacheManager.getString2("switch_light_audio").equals("1"));
        b.switchLightBgNavi.setChecked(CacheManager.getString2("switch_light_bg_navi").equals("1"));
        b.switchLightDashboard.setChecked(CacheManager.getString2("switch_light_dashboard").equals("1"));
        b.switchLightDashboardCenter.setChecked(CacheManager.getString2("switch_light_dashboard_center").equals("1"));
        b.switchLightDev.setChecked(CacheManager.getString2("switch_light_dev").equals("1"));
        b.switchLightDist.setChecked(CacheManager.getString2("switch_light_dist").equals("1"));
        b.switchLightLog.setChecked(CacheManager.getString2("switch_light_log").equals("1"));
        b.switchLightTts.setChecked(CacheManager.getString2("switch_light_tts").equals("1"));
        // Suffix "" reads light_bg and suffix "_x" reads light_bg_x, the first two COLOR_KEYS, so
        // these labels follow what ChooseAppListener indexes 0 and 1 store.
        b.txtLightBg.setText(getLightBgLabel(""));
        b.txtLightBgDash.setText(getLightBgLabel("_x"));
        // red, green and yellow build light_text_color_red, _green and _yellow, which are
        // COLOR_KEYS 3 to 5.
        b.txtLightTextRed.setText(getTextColorLabel("red"));
        b.txtLightTextGreen.setText(getTextColorLabel("green"));
        b.txtLightTextYellow.setText(getTextColorLabel("yellow"));
        // The distance colour has no label helper. custom shows the prefix with light_dist_color1,
        // and anything else goes through COLOR_OPTIONS, so an empty or unknown value shows the
        // first label.
        String distColor = CacheManager.getValue("light_dist_color", "");
        b.txtLightDistColor.setText(distColor.equals("custom")
                ? "自定义:" + CacheManager.getValue("light_dist_color1", "") : optionLabel(COLOR_OPTIONS, distColor));
        // Each choice row reads its key with the same default the open dialog uses, so the shown
        // label and the checked option agree. For example, an unset light_audio_channel reads "0"
        // and shows the first label.
        b.txtFloatLightPage.setText(optionLabel(CHOICE_OPTIONS[0], CacheManager.getValue(CHOICE_KEYS[0], CHOICE_DEFAULTS[0])));
        b.txtFloatLightAlign.setText(optionLabel(CHOICE_OPTIONS[1], CacheManager.getValue(CHOICE_KEYS[1], CHOICE_DEFAULTS[1])));
        b.txtLightAudioChannel.setText(optionLabel(CHOICE_OPTIONS[2], CacheManager.getValue(CHOICE_KEYS[2], CHOICE_DEFAULTS[2])));
        b.txtLightDistAlign.setText(optionLabel(CHOICE_OPTIONS[3], CacheManager.getValue(CHOICE_KEYS[3], CHOICE_DEFAULTS[3])));
        // The dash screen shows a stored display name instead of mapping its code, and shows the
        // auto label when no name is stored.
        b.txtLightDashScreen.setText(CacheManager.getValue("light_dash_screen_name", "自动"));
        b.txtLightTtsLevel.setText(optionLabel(CHOICE_OPTIONS[5], CacheManager.getValue(CHOICE_KEYS[5], CHOICE_DEFAULTS[5])));
        b.txtMusicLightRule.setText(optionLabel(CHOICE_OPTIONS[6], CacheManager.getValue(CHOICE_KEYS[6], CHOICE_DEFAULTS[6])));
        // Numeric settings are shown raw with a unit; the defaults 100, 100, 80 and 3 match the
        // starting values the sliders in ClickListener use.
        b.txtLightScale.setText(CacheManager.getValue("light_scale", "100") + "%");
        b.txtLightScaleDash.setText(CacheManager.getValue("light_scale_dash", "100") + "%");
        b.txtLightAudioDb.setText(CacheManager.getValue("light_audio_db", "80") + "%");
        b.txtLightAudioSecond.setText(CacheManager.getValue("light_audio_second", "3") + "秒");
        b.txtDashX.setText(CacheManager.getValue("light_dash_x", "0"));
        b.txtDashY.setText(CacheManager.getValue("light_dash_y", "0"));
        b.txtLightAudio.setText(App.storagePath + "/amcar/wav/");
        // The status checks run in order: login first, then whether the account names any binding
        // device, then whether AppHelper reports this device as bound. info is read only after
        // login is confirmed.
        UserInfo info = UserSession.getCachedUserInfo();
        String status;
        if (!UserSession.isLoggedIn()) {
            status = "未登录,不可用";
        } else if (info.mu_binding_device == null || info.mu_binding_device.equals("")) {
            status = "未绑定,点击绑定";
        } else if (!AppHelper.getInstance().isBound()) {
            status = "非本机,点击换绑";
        } else {
            status = "已绑定本机";
        }
        b.txtLightBindingDevice.setText(status);
        // Called after setText because it colours the row from the text just set.
        updateTextColor();
    }



    /**
     * Handles every row click on the page. Switch cases store at once and fall out of the switch
     * to the shared refresh; dialog cases return and leave saving to the dialog's listener.
     */
    public class ClickListener implements View.OnClickListener {
        /**
         * The enclosing fragment, exposed so the listener classes built here and the UiRunnable
         * classes can reach it.
         */
        public final LightSettingsFragment fragment = LightSettingsFragment.this;

        @Override
        public void onClick(View view) {
            // A click after the binding is gone does nothing.
            LightSettingsBinding b = (LightSettingsBinding) fragment.binding;
            if (b == null) {
                return;
            }
            int id = view.getId();
            SelectDialog selectDialog;
            SliderDialog sliderDialog;
            switch (id) {
                // SwitchCompat toggles before it calls the click listener, so isChecked already
                // holds the new state. Turning the switch on without a bound device puts it back
                // and shows an alert without storing anything; turning it off is always stored.
                case R.id.switch_light:
                    // The traffic light is for a logged-in account bound to this device only.
                    if (b.switchLight.isChecked() && !AppHelper.getInstance().isBound()) {
                        b.switchLight.setChecked(false);
                        DialogHelper.showAlert(fragment.getActivity(), "提示", "红绿灯需登录账户并绑定本机后使用", null);
                        return;
                    }
                    // After storing, the controller is warmed up, IndexActivity is flagged as
                    // registered when it exists, and the floats follow the new state.
                    CacheManager.putValue("switch_light", b.switchLight.isChecked() ? "1" : "0");
                    TrafficLightController.getInstance().warmUp();
                    if (IndexActivity.instance != null) {
                        IndexActivity.instance.isRegistered = true;
                    }
                    refreshFloats(b.switchLight.isChecked(), false);
                    break;
                case R.id.switch_float_light:
                    CacheManager.putValue("switch_float_light", b.switchFloatLight.isChecked() ? "1" : "0");
                    refreshFloats(b.switchFloatLight.isChecked(), false);
                    break;
                // The dashboard switch also flags on IndexActivity that the dashboard changed. It
                // passes dashboard true, so turning it off removes only the dashboard float.
                case R.id.switch_light_dashboard:
                    CacheManager.putValue("switch_light_dashboard", b.switchLightDashboard.isChecked() ? "1" : "0");
                    if (IndexActivity.instance != null) {
                        IndexActivity.instance.dashChanged = true;
                    }
                    refreshFloats(b.switchLightDashboard.isChecked(), true);
                    break;
                // Centering needs no service start or removal, only a call to updateFloatViews.
                case R.id.switch_light_dashboard_center:
                    CacheManager.putValue("switch_light_dashboard_center", b.switchLightDashboardCenter.isChecked() ? "1" : "0");
                    FloatButtonService.updateFloatViews();
                    break;
                // The distance switch only flags IndexActivity as registered and triggers no float
                // refresh.
                case R.id.switch_light_dist:
                    CacheManager.putValue("switch_light_dist", b.switchLightDist.isChecked() ? "1" : "0");
                    if (IndexActivity.instance != null) {
                        IndexActivity.instance.isRegistered = true;
                    }
                    break;
                // These switches are only stored; the shared tail after the switch refreshes the
                // page and shows the toast.
                case R.id.switch_light_audio:
                    CacheManager.putValue("switch_light_audio", b.switchLightAudio.isChecked() ? "1" : "0");
                    break;
                case R.id.switch_light_bg_navi:
                    CacheManager.putValue("switch_light_bg_navi", b.switchLightBgNavi.isChecked() ? "1" : "0");
                    break;
                case R.id.switch_light_dev:
                    CacheManager.putValue("switch_light_dev", b.switchLightDev.isChecked() ? "1" : "0");
                    break;
                case R.id.switch_light_log:
                    CacheManager.putValue("switch_light_log", b.switchLightLog.isChecked() ? "1" : "0");
                    break;
                case R.id.switch_light_tts:
                    CacheManager.putValue("switch_light_tts", b.switchLightTts.isChecked() ? "1" : "0");
                    break;
                case R.id.ll_light_bg:
                case R.id.ll_light_bg_dash:
                case R.id.ll_light_dist_color:
                case R.id.ll_light_text_red:
                case R.id.ll_light_text_green:
                case R.id.ll_light_text_yellow: {
                    // Maps the row to its COLOR_KEYS index; for example, ll_light_text_green gives
                    // 4 and the key light_text_color_green. Indexes 0 to 2, the background, dash
                    // background and distance rows, use COLOR_OPTIONS.
                    int index = id == R.id.ll_light_bg ? 0 : id == R.id.ll_light_bg_dash ? 1
                            : id == R.id.ll_light_dist_color ? 2 : id == R.id.ll_light_text_red ? 3
                            : id == R.id.ll_light_text_green ? 4 : 5;
                    // The text colours offer no transparent choice.
                    String[][] options = index < 3 ? COLOR_OPTIONS : new String[][]{
                            {"", "black", "white", "custom"}, {"默认", "黑色", "白色", "自定义"}};
                    // The listener is set before show. The current value is read with default "",
                    // so an unset colour matches the empty code of the first option.
                    selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new ChooseAppListener(this, index));
                    selectDialog.show("选择颜色", fragment.fillOptions(options, CacheManager.getValue(COLOR_KEYS[index], "")));
                    return;
                }
                case R.id.ll_float_light_page:
                case R.id.ll_float_light_align:
                case R.id.ll_light_audio_channel:
                case R.id.ll_light_dist_align:
                case R.id.ll_light_tts_level:
                case R.id.ll_music_light_rule: {
                    // Index 4 is skipped because the dash screen has its own case below. For
                    // ll_light_tts_level the index is 5, so the dialog reads light_tts_level with
                    // default "1".
                    int index = id == R.id.ll_float_light_page ? 0 : id == R.id.ll_float_light_align ? 1
                            : id == R.id.ll_light_audio_channel ? 2 : id == R.id.ll_light_dist_align ? 3
                            : id == R.id.ll_light_tts_level ? 5 : 6;
                    selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new ChooseWidgetListener(this, index));
                    selectDialog.show("请选择", fragment.fillOptions(CHOICE_OPTIONS[index],
                            CacheManager.getValue(CHOICE_KEYS[index], CHOICE_DEFAULTS[index])));
                    return;
                }
                case R.id.ll_light_dash_screen: {
                    // The screens offered are the displays present now; "自动" leaves the choice
                    // to the dashboard.
                    Display[] displays = ((DisplayManager) fragment.getActivity().getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
                    String current = CacheManager.getValue("light_dash_screen", "");
                    fragment.selectItems.clear();
                    AppHelper.addOption("", "自动", current, fragment.selectItems);
                    // The loop starts at 1, so the first display in the returned array is never
                    // offered. Each other display uses its id as code; id 2, for example, gives
                    // code "2". The listener gets index 4, the dash screen slot of CHOICE_KEYS.
                    for (int i = 1; i < displays.length; i++) {
                        if (displays[i] != null) {
                            AppHelper.addOption(displays[i].getDisplayId() + "", "屏幕" + displays[i].getDisplayId(), current, fragment.selectItems);
                        }
                    }
                    selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new ChooseWidgetListener(this, 4));
                    selectDialog.show("选择显示屏幕", fragment.selectItems);
                    return;
                }
                // Slider rows open SetActivity's shared slider with a range, the stored value
                // parsed as its start, and a title; storing the result is left to the listener set
                // just before.
                case R.id.ll_light_scale:
                    sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new ScaleSettingListener(6, this));
                    sliderDialog.showSlider(50, 200, Integer.valueOf(CacheManager.getValue("light_scale", "100")), "红绿灯大小");
                    return;
                // The dash scale uses the same 50 to 200 range as the main scale but its own key,
                // light_scale_dash.
                case R.id.ll_light_scale_dash:
                    sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new CallbackDispatcher(4, this));
                    sliderDialog.showSlider(50, 200, Integer.valueOf(CacheManager.getValue("light_scale_dash", "100")), "仪表盘红绿灯大小");
                    return;
                // Volume ranges from 0 to 100 and starts from light_audio_db, default 80.
                case R.id.ll_light_audio_db:
                    sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new WidgetListener(3, this));
                    sliderDialog.showSlider(0, 100, Integer.valueOf(CacheManager.getValue("light_audio_db", "80")), "提示音音量");
                    return;
                // Seconds range from 1 to 10 and start from light_audio_second, default 3.
                case R.id.ll_light_audio_second:
                    sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new ScaleSettingCallback(5, this));
                    sliderDialog.showSlider(1, 10, Integer.valueOf(CacheManager.getValue("light_audio_second", "3")), "绿灯前几秒提示");
                    return;
                // Coordinates go through the text input rather than a slider.
                case R.id.ll_dash_x:
                    fragment.pickCoordinate("light_dash_x");
                    return;
                case R.id.ll_dash_y:
                    fragment.pickCoordinate("light_dash_y");
                    return;
                case R.id.ll_light_audio:
                    fragment.playLightRuleSound();
                    return;
                // Starts IconActivity; nothing is stored here.
                case R.id.ll_icon:
                    fragment.startActivity(new Intent(fragment.getActivity(), IconActivity.class));
                    return;
                // The reset icon and the reset button open the same confirmation, whose choice
                // goes to DialogClickListener with 1.
                case R.id.icon_reset:
                case R.id.btn_reset:
                    DialogHelper.showChoiceDialog(fragment.getActivity(), "提示", "确认重置红绿灯图标和文字颜色吗?", new String[]{"取消", "重置"}, new DialogClickListener(1, this));
                    return;
                // bindDevice checks login and binding before it sends any request.
                case R.id.ll_light_binding_device:
                    bindDevice();
                    return;
                // Unknown ids return without saving or refreshing.
                default:
                    return;
            }
            // Reached only through break: the page is re-read from storage so the labels match the
            // saved values, then the save toast is shown.
            fragment.refreshPreview();
            LightSettingsFragment.onSaveSuccess(fragment);
        }

        /**
         * A switch of a float changed: on starts the float service when none runs; off takes the
         * floats (or only the dashboard) down; then the service shows what the settings say.
         */
        public final void refreshFloats(boolean on, boolean dashboard) {
            // With no service running there is nothing to remove or update: on starts the service,
            // and off does nothing more.
            if (FloatButtonService.instance == null) {
                if (on) {
                    AppHelper.startFloatService(fragment.getActivity());
                }
                return;
            }
            // run() is called directly, and each runnable posts its work through runOnUiThread.
            // Because this click handler is already on the UI thread, the removal runs at once,
            // before updateFloatViews below.
            if (!on) {
                if (dashboard) {
                    new UiRunnableD(this).run();
                } else {
                    new UiRunnableC(this).run();
                }
            }
            // Runs after any removal, for both on and off, whenever a service exists.
            FloatButtonService.updateFloatViews();
        }

        /**
         * The binding row: an account bound to no device binds this one (BindCallback); one bound
         * to another device may move to this one after a confirm (CloudBackupDialogListener 1).
         */
        public final void bindDevice() {
            // The checks run in order: not logged in shows a toast and stops, and already bound
            // shows a toast and stops.
            if (!UserSession.isLoggedIn()) {
                fragment.showToast("请先在账户中心登录");
                return;
            }
            if (AppHelper.getInstance().isBound()) {
                fragment.showToast("已绑定本机");
                return;
            }
            // An account that already names a binding device gets a confirm before it moves to
            // this one; only an account with none goes straight to the request.
            UserInfo info = UserSession.getCachedUserInfo();
            if (info.mu_binding_device != null && info.mu_binding_device.length() > 0) {
                DialogHelper.showChoiceDialog(fragment.getActivity(), "提示", "当前账号已绑定其他设备,是否换绑到本机?", new String[]{"取消", "换绑"}, new CloudBackupDialogListener(this, 1));
                return;
            }
            // The progress dialog is shown before the request is sent.
            DialogHelper.getProgressDialog(fragment.getActivity(), "绑定中…", 30000).show();
            // The request carries the user info method with refresh "1", this device's device id
            // and Android id, then the common parameters that AppHelper adds.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("method", "get.user.info");
            hashMap.put("refresh", "1");
            hashMap.put("deid", AppHelper.getDeviceId());
            hashMap.put("anid", AppHelper.getAndroidId());
            AppHelper.addCommonParams(hashMap);
            // ApiConstant.setThread is composed in before subscribing; BindCallback receives the
            // fragment itself, so it can reach the page directly.
            RxService.createDBApi(APIFunction.class).getUserInfo(hashMap).compose(ApiConstant.setThread()).subscribe(new BindCallback(fragment));
        }
    }

}
