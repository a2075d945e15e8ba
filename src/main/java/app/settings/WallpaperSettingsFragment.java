/*
 * Builds the wallpaper and day/night theme settings screen and keeps it in step with the key/value
 * store in CacheManager. createBinding inflates the layout and checks every required child.
 * onViewCreated points all interactive rows and switches at one shared ClickHandler, then calls
 * refreshViews to fill the controls from the cache. Each click writes one or more cache keys and
 * usually calls refreshViews again, so the screen always re-reads the store rather than holding
 * its own copy. Picking a video wallpaper is a two-step flow: a content picker (or a file-selector
 * fallback) hands a file back to onActivityResult, which stores it and may open the system
 * live-wallpaper chooser.
 */
package app.settings;

import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.activity.WallpaperActivity;
import com.calnotor.auto.activity.WallpaperVideoActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.LiveWallpaperService;
import com.calnotor.auto.uid.R;
import com.molihuan.pathselector.PathSelector;
import com.molihuan.pathselector.entity.FontBean;
import com.molihuan.pathselector.service.IConfigDataBuilder;
import com.molihuan.pathselector.utils.MConstants;

import java.util.ArrayList;

import binding.SettingsBinding3;
import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.core.UriFileCopier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.dialog2.ActionCallback;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

/**
 * Wallpaper settings fragment.
 */
public class WallpaperSettingsFragment extends BindingFragment {
    public static final int ZERO = 0;

    /**
     * Set in onViewCreated from getActivity(); read by the night-mode click branch.
     */
    public FragmentActivity activity;
    /**
     * Sunrise/sunset window bounds as "HH:mm" text, loaded by refreshViews. An empty cached value
     * becomes "07:00" or "18:00", and the night-mode dialog shows them in its label.
     */
    public String sum_start_date   = "";
    public String sum_end_date     = "";
    /**
     * Stored as video_wallpaper_playtype once a video is chosen. The video click sets it to "", so
     * onActivityResult takes the live-wallpaper branch unless other code sets it to "video" before
     * the result arrives.
     */
    public String videoPlayType    = "";

    /**
     * Inflates fragment_set_wallpaper and looks up each required child. The first lookup that
     * returns null breaks out of the labeled block with id still holding that resource, so the
     * exception names the exact missing view. The root is cast to LinearLayout, so a different
     * root type in the layout throws ClassCastException here.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_set_wallpaper, container, false);
        int id;
        // Every required child must exist; the first missing one is reported by its resource name
        missingView: {
            // btn_get_cur_light only has to exist; its view is not kept and is not passed to
            // SettingsBinding3.
            id = R.id.btn_get_cur_light;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.btn_reset;
            TextView btnReset = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnReset == null) break missingView;
            id = R.id.icon_reset;
            ImageView iconReset = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconReset == null) break missingView;
            id = R.id.ll_get_screen_light;
            LinearLayout llGetScreenLight = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llGetScreenLight == null) break missingView;
            id = R.id.ll_icon;
            LinearLayout llIcon = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llIcon == null) break missingView;
            id = R.id.ll_more_wallpaper;
            LinearLayout llMoreWallpaper = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMoreWallpaper == null) break missingView;
            id = R.id.ll_night_mode;
            LinearLayout llNightMode = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llNightMode == null) break missingView;
            id = R.id.ll_screen_light;
            LinearLayout llScreenLight = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llScreenLight == null) break missingView;
            id = R.id.ll_switch_light_to_map;
            LinearLayout llSwitchLightToMap = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llSwitchLightToMap == null) break missingView;
            id = R.id.ll_switch_light_to_system;
            LinearLayout llSwitchLightToSystem = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llSwitchLightToSystem == null) break missingView;
            id = R.id.ll_switch_screen_light_rechange;
            LinearLayout llSwitchScreenLightRechange = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llSwitchScreenLightRechange == null) break missingView;
            id = R.id.ll_theme_time;
            LinearLayout llThemeTime = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llThemeTime == null) break missingView;
            id = R.id.ll_video_wallpaper;
            LinearLayout llVideoWallpaper = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llVideoWallpaper == null) break missingView;
            id = R.id.ll_video_wallpaper_player;
            LinearLayout llVideoWallpaperPlayer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llVideoWallpaperPlayer == null) break missingView;
            id = R.id.ll_wallpaper;
            LinearLayout llWallpaper = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llWallpaper == null) break missingView;
            id = R.id.switch_light_to_map;
            SwitchCompat switchLightToMap = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightToMap == null) break missingView;
            id = R.id.switch_light_to_system;
            SwitchCompat switchLightToSystem = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightToSystem == null) break missingView;
            id = R.id.switch_light_to_tx_map;
            SwitchCompat switchLightToTxMap = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLightToTxMap == null) break missingView;
            id = R.id.switch_main_music_bg_img;
            SwitchCompat switchMainMusicBgImg = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchMainMusicBgImg == null) break missingView;
            id = R.id.switch_screen_light_rechange;
            SwitchCompat switchScreenLightRechange = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchScreenLightRechange == null) break missingView;
            id = R.id.switch_show_system_wallpaper;
            SwitchCompat switchShowSystemWallpaper = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowSystemWallpaper == null) break missingView;
            id = R.id.switch_theme_timeout;
            SwitchCompat switchThemeTimeout = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchThemeTimeout == null) break missingView;
            id = R.id.txt_night_mode;
            TextView txtNightMode = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtNightMode == null) break missingView;
            id = R.id.txt_screen_light;
            TextView txtScreenLight = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtScreenLight == null) break missingView;
            id = R.id.txt_theme_time;
            TextView txtThemeTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtThemeTime == null) break missingView;

            // Argument order must match the SettingsBinding3 constructor exactly, because many
            // arguments share a type (LinearLayout, SwitchCompat, TextView). Swapping two of the
            // same type compiles but binds the wrong views.
            return new SettingsBinding3((LinearLayout) view, btnReset, iconReset, llGetScreenLight, llIcon,
                    llMoreWallpaper, llNightMode, llScreenLight, llSwitchLightToMap, llSwitchLightToSystem,
                    llSwitchScreenLightRechange, llThemeTime, llVideoWallpaper, llVideoWallpaperPlayer,
                    llWallpaper, switchLightToMap, switchLightToSystem, switchLightToTxMap,
                    switchMainMusicBgImg, switchScreenLightRechange, switchShowSystemWallpaper,
                    switchThemeTimeout, txtNightMode, txtScreenLight, txtThemeTime);
        }
        // Reached only through a break, so id is the lookup that failed. For example, a missing
        // txt_theme_time produces "Missing required view with ID: " followed by that view's full
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is cached here because the night-mode branch of the click handler reads
        // this field instead of calling getActivity().
        this.activity = this.getActivity();

        AppHelper.refresh();
        ((SettingsBinding3) binding).llNightMode.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).llNightMode.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).llWallpaper.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).llVideoWallpaper.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).llMoreWallpaper.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).iconReset.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).btnReset.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).switchShowSystemWallpaper.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).llIcon.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).switchMainMusicBgImg.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).llGetScreenLight.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).llScreenLight.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).switchScreenLightRechange.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).llVideoWallpaperPlayer.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).switchLightToMap.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).switchLightToSystem.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).switchThemeTimeout.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).llThemeTime.setOnClickListener(clickListener);
        ((SettingsBinding3) binding).switchLightToTxMap.setOnClickListener(clickListener);

        // Runs after the listeners are attached. setChecked on a SwitchCompat does not fire an
        // OnClickListener, so filling the switches here writes nothing back to the cache.
        refreshViews();
    }

    /**
     * Refresh all view states from cache.
     */
    public final void refreshViews() {
        // getString2 results are compared with equals right away, so this code relies on it
        // returning a non-null string; "" is treated as unset and replaced by the defaults below.
        sum_start_date = CacheManager.getString2("sum_start_date");
        sum_end_date   = CacheManager.getString2("sum_end_date");
        sum_start_date = (sum_start_date.equals("")) ? "07:00" : sum_start_date;
        sum_end_date   = (sum_end_date.equals(""))   ? "18:00" : sum_end_date;

        // Theme type
        String theme_type = CacheManager.getValue("theme_type", "amap");

        ((SettingsBinding3) binding).llScreenLight.setVisibility(View.GONE);
        ((SettingsBinding3) binding).llSwitchScreenLightRechange.setVisibility(View.GONE);
        ((SettingsBinding3) binding).llGetScreenLight.setVisibility(View.GONE);

        // Maps the stored theme_type key to its display label. Every call first hides the three
        // brightness rows, and only "screen" and "screenlight" show them again, so switching away
        // from a brightness mode hides them. An unknown key falls through to default and shows the
        // same label as "system".
        switch (theme_type) {
            case "amap":                    ((SettingsBinding3) binding).txtNightMode.setText("跟随高德"); break;
            case "amapnight":               ((SettingsBinding3) binding).txtNightMode.setText("跟随高德+日出日落"); break;
            case "date":                    ((SettingsBinding3) binding).txtNightMode.setText("日出日落"); break;
            case "day":                     ((SettingsBinding3) binding).txtNightMode.setText("浅色模式"); break;
            case "night":                   ((SettingsBinding3) binding).txtNightMode.setText("深色模式"); break;
            case "screen":                  ((SettingsBinding3) binding).txtNightMode.setText("屏幕亮度");
                ((SettingsBinding3) binding).llScreenLight.setVisibility(View.VISIBLE);
                ((SettingsBinding3) binding).llSwitchScreenLightRechange.setVisibility(View.VISIBLE);
                ((SettingsBinding3) binding).llGetScreenLight.setVisibility(View.VISIBLE); break;
            case "screenlight":             ((SettingsBinding3) binding).txtNightMode.setText("屏幕亮度+日落日出(同步给高德)");
                ((SettingsBinding3) binding).llScreenLight.setVisibility(View.VISIBLE);
                ((SettingsBinding3) binding).llSwitchScreenLightRechange.setVisibility(View.VISIBLE);
                ((SettingsBinding3) binding).llGetScreenLight.setVisibility(View.VISIBLE); break;
            case "changan":                 ((SettingsBinding3) binding).txtNightMode.setText("长安大灯"); break;
            case "fangyitong":              ((SettingsBinding3) binding).txtNightMode.setText("方易通7862"); break;
            case "date_hand":               ((SettingsBinding3) binding).txtNightMode.setText("日出日落+手动切换"); break;
            case "hand_day_night":          ((SettingsBinding3) binding).txtNightMode.setText("手动切换"); break;
            case "harman":                  ((SettingsBinding3) binding).txtNightMode.setText("哈曼车机+日落日出"); break;
            case "system":
            default:                        ((SettingsBinding3) binding).txtNightMode.setText("跟随系统"); break;
        }

        // Wallpaper switch
        getActivity();
        // Each boolean setting is stored as "1" or "0" text, and only "1" checks the switch. A
        // reset value of "" therefore shows as unchecked, just like "0".
        String show_system_wallpaper = CacheManager.getStringValue("show_system_wallpaper");
        ((SettingsBinding3) binding).switchShowSystemWallpaper.setChecked(show_system_wallpaper.equals("1"));

        // Screen light switch
        getActivity();
        String switch_screen_light_rechange = CacheManager.getStringValue("switch_screen_light_rechange");
        ((SettingsBinding3) binding).switchScreenLightRechange.setChecked(switch_screen_light_rechange.equals("1"));

        // Light to map
        getActivity();
        String switch_theme_light_to_map = CacheManager.getStringValue("switch_theme_light_to_map");
        ((SettingsBinding3) binding).switchLightToMap.setChecked(switch_theme_light_to_map.equals("1"));

        // Light to system
        getActivity();
        String switch_theme_light_to_system = CacheManager.getStringValue("switch_theme_light_to_system");
        ((SettingsBinding3) binding).switchLightToSystem.setChecked(switch_theme_light_to_system.equals("1"));

        // TX map
        getActivity();
        String switch_light_to_tx_map = CacheManager.getStringValue("switch_light_to_tx_map");
        ((SettingsBinding3) binding).switchLightToTxMap.setChecked(switch_light_to_tx_map.equals("1"));

        // Music background image
        String switch_main_music_bg_img = CacheManager.getString2("switch_main_music_bg_img");
        ((SettingsBinding3) binding).switchMainMusicBgImg.setChecked(switch_main_music_bg_img.equals("1"));

        // Screen brightness
        String theme_screen_light = CacheManager.getValue("theme_screen_light", "125");
        ((SettingsBinding3) binding).txtScreenLight.setText(theme_screen_light);

        // Theme settings visibility
        String theme_type2 = CacheManager.getValue("theme_type", "amap");
        ((SettingsBinding3) binding).llSwitchLightToMap.setVisibility(View.VISIBLE);

        // The light-to-system row stays hidden when theme_type is "" or "system" and shows for
        // every other type. The light-to-map row above is shown in every case.
        if (theme_type2.equals("") || theme_type2.equals("system")) {
            ((SettingsBinding3) binding).llSwitchLightToSystem.setVisibility(View.GONE);
        } else {
            ((SettingsBinding3) binding).llSwitchLightToSystem.setVisibility(View.VISIBLE);
        }

        // Theme timeout
        String theme_change_timeout      = CacheManager.getString2("theme_change_timeout");
        // The delay row is shown only while theme_change_timeout is "1". Its label is the stored
        // seconds plus the 秒 suffix, so a stored "5" reads "5秒", and an unset value reads "0秒".
        String theme_change_time         = CacheManager.getStringOrDefault("theme_change_time", "0");

        ((SettingsBinding3) binding).switchThemeTimeout.setChecked(theme_change_timeout.equals("1"));
        ((SettingsBinding3) binding).llThemeTime.setVisibility(theme_change_timeout.equals("1") ? View.VISIBLE : View.GONE);
        ((SettingsBinding3) binding).txtThemeTime.setText(theme_change_time + "秒");
    }

    /**
     * Handles clicks on all setting rows and switches of this screen.
     */
    public ClickHandler clickListener = new ClickHandler();

    /**
     * Named so the dialog callbacks can reach the page through ClickHandler.fragment.
     */
    public class ClickHandler implements View.OnClickListener {
        /**
         * Exposes the enclosing fragment so that callback objects given this handler can reach the
         * page.
         */
        public final WallpaperSettingsFragment fragment = WallpaperSettingsFragment.this;

        @Override
        public void onClick(View v) {
            // Filled only by the night-mode branch, which passes it to the select dialog; every
            // other branch leaves it empty.
            ArrayList options = new ArrayList();
            // Switch branches read isChecked after the click, and by then CompoundButton has
            // already toggled, so the value saved is the new state.
            int id = v.getId();

            switch (id) {
                case (R.id.switch_show_system_wallpaper):
                    // The value is saved before refreshWallpaper, so the home screen reads the new
                    // setting. IndexActivity.instance is null when no home screen exists, and then
                    // only the cache changes.
                    CacheManager.putValue("show_system_wallpaper", ((SettingsBinding3) binding).switchShowSystemWallpaper.isChecked() ? "1" : "0");

                    IndexActivity indexActivity = IndexActivity.instance;
                    if (indexActivity != null) {
                        indexActivity.refreshWallpaper();
                    }
                    break;

                // Like the music-background switch, this one also marks the home screen for
                // refresh and shows the "saved, some settings apply after a restart" toast through
                // notifySaved.
                case (R.id.switch_screen_light_rechange):
                    String switch_screen_light_rechange = ((SettingsBinding3) binding).switchScreenLightRechange.isChecked() ? "1" : "0";
                    getActivity();
                    CacheManager.putValue("switch_screen_light_rechange", switch_screen_light_rechange);
                    refreshViews();
                    notifySaved(WallpaperSettingsFragment.this);
                    break;

                case (R.id.switch_light_to_map):
                    String switch_theme_light_to_map = ((SettingsBinding3) binding).switchLightToMap.isChecked() ? "1" : "0";
                    getActivity();
                    CacheManager.putValue("switch_theme_light_to_map", switch_theme_light_to_map);
                    refreshViews();
                    break;

                case (R.id.switch_light_to_system):
                    String switch_light_to_system = ((SettingsBinding3) binding).switchLightToSystem.isChecked() ? "1" : "0";
                    getActivity();
                    CacheManager.putValue("switch_theme_light_to_system", switch_light_to_system);
                    refreshViews();

                    // The preference is saved first whatever happens next. Only when turning the
                    // switch on does it try to write ui_night_mode to the secure settings,
                    // choosing 2 or 1 from App.isSyncing.
                    if (((SettingsBinding3) binding).switchLightToSystem.isChecked()) {
                        boolean hasPerm = false;
                        try {
                            // Without WRITE_SECURE_SETTINGS this call throws. The exception is
                            // swallowed, so hasPerm stays false and the dialog below explains how
                            // to grant the permission through adb.
                            hasPerm = Settings.Secure.putInt(getActivity().getContentResolver(),
                                    "ui_night_mode",
                                    (App.isSyncing ? 2 : 1));
                        } catch (Exception e) {}
                        // A false return from putInt and a thrown exception both lead here. The
                        // command shown and the one copied are built from the same
                        // App.getInstance().tag package value.
                        if (!hasPerm) {
                            DialogHelper.showChoiceDialog(getActivity(), "提示",
                                    "目前仅支持部分车机,该功能需要使用adb授权,授权后请重启桌面，命令：adb shell pm grant " + App.getInstance().tag + " android.permission.WRITE_SECURE_SETTINGS",
                                    new String[]{"知道了", "复制命令"}, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the right-hand button, "复制命令" (positive),
                                            // copies; "知道了" just closes.
                                            if (which != DialogInterface.BUTTON_POSITIVE) {
                                                return;
                                            }
                                            ClipData clip = ClipData.newPlainText("adbGrant",
                                                    "adb shell pm grant " + App.getInstance().tag + " android.permission.WRITE_SECURE_SETTINGS");
                                            ((ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
                                        }
                                    });
                        }
                    }
                    break;

                case (R.id.switch_light_to_tx_map):
                    String switch_light_to_tx_map = ((SettingsBinding3) binding).switchLightToTxMap.isChecked() ? "1" : "0";
                    getActivity();
                    CacheManager.putValue("switch_light_to_tx_map", switch_light_to_tx_map);
                    refreshViews();
                    break;

                case (R.id.switch_theme_timeout):
                    String switch_theme_timeout = ((SettingsBinding3) binding).switchThemeTimeout.isChecked() ? "1" : "0";
                    CacheManager.putValue("theme_change_timeout", switch_theme_timeout);
                    refreshViews();
                    break;

                // The icon and the text button share one reset path. It blanks the
                // music-background, system-wallpaper, video and both background-URI keys, and sets
                // the auto-change and index keys back to "0".
                case (R.id.icon_reset):
                case (R.id.btn_reset):
                    CacheManager.putValue("switch_main_music_bg_img", "");
                    CacheManager.putValue("show_system_wallpaper", "");
                    CacheManager.putValue("wallpaper_auto_change", "0");
                    CacheManager.putValue("video_wallpaper", "");
                    CacheManager.putValue("default_bg_uri", "");
                    CacheManager.putValue("default_bg_uri_night", "");
                    CacheManager.putValue("wallpaper_index", "0");
                    CacheManager.putValue("video_wallpaper_playtype", "");

                    // The reset wallpaper is applied at once when a home screen exists, and
                    // needRefresh is set so it redraws later. refreshViews then shows the cleared
                    // switches as off.
                    IndexActivity activity = IndexActivity.instance;
                    if (activity != null) {
                        activity.applyWallpaper(null, "2");
                        IndexActivity.instance.needRefresh = true;
                    }

                    refreshViews();
                    showToast("已恢复默认壁纸");

                    // The Handler is built on the click's main thread. Two seconds later it writes
                    // four of the reset keys again and reapplies the wallpaper, so any value
                    // written to those keys in between is overwritten. It does not clear the night
                    // background, the music switch or the play type again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CacheManager.putValue("wallpaper_auto_change", "0");
                            CacheManager.putValue("video_wallpaper", "");
                            CacheManager.putValue("default_bg_uri", "");
                            CacheManager.putValue("wallpaper_index", "0");

                            IndexActivity idxActivity = IndexActivity.instance;
                            if (idxActivity != null) {
                                idxActivity.applyWallpaper(null, "2");
                            }
                        }
                    }, 2000L);
                    break;

                case (R.id.ll_theme_time):
                    // The slider spans 0 to 15 seconds and opens at the stored delay. The stored
                    // text goes through Integer.valueOf, so a non-numeric value throws
                    // NumberFormatException before the dialog appears. The result goes to a
                    // SettingsCallback built with code 0 and this handler.
                    final String theme_change_time = CacheManager.getValue("theme_change_time", "0");
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new app.dialog2.SettingsCallback(0, this));
                    sliderDialog.showSlider(0, 15, Integer.valueOf(theme_change_time), "请选择延迟秒数");
                    break;

                case (R.id.ll_get_screen_light):
                    // Reads the current system brightness, or 125 if the setting is absent, and
                    // only shows it in a toast; nothing is saved.
                    int light = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
                    showToast("当前屏幕亮度为" + light);
                    break;

                case (R.id.ll_screen_light):
                    // The threshold slider spans 0 to 2500 and opens at the stored value, default
                    // "125". The choice goes to an ActionCallback built with code 0 and this
                    // handler.
                    final String theme_screen_light = CacheManager.getValue("theme_screen_light", "125");
                    SliderDialog sliderDialog2 = SetActivity.instance.getSliderDialog();
                    sliderDialog2.setOnChooseLis(new ActionCallback(0, this));
                    sliderDialog2.showSlider(0, 2500, Integer.valueOf(theme_screen_light), "请选择亮度阈值区间");
                    break;

                case (R.id.switch_main_music_bg_img):
                    String switch_main_music_bg_img = ((SettingsBinding3) binding).switchMainMusicBgImg.isChecked() ? "1" : "0";
                    getActivity();
                    CacheManager.putValue("switch_main_music_bg_img", switch_main_music_bg_img);
                    refreshViews();
                    notifySaved(WallpaperSettingsFragment.this);
                    break;

                case (R.id.ll_icon):
                    Intent intent1 = new Intent(getActivity(), IconActivity.class);
                    getActivity().startActivity(intent1);
                    break;

                case (R.id.ll_more_wallpaper):
                    // Both wallpaper rows open WallpaperActivity and differ only in the "single"
                    // extra: "0" for this row, "1" for ll_wallpaper.
                    Intent intent_wallpaper2 = new Intent(getActivity(), WallpaperActivity.class);
                    intent_wallpaper2.putExtra("single", "0");
                    getActivity().startActivity(intent_wallpaper2);
                    break;

                case (R.id.ll_wallpaper):
                    Intent intent_wallpaper = new Intent(getActivity(), WallpaperActivity.class);
                    intent_wallpaper.putExtra("single", "1");
                    getActivity().startActivity(intent_wallpaper);
                    break;

                case (R.id.ll_video_wallpaper_player):
                    Intent intent2 = new Intent(getActivity(), WallpaperVideoActivity.class);
                    getActivity().startActivity(intent2);
                    break;

                // Builds the mode list in a fixed order, passing the current theme_type to each
                // addOption call.
                case (R.id.ll_night_mode):
                    FragmentActivity instance = WallpaperSettingsFragment.this.activity;
                    final String theme_type = CacheManager.getValue("theme_type", "amap");
                    AppHelper.addOption("system", "跟随系统", theme_type, options);
                    AppHelper.addOption("amap",   "跟随高德", theme_type, options);
                    AppHelper.addOption("amapnight", "跟随高德+日落日出", theme_type, options);
                    // The sunrise/sunset label includes the window, for example
                    // "日出日落(07:00~18:00)" with the default bounds. It would be plain only if
                    // sum_start_date were "", which refreshViews replaces with a default.
                    AppHelper.addOption("date",   "日出日落" + (sum_start_date.equals("") ? "" : ("("+ sum_start_date+"~" + sum_end_date+")")), theme_type, options);
                    AppHelper.addOption("day",    "浅色模式", theme_type, options);
                    AppHelper.addOption("night",  "深色模式", theme_type, options);
                    AppHelper.addOption("screen", "屏幕亮度", theme_type, options);
                    AppHelper.addOption("screenlight", "屏幕亮度+日落日出(同步给高德)", theme_type, options);
                    AppHelper.addOption("changan", "长安大灯", theme_type, options);
                    AppHelper.addOption("fangyitong", "方易通7862", theme_type, options);
                    AppHelper.addOption("date_hand", "日出日落+手动切换", theme_type, options);
                    AppHelper.addOption("hand_day_night", "手动切换", theme_type, options);
                    AppHelper.getInstance();
                    // The "harman" option is added last and only when
                    // AppHelper.isHarmanSupported() is true. A device without it still shows that
                    // type's label in refreshViews if the key is already stored.
                    if (AppHelper.isHarmanSupported()) {
                        AppHelper.addOption("harman", "哈曼车机+日落日出", theme_type, options);
                    }
                    // The chosen option goes to a SeekListener built with code 2 and this handler.
                    SelectDialog selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new SeekListener(2, this));
                    selectDialog.show("选择昼夜模式", options);
                    break;

                case (R.id.ll_video_wallpaper):
                    // The play type is cleared before picking, so a choice made through this row
                    // takes the live-wallpaper path in onActivityResult.
                    videoPlayType = "";
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                        // Request code 19991 is the one onActivityResult matches to read the
                        // chosen video. If no activity can handle the intent,
                        // startActivityForResult throws and the catch below opens the built-in
                        // selector.
                        startActivityForResult(intent, 19991);
                    } catch (Exception e2) {
                        // No system picker available: fall back to the built-in file selector
                        try {
                            // The window background is set to white before the selector is built,
                            // and it stays white even if building fails.
                            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                            // build throws a NullPointerException ("context is null") when
                            // this fragment has no context.
                            IConfigDataBuilder builder = PathSelector.build(WallpaperSettingsFragment.this, MConstants.BUILD_DIALOG);
                            builder.setTitlebarBG(Color.BLACK);
                            builder.setStatusBarColor("#ffffff");
                            builder.setShowSelectStorageBtn(Boolean.TRUE);
                            builder.setShowTitlebarFragment(Boolean.TRUE);
                            builder.setShowTabbarFragment(Boolean.TRUE);
                            builder.setAlwaysShowHandleFragment(Boolean.TRUE);
                            // Only files ending in mp4 or MP4 are listed or selectable, and at
                            // most one can be picked. The pick goes to a VideoWallpaperCallback
                            // holding this fragment, not through onActivityResult.
                            builder.setShowFileTypes("mp4", "MP4");
                            builder.setSelectFileTypes("mp4", "MP4");
                            builder.setMaxCount(1);
                            builder.setTitlebarMainTitle(new FontBean("选择视频文件", 18, Color.WHITE));
                            builder.setFileItemListener(new VideoWallpaperCallback(WallpaperSettingsFragment.this));
                            builder.show();
                        } catch (RuntimeException e3) {
                            showToast("打开文件管理器失败,车机功能是否已阉割?");
                        } catch (Exception e4) {
                            showToast("打开文件管理器失败,车机功能是否已阉割?");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Marks the home screen for a later refresh, if one exists, and shows the shared "saved"
     * toast. It is static, so callers pass the fragment whose activity supplies the toast context.
     */
    public static void notifySaved(WallpaperSettingsFragment f) {
        IndexActivity indexActivity = IndexActivity.instance;
        if (indexActivity != null) {
            indexActivity.needRefresh = true;
        }
        Toast.makeText(f.getActivity(), "保存成功,部分设置重启桌面生效", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears only the still-image state (auto-change off, background URI blank, index "0") and
     * asks a live home screen to drop its wallpaper. The video keys are left as they are, so a
     * chosen video stays stored.
     */
    public static void resetWallpaper() {
        CacheManager.putValue("wallpaper_auto_change", "0");
        CacheManager.putValue("default_bg_uri", "");
        CacheManager.putValue("wallpaper_index", "0");
        IndexActivity activity = IndexActivity.instance;
        if (activity != null) {
            activity.clearWallpaper();
        }
    }

    public final void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles two request codes. 19991 returns the picked video, and 19992 returns from the
     * live-wallpaper chooser. resultCode is never checked, so a cancelled chooser with request
     * code 19992 still resets the still wallpaper.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 19991) {
            try {
                Uri url = data.getData();
                // Some pickers return the file only in ClipData; then the first item's URI is
                // used. If neither holds a URI, url stays null and is still passed to
                // resolveFilePath.
                if (url == null) {
                    ClipData clipData = data.getClipData();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        url = clipData.getItemAt(0).getUri();
                    }
                }

                // If resolveFilePath returns null, the toString call below throws
                // NullPointerException, which the RuntimeException catch turns into the
                // live-wallpaper failure toast.
                String video_wallpaper = UriFileCopier.resolveFilePath(getActivity(), url);

                // The check is a case-sensitive substring test on the resolved path.
                // "/sdcard/a.mp4" passes, while "/sdcard/a.MP4" falls to the "mp4 only" toast even
                // though the fallback selector accepts MP4.
                if (video_wallpaper.toString().indexOf(".mp4") > -1) {
                    CacheManager.putValue("video_wallpaper_playtype", videoPlayType);
                    CacheManager.putValue("video_wallpaper", video_wallpaper);

                    // With play type "video", the file is played by the app itself, so the still
                    // wallpaper is cleared now and the home screen is marked to refresh. Any other
                    // value, including the "" set by the picker row, opens the system chooser
                    // preset to LiveWallpaperService.
                    if (videoPlayType.equals("video")) {
                        WallpaperSettingsFragment.resetWallpaper();
                        showToast("壁纸设置成功,请注意卡顿现象");
                        IndexActivity indexActivity = IndexActivity.instance;
                        if (indexActivity != null) {
                            indexActivity.needRefresh = true;
                        }
                    } else {
                        // Request code 19992 brings control back to this method, which then clears
                        // the still wallpaper so it does not show alongside the live one.
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(getActivity(), LiveWallpaperService.class));
                        startActivityForResult(intent, 19992);
                    }
                } else {
                    showToast("仅支持mp4格式!");
                }
            } catch (RuntimeException e) {
                showToast("您的系统可能无法使用动态壁纸!");
            } catch (Exception e2) {
                showToast("您的系统可能无法使用动态壁纸!");
            }
        }

        // This check is separate from the 19991 block, so it runs even when data is null, which is
        // the usual case when the live-wallpaper chooser returns.
        if (requestCode == 19992) {
            WallpaperSettingsFragment.resetWallpaper();
        }
    }
}
