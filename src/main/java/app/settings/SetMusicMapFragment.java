/*
 * Lets the user view and edit the music and map preferences, all stored as strings in
 * CacheManager. createBinding inflates the layout and fails fast on any missing view.
 * onViewCreated then routes every clickable row and switch to one shared SettingsClickListener and
 * calls refreshSettings to copy stored values into labels, switch states and row visibility. A
 * click either writes a key directly and then re-runs refreshSettings and/or onSettingsSaved, or
 * opens a dialog owned by SetActivity.instance and passes it a callback that holds this listener.
 * showSection switches between the music panel and the map panel, and menuState keeps the
 * requested tag so onViewCreated can apply it again once the views exist.
 */
package app.settings;

import android.content.Intent;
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
import androidx.fragment.app.FragmentActivity;

import app.callbacks.DeferredActionRunnable;
import app.core.AppHelper;
import app.core.AppWidgetHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.core.StringConstants;
import app.core.UserSession;
import androidx.viewbinding.ViewBindings;
import app.databinding.SetMusicMapBinding;
import app.dialog2.ActionCallback;
import app.dialog2.AppChooserView;
import app.dialog2.CallbackAdapter;
import app.dialog2.InputConfirmDialog;
import app.dialog2.MultiCallbackHandler;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.CallbackDispatcher;
import app.home.IconOpacityCallback;
import app.home.SettingCallback;
import app.home.SettingsCallback;
import androidx.viewbinding.ViewBinding;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.LocalMusicActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetCard;

import java.io.File;
import java.util.ArrayList;

public class SetMusicMapFragment extends BindingFragment<SetMusicMapBinding> {
    public static final int ZERO = 0;
    /**
     * Tag of the panel last asked for through showSection. An empty string means none was
     * requested, so onViewCreated leaves both panels as the layout defines them.
     */
    public String menuState = "";
    /**
     * Set from the binding in onViewCreated. It stays null until the view has been created.
     */
    public AppWidgetCard smallWidget;
    /**
     * The music and map panels are looked up with findViewById in onViewCreated because the
     * binding does not expose them. showSection treats a null musicSetLayout as "view not created
     * yet".
     */
    public LinearLayout musicSetLayout;
    public LinearLayout mapSetLayout;
    /**
     * Captured in onViewCreated. The confirmation dialogs and UiThreadTask use it, so any click
     * handling that needs it must run after the view has been created.
     */
    public FragmentActivity activity;
    /**
     * One instance handles every bound view. onClick picks the branch by view id, so a newly bound
     * view also needs its own case there.
     */
    public SettingsClickListener clickListener;

    /**
     * Any value other than "system" maps to the first label, including the empty default that
     * refreshSettings reads; for example "" and "abc" both give it. A null argument throws,
     * because equals is called on it.
     */
    public static String getBluetoothXieyiName(String bluetoothXieyi) {
        return !bluetoothXieyi.equals("system")?"通用协议":"原车蓝牙通道(部分车机可用)";
    }


    /**
     * Created in the constructor so the shared listener exists before onViewCreated attaches it to
     * the views.
     */
    public SetMusicMapFragment() {
        clickListener = new SettingsClickListener();
    }

    // 绑定布局中的视图，缺少必需视图时抛出异常
    @Override
    public final SetMusicMapBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        // Inflated without attaching to the parent; the fragment base class is expected to place
        // the returned root itself.
        View view = inflater.inflate(R.layout.fragment_set_music_map, group, false);
        // Holds the id of the most recent lookup. When a lookup fails and the code breaks out of
        // the labelled block, the error message reports this id's resource name.
        int id;
        // Each lookup that returns null breaks out of this block. The return statement is then
        // skipped and the code falls through to the throw below, so a returned binding always has
        // every field non-null.
        missingId: {
            id = R.id.btn_reset;
            TextView btnReset = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnReset == null) break missingId;
            id = R.id.btn_reset_map;
            TextView btnResetMap = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnResetMap == null) break missingId;
            id = R.id.float_map_delay_close;
            SwitchCompat floatMapDelayClose = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (floatMapDelayClose == null) break missingId;
            id = R.id.float_map_open_zhedang;
            SwitchCompat floatMapOpenZhedang = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (floatMapOpenZhedang == null) break missingId;
            // Views that are only checked for presence are required by the layout but not stored
            // in the binding. onViewCreated fetches some of them, such as the two panels and the
            // secondary sub-menu, with findViewById instead.
            id = R.id.group_radio;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.group_radio_su;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.icon_reset;
            ImageView iconReset = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconReset == null) break missingId;
            id = R.id.icon_reset_map;
            ImageView iconResetMap = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconResetMap == null) break missingId;
            id = R.id.ll_boot_start_play_music;
            LinearLayout llBootStartPlayMusic = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llBootStartPlayMusic == null) break missingId;
            id = R.id.ll_bt_music;
            LinearLayout llBtMusic = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llBtMusic == null) break missingId;
            id = R.id.ll_bt_music_agreement;
            LinearLayout llBtMusicAgreement = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llBtMusicAgreement == null) break missingId;
            id = R.id.ll_bt_music_jump;
            LinearLayout llBtMusicJump = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llBtMusicJump == null) break missingId;
            id = R.id.ll_clear_map;
            LinearLayout llClearMap = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llClearMap == null) break missingId;
            id = R.id.ll_click_music_jump;
            LinearLayout llClickMusicJump = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llClickMusicJump == null) break missingId;
            id = R.id.ll_close_wallpaper_auto_amap;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_float_map_radius_bg;
            LinearLayout llFloatMapRadiusBg = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llFloatMapRadiusBg == null) break missingId;
            id = R.id.ll_float_map_x;
            LinearLayout llFloatMapX = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llFloatMapX == null) break missingId;
            id = R.id.ll_float_map_y;
            LinearLayout llFloatMapY = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llFloatMapY == null) break missingId;
            id = R.id.ll_float_radius;
            LinearLayout llFloatRadius = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llFloatRadius == null) break missingId;
            id = R.id.ll_fragment_map_set;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_fragment_music_set;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_index_map;
            LinearLayout llIndexMap = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llIndexMap == null) break missingId;
            id = R.id.ll_local_music_set;
            LinearLayout llLocalMusicSet = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llLocalMusicSet == null) break missingId;
            id = R.id.ll_map;
            LinearLayout llMap = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMap == null) break missingId;
            id = R.id.ll_music;
            LinearLayout llMusic = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusic == null) break missingId;
            id = R.id.ll_music_agreement;
            LinearLayout llMusicAgreement = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicAgreement == null) break missingId;
            id = R.id.ll_music_api;
            LinearLayout llMusicApi = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicApi == null) break missingId;
            id = R.id.ll_music_api2;
            LinearLayout llMusicApi2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicApi2 == null) break missingId;
            id = R.id.ll_music_cd_style;
            LinearLayout llMusicCdStyle = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicCdStyle == null) break missingId;
            id = R.id.ll_music_text_anim;
            LinearLayout llMusicTextAnim = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMusicTextAnim == null) break missingId;
            id = R.id.ll_quick_music_app;
            LinearLayout llQuickMusicApp = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llQuickMusicApp == null) break missingId;
            id = R.id.ll_set_body;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_show_map_where;
            LinearLayout llShowMapWhere = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llShowMapWhere == null) break missingId;
            id = R.id.ll_sub_menu;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_sub_menu_su;
            if (ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_video_radius;
            LinearLayout llVideoRadius = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llVideoRadius == null) break missingId;
            // The widget card must be present like every other view; onViewCreated later keeps it
            // in smallWidget.
            id = R.id.main_small_widget;
            AppWidgetCard mainSmallWidget = (AppWidgetCard) ViewBindings.findChildViewById(view, id);
            if (mainSmallWidget == null) break missingId;
            id = R.id.switch_auto_start_amap;
            SwitchCompat switchAutoStartAmap = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchAutoStartAmap == null) break missingId;
            id = R.id.switch_big_music;
            SwitchCompat switchBigMusic = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchBigMusic == null) break missingId;
            id = R.id.switch_boot_start_play_music;
            SwitchCompat switchBootStartPlayMusic = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchBootStartPlayMusic == null) break missingId;
            id = R.id.switch_close_wallpaper_auto_amap;
            SwitchCompat switchCloseWallpaperAutoAmap = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchCloseWallpaperAutoAmap == null) break missingId;
            id = R.id.switch_float_map_radius;
            SwitchCompat switchFloatMapRadius = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchFloatMapRadius == null) break missingId;
            id = R.id.switch_float_map_radius_bg;
            SwitchCompat switchFloatMapRadiusBg = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchFloatMapRadiusBg == null) break missingId;
            id = R.id.switch_lock_float_map;
            SwitchCompat switchLockFloatMap = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchLockFloatMap == null) break missingId;
            id = R.id.switch_main_music_bg_img;
            SwitchCompat switchMainMusicBgImg = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchMainMusicBgImg == null) break missingId;
            id = R.id.switch_music_api;
            SwitchCompat switchMusicApi = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchMusicApi == null) break missingId;
            id = R.id.switch_music_bg_img;
            SwitchCompat switchMusicBgImg = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchMusicBgImg == null) break missingId;
            id = R.id.switch_navi_jump_float_map;
            SwitchCompat switchNaviJumpFloatMap = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchNaviJumpFloatMap == null) break missingId;
            id = R.id.switch_show_map_where;
            SwitchCompat switchShowMapWhere = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchShowMapWhere == null) break missingId;
            id = R.id.switch_video_radius;
            SwitchCompat switchVideoRadius = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (switchVideoRadius == null) break missingId;
            id = R.id.txt_bt_music;
            TextView txtBtMusic = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtBtMusic == null) break missingId;
            id = R.id.txt_bt_music_agreement;
            TextView txtBtMusicAgreement = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtBtMusicAgreement == null) break missingId;
            id = R.id.txt_bt_music_jump;
            TextView txtBtMusicJump = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtBtMusicJump == null) break missingId;
            id = R.id.txt_click_music_jump;
            TextView txtClickMusicJump = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtClickMusicJump == null) break missingId;
            id = R.id.txt_float_map_x;
            TextView txtFloatMapX = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtFloatMapX == null) break missingId;
            id = R.id.txt_float_map_y;
            TextView txtFloatMapY = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtFloatMapY == null) break missingId;
            id = R.id.txt_float_radius;
            TextView txtFloatRadius = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtFloatRadius == null) break missingId;
            id = R.id.txt_music_agreement;
            TextView txtMusicAgreement = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicAgreement == null) break missingId;
            id = R.id.txt_music_api;
            TextView txtMusicApi = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicApi == null) break missingId;
            id = R.id.txt_music_api2;
            TextView txtMusicApi2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicApi2 == null) break missingId;
            id = R.id.txt_music_cd_style;
            TextView txtMusicCdStyle = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicCdStyle == null) break missingId;
            id = R.id.txt_music_name;
            TextView txtMusicName = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicName == null) break missingId;
            id = R.id.txt_music_text_anim;
            TextView txtMusicTextAnim = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtMusicTextAnim == null) break missingId;
            id = R.id.txt_show_map_where;
            TextView txtShowMapWhere = (TextView) ViewBindings.findChildViewById(view, id);
            if (txtShowMapWhere == null) break missingId;
            // The root is cast to RelativeLayout, so the layout's top-level element must be a
            // RelativeLayout or this cast throws ClassCastException. The argument order has to
            // match the binding constructor exactly.
            return new SetMusicMapBinding((RelativeLayout) view, btnReset, btnResetMap, floatMapDelayClose,
                    floatMapOpenZhedang, iconReset, iconResetMap, llBootStartPlayMusic, llBtMusic,
                    llBtMusicAgreement, llBtMusicJump, llClearMap, llClickMusicJump, llFloatMapRadiusBg,
                    llFloatMapX, llFloatMapY, llFloatRadius, llIndexMap, llLocalMusicSet, llMap, llMusic,
                    llMusicAgreement, llMusicApi, llMusicApi2, llMusicCdStyle, llMusicTextAnim,
                    llQuickMusicApp, llShowMapWhere, llVideoRadius, mainSmallWidget, switchAutoStartAmap,
                    switchBigMusic, switchBootStartPlayMusic, switchCloseWallpaperAutoAmap,
                    switchFloatMapRadius, switchFloatMapRadiusBg, switchLockFloatMap, switchMainMusicBgImg,
                    switchMusicApi, switchMusicBgImg, switchNaviJumpFloatMap, switchShowMapWhere,
                    switchVideoRadius, txtBtMusic, txtBtMusicAgreement, txtBtMusicJump, txtClickMusicJump,
                    txtFloatMapX, txtFloatMapY, txtFloatRadius, txtMusicAgreement, txtMusicApi,
                    txtMusicApi2, txtMusicCdStyle, txtMusicName, txtMusicTextAnim, txtShowMapWhere);
        }
        // Turns the numeric id of the first missing view into its resource name so the exception
        // message identifies which view is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Runs after createBinding, so binding is already set. Listeners are attached first and stored
     * values are applied next, and only after that is a pending section shown.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // May be null if the fragment is detached; the later dialog calls take this field on
        // trust.
        activity = getActivity();
        musicSetLayout = view.findViewById(R.id.ll_fragment_music_set);
        mapSetLayout = view.findViewById(R.id.ll_fragment_map_set);
        LinearLayout ll_group_radio = view.findViewById(R.id.group_radio);
        // The secondary sub-menu is hidden every time the view is created, whatever the layout
        // declares.
        view.findViewById(R.id.ll_sub_menu_su).setVisibility(View.GONE);
        smallWidget = binding.mainSmallWidget;
        // The switches use click rather than checked-change listeners. They therefore react only
        // to user taps, and the setChecked calls in refreshSettings do not trigger saves.
        binding.llMusic.setOnClickListener(clickListener);
        binding.llMusicApi.setOnClickListener(clickListener);
        binding.llMap.setOnClickListener(clickListener);
        binding.llIndexMap.setOnClickListener(clickListener);
        binding.llClearMap.setOnClickListener(clickListener);
        binding.switchMusicBgImg.setOnClickListener(clickListener);
        binding.switchMainMusicBgImg.setOnClickListener(clickListener);
        binding.llShowMapWhere.setOnClickListener(clickListener);
        binding.switchBootStartPlayMusic.setOnClickListener(clickListener);
        binding.llFloatMapX.setOnClickListener(clickListener);
        binding.llFloatMapY.setOnClickListener(clickListener);
        binding.iconReset.setOnClickListener(clickListener);
        binding.btnReset.setOnClickListener(clickListener);
        binding.llMusicAgreement.setOnClickListener(clickListener);
        binding.llClickMusicJump.setOnClickListener(clickListener);
        binding.llMusicCdStyle.setOnClickListener(clickListener);
        binding.llQuickMusicApp.setOnClickListener(clickListener);
        binding.switchLockFloatMap.setOnClickListener(clickListener);
        binding.floatMapDelayClose.setOnClickListener(clickListener);
        binding.floatMapOpenZhedang.setOnClickListener(clickListener);
        binding.switchAutoStartAmap.setOnClickListener(clickListener);
        binding.switchFloatMapRadius.setOnClickListener(clickListener);
        binding.switchNaviJumpFloatMap.setOnClickListener(clickListener);
        binding.llBtMusicAgreement.setOnClickListener(clickListener);
        binding.switchShowMapWhere.setOnClickListener(clickListener);
        binding.llLocalMusicSet.setOnClickListener(clickListener);
        binding.llMusicTextAnim.setOnClickListener(clickListener);
        binding.switchFloatMapRadiusBg.setOnClickListener(clickListener);
        binding.llBtMusic.setOnClickListener(clickListener);
        binding.llBtMusicJump.setOnClickListener(clickListener);
        binding.switchMusicApi.setOnClickListener(clickListener);
        // The rule-1 row is registered a second time here; setOnClickListener replaces the
        // previous listener, so it is still handled once.
        binding.llMusicApi.setOnClickListener(clickListener);
        binding.llMusicApi2.setOnClickListener(clickListener);
        binding.iconResetMap.setOnClickListener(clickListener);
        binding.btnResetMap.setOnClickListener(clickListener);
        binding.switchBigMusic.setOnClickListener(clickListener);
        binding.switchCloseWallpaperAutoAmap.setOnClickListener(clickListener);
        binding.switchVideoRadius.setOnClickListener(clickListener);
        // Long presses go to dedicated listeners that receive the fragment itself, unlike single
        // clicks, which all go through clickListener.
        binding.switchFloatMapRadius.setOnLongClickListener(new ColorLongClickListener(this));
        binding.llMusic.setOnLongClickListener(new MusicUnbindClickListener(this));
        binding.llFloatRadius.setOnClickListener(clickListener);
        // Stored values have to be applied before the section is shown so that the visible panel
        // already shows current state.
        refreshSettings();
        // showSection may have been called before the view existed; it then only recorded the tag,
        // and the tag is applied here now that the panels are available.
        if(!menuState.equals("")){
            showSection(menuState);
        }
    }

    /**
     * Maps a stored music SDK protocol key to its display label. Any unknown key, including the
     * "0" default that refreshSettings uses and the empty string the dialog stores for the general
     * option, falls through to the general label. A null key throws, because switching on a null
     * String throws NullPointerException.
     */
    public static String getMusicAgreementName(String str) {
        switch ( str) {
            case "qq_music_car": return "QQ音乐车机版";
            case "qishui": return "汽水音乐车机版";
            case "new_qq_music_car": return "QQ音乐车机版（一）";
            case "wecarflow": return "腾讯爱趣听";
            case "kuwo_auto": return "(旧版)酷我车机版";
            case "kuwo_auto_server": return "(新版)酷我车机版/极简版";
            // Two keys share one label, so either stored key displays the same text.
            case "kugou_car_sdk": case "kugou_car": return "酷狗车机版";
            case "wangyi_car": return "网易云音乐车机版";
            default: return "通用音乐";
        }
    }

    /**
     * Re-reads every stored key and pushes it into the views. The click handler calls it after
     * writes so the labels follow the cache. Several switches here are only ever set to checked,
     * and several rows are only ever made visible, so a view's earlier state carries over when its
     * key is empty.
     */
    public final void refreshSettings() {

        // The keys "1" to "5" each have a label; anything else, including the empty value the
        // dialog stores for its first option, shows the loop-scrolling label. The dialog offers
        // only "", "4" and "5", but "1" to "3" are still displayed if they are already stored.
        String musicTextAnim = CacheManager.getString2("music_text_anim");
        switch ( musicTextAnim) {
            case "1":
                binding.txtMusicTextAnim.setText("1分钟5次");
                break;
            case "2":
                binding.txtMusicTextAnim.setText("1分钟2次");

                break;
            case "3":
                binding.txtMusicTextAnim.setText("1分钟1次");

                break;
            case "4":
                binding.txtMusicTextAnim.setText("每首歌1次");
                break;
            case "5":
                binding.txtMusicTextAnim.setText("不滚动");
                break;
            default:
                binding.txtMusicTextAnim.setText("循环滚动");
        }

        // An empty value means the map is always shown, and any other value, such as "naving",
        // means it is shown only during navigation.
        String showMapWhere = CacheManager.getValue("show_map_where", "");
        binding.txtShowMapWhere.setText(showMapWhere.equals("") ? "始终显示" : "导航时显示");
        if(!showMapWhere.equals(""))binding.switchShowMapWhere.setChecked(true);


        // Only "fang", "yuan" and "hide" get their own labels; empty or any other value shows the
        // default combined style.
        String fragment_cd_style = CacheManager.getValue("music_fragment_cd_style", "");
        switch ( fragment_cd_style) {
            case "fang": binding.txtMusicCdStyle.setText("方形封面"); break;
            case "yuan": binding.txtMusicCdStyle.setText("圆形CD"); break;
            case "hide": binding.txtMusicCdStyle.setText("不显示"); break;
            default: binding.txtMusicCdStyle.setText("默认(方形封面+圆形CD)"); break;
        }


        // 切换按钮是否选中
        String swithch_music_bg_img = CacheManager.getValue("switch_music_bg_img", "1");
        // Defaults to "1" when the key is absent, and an empty value also counts as on. The switch
        // is therefore on unless "0" is stored, which is what the click handler writes when it is
        // turned off.
        binding.switchMusicBgImg.setChecked(swithch_music_bg_img.equals("") || swithch_music_bg_img.equals("1"));

        String swithch_main_music_bg_img = CacheManager.getStringValue("switch_main_music_bg_img");
        binding.switchMainMusicBgImg.setChecked(swithch_main_music_bg_img.equals("1"));

        String switch_boot_start_play_music = CacheManager.getStringValue("switch_boot_start_play_music");
        binding.switchBootStartPlayMusic.setChecked(switch_boot_start_play_music.equals("1"));
        // The boot-play row is made visible when the key is "1" and is never hidden here, so it
        // keeps whatever visibility it had otherwise.
        if(switch_boot_start_play_music.equals("1"))binding.llBootStartPlayMusic.setVisibility(View.VISIBLE);


        String switch_lock_float_map = CacheManager.getStringValue("switch_lock_float_map");
        binding.switchLockFloatMap.setChecked(switch_lock_float_map.equals("1"));

        // The X and Y offsets are shown as raw stored text. The slider dialogs later parse the
        // same strings as integers, so they must stay numeric.
        String float_map_buchang_x = CacheManager.getValue("float_map_buchang_x", "0");
        binding.txtFloatMapX.setText(float_map_buchang_x);
        String float_map_buchang_y = CacheManager.getValue("float_map_buchang_y", "0");
        binding.txtFloatMapY.setText(float_map_buchang_y);

        String music_agreement = CacheManager.getValue("music_sdk_agreement", "0");
        binding.txtMusicAgreement.setText(getMusicAgreementName(music_agreement));

        String bluetooth_xieyi = CacheManager.getValue("bluetooth_xieyi", "");
        binding.txtBtMusicAgreement.setText(getBluetoothXieyiName(bluetooth_xieyi));

        // Three-way label: empty shows the minus-one-screen music label, "close" shows the
        // disabled label, and any other value, such as "app", shows the open-music label.
        String music_click_jump = CacheManager.getValue("music_click_jump", "");
        binding.txtClickMusicJump.setText(music_click_jump.equals("") ? "负一屏音乐" : music_click_jump.equals("close") ? "关闭负一屏大音乐插件" : "打开音乐");



        // The big-music switch is simply the inverse of the "close" value, and the jump row is
        // hidden with it, because the jump target only matters while the plugin is enabled.
        binding.switchBigMusic.setChecked(!music_click_jump.equals("close"));
        if(music_click_jump.equals("close")){
            binding.llClickMusicJump.setVisibility(View.GONE);
        }else {
            binding.llClickMusicJump.setVisibility(View.VISIBLE);
        }

        String float_map_open_zhedang = CacheManager.getStringValue("float_map_open_zhedang");
        binding.floatMapOpenZhedang.setChecked(float_map_open_zhedang.equals("1"));

        String float_map_delay_close = CacheManager.getStringValue("float_map_delay_close");
        binding.floatMapDelayClose.setChecked(float_map_delay_close.equals("1"));

        // The same key holds the switch state ("1" or "0") and the corner scheme chosen in the
        // dialog ("0" to "4"). The switch therefore shows checked only for scheme "1"; for
        // example, a stored "3" shows the scheme-three label with the switch off.
        String switch_float_map_radius = CacheManager.getStringValue("switch_float_map_radius");
        binding.switchFloatMapRadius.setChecked(switch_float_map_radius.equals("1"));

        String switch_video_radius = CacheManager.getStringOrDefault("switch_video_radius", "1");
        binding.switchVideoRadius.setChecked(switch_video_radius.equals("1"));

        // The video-radius row is hidden first and then shown again only for schemes "3", "4" and
        // "5", so any other value leaves it hidden.
        binding.llVideoRadius.setVisibility(View.GONE);
        switch (switch_float_map_radius) {
            case "1":
                binding.txtFloatRadius.setText("方案一"); break;
            case "2":

                binding.txtFloatRadius.setText("方案二"); break;
            case "3":
                binding.txtFloatRadius.setText("方案三");
                binding.llVideoRadius.setVisibility(View.VISIBLE);
                break;
            case "4":
                binding.txtFloatRadius.setText("方案四");
                binding.llVideoRadius.setVisibility(View.VISIBLE);
                break;
            case "5":
                binding.txtFloatRadius.setText("方案五");
                binding.llVideoRadius.setVisibility(View.VISIBLE);
                break;
            default :
                binding.txtFloatRadius.setText("不启用");
        }


        String switch_float_map_radius_bg = CacheManager.getStringValue("switch_float_map_radius_bg");
        binding.switchFloatMapRadiusBg.setChecked(switch_float_map_radius_bg.equals("1"));

        // The background-image option applies only to scheme "1", the same condition the switch
        // handler uses when it toggles this row.
        binding.llFloatMapRadiusBg.setVisibility(switch_float_map_radius.equals("1") ? View.VISIBLE : View.GONE);

        String listen_navi_start_navi = CacheManager.getStringValue("listen_navi_start_navi");
        binding.switchNaviJumpFloatMap.setChecked(listen_navi_start_navi.equals("1"));

        // The Bluetooth name is shown as stored, even when empty. The two app rows are updated
        // only when a package is stored; otherwise they keep their current text.
        String btName = CacheManager.getString2("bt_music_name");
        binding.txtBtMusic.setText(btName);
        String binding_bluetooth_app = CacheManager.getString2("binding_bluetooth_app");
        if(!binding_bluetooth_app.equals(""))binding.txtBtMusicJump.setText(AppHelper.getAppLabel(binding_bluetooth_app));
        String music_app = CacheManager.getString2("binding_music_app_packname");
        if(!music_app.equals(""))binding.txtMusicName.setText(AppHelper.getAppLabel(music_app));



        // 自启高德
        getActivity();
        // The default of "1" means the boot auto-start switch reads as on when the key was never
        // written. This code only checks it; it never unchecks it.
        if(CacheManager.getValue("bootstart_auto_amap", "1").equals("1"))binding.switchAutoStartAmap.setChecked(true);
        // 关闭壁纸自启高德
        getActivity();
        // This key is stored inverted: "1" means the switch is off. Its handler writes "0" when
        // the switch is checked, and the default "0" therefore reads as checked.
        if(!CacheManager.getValue("close_wallpaper_auto_amap", "0").equals("1"))binding.switchCloseWallpaperAutoAmap.setChecked(true);

        String music_rule = CacheManager.getString2("music_rule");
        // Rule mode "1" shows both rule-input rows; any other value, including the empty value
        // written when it is switched off, hides them.
        binding.switchMusicApi.setChecked(music_rule.equals("1"));
        binding.llMusicApi.setVisibility(music_rule.equals("1") ? View.VISIBLE : View.GONE);
        binding.llMusicApi2.setVisibility(music_rule.equals("1") ? View.VISIBLE : View.GONE);
        String music_api1 = CacheManager.getString2("music_api1");
        String music_api2 = CacheManager.getString2("music_api2");
        // A rule counts as set only when it is longer than 10 characters; for example, an
        // 8-character rule leaves the label blank.
        binding.txtMusicApi.setText(music_api1.length() > 10 ? "已设置" : "");
        binding.txtMusicApi2.setText(music_api2.length() > 10 ? "已设置" : "");









    }

    /**
     * Common step after a save. It sets isPaused on the home activity when one exists, then shows
     * a short toast saying some settings need a launcher restart.
     */
    public final void onSettingsSaved() {
        if (IndexActivity.instance != null) {
            IndexActivity.instance.isPaused = true;
        }
        Toast.makeText(getActivity(), "保存成功,部分设置重启桌面生效", Toast.LENGTH_SHORT).show();
    }

    /**
     * The tag is recorded first so that a call made before the view exists is not lost;
     * onViewCreated applies it later.
     */
    public final void showSection(String tag) {
        menuState = tag;

        // Both layouts are assigned together in onViewCreated, so a non-null music layout implies
        // the map layout is also set.
        if (musicSetLayout != null){
          musicSetLayout.setVisibility(View.GONE);
          mapSetLayout.setVisibility(View.GONE);
            // Both panels are hidden first, so an unrecognised tag leaves neither of them visible.
            switch ( tag) {
                case "音乐设置":
                    musicSetLayout.setVisibility(View.VISIBLE);
                    break;
                case "地图设置":
                    mapSetLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Inner class, so it can reach binding, activity, refreshSettings and onSettingsSaved of the
     * enclosing fragment directly. Dialog callbacks are given this listener, not the fragment.
     */
    public class SettingsClickListener implements View.OnClickListener {
        /**
         * The enclosing page; the dialog listeners reach it through this field.
         */
        public final SetMusicMapFragment fragment = SetMusicMapFragment.this;

        // 在界面线程上执行延迟任务
        public final class UiThreadTask implements Runnable {
            /**
             * Hands a DeferredActionRunnable built with code 1 and this task to the activity's UI
             * thread. It depends on the activity field that onViewCreated sets.
             */
            @Override
            public final void run() {
                activity.runOnUiThread(new DeferredActionRunnable(1, this));
            }
        }

        /**
         * Each branch either writes the new value at once, reading a switch's state after the
         * click has toggled it, or opens a shared dialog from SetActivity.instance with a callback
         * built from a numeric code and this listener. Any branch that opens a dialog dereferences
         * SetActivity.instance without a null check.
         */
        public void onClick(View v) {
            // A new option list is created on every click; AppHelper.addOption fills it with the
            // value, the label and the currently stored value for each choice.
            ArrayList list = new ArrayList<>();
            switch (v.getId()){
                // The reset button and its icon share one branch.
                case R.id.btn_reset:
                case R.id.icon_reset:
                    // 重置悬浮地图坐标补偿
                    CacheManager.putValue("float_map_buchang_x", "0");
                    CacheManager.putValue("float_map_buchang_y", "0");
                    // Refreshing after the write makes both offset labels show "0" straight away.
                    refreshSettings();
                    onSettingsSaved();
                    break;
                // Three views trigger the same full map and widget reset.
                case R.id.btn_reset_map:
                case R.id.icon_reset_map:
                case R.id.ll_clear_map:
                    CacheManager.removeValue("close_more_activity_view_model");
                    CacheManager.removeValue("sp_wallpaper_mode");
                    CacheManager.putValue("binding_home_widget_type1", "");
                    CacheManager.putValue("binding_home_widget_type", "");
                    CacheManager.putValue("show_map_where", "");
                    CacheManager.removeValue("bing_weather_app");
                    CacheManager.removeValue("bing_weather_app_desc");
                    CacheManager.removeValue("binding_map_two_app_packname");
                    // Splitting gives four names, and each one clears two keys; for example,
                    // "main" removes "activity_app_main" and "activity_app_last_main".
                    String small_aic = "main,widget_activity_name,widget_activity_name_3,widget_activity_name_4";
                    String[] aics =  small_aic.split(",");
                    for (int i=0; i<aics.length; i++) {
                        CacheManager.removeValue("activity_app_" + aics[i]);
                        CacheManager.removeValue("activity_app_last_" + aics[i]);
                    }
                    // The leading comma makes split return an empty first element, which Java
                    // keeps. The first pass therefore clears the bare keys, such as
                    // "small_widget_1024", and removes the widget keyed "", before handling the
                    // three numbered suffixes.
                    String small_widgets = ",androidwidget,androidwidget1,androidwidget2";
                    String[] widgets = small_widgets.split(",");
                    for (int i=0; i<widgets.length; i++) {
                        CacheManager.removeValue("small_widget_1024" + widgets[i]);
                        CacheManager.removeValue("small_widget_1024_info" + widgets[i]);
                        CacheManager.removeValue("full_android_widget" + widgets[i]);
                        AppWidgetHelper.getInstance().removeWidget(widgets[i]);
                    }

                    // The home activity reloads its content only if an instance exists; the keys
                    // are cleared either way.
                    if (IndexActivity.instance != null)
                        IndexActivity.instance.refreshContent();
                    onSettingsSaved();
                    break;
                // The slider ranges are -500 to 500 for Y and -800 to 800 for X. The stored value
                // must parse as an integer, because Integer.valueOf throws NumberFormatException
                // otherwise.
                case R.id.ll_float_map_y:
                    String float_map_buchang_y = CacheManager.getValue("float_map_buchang_y", "0");
                    SliderDialog sliderTwoDialog4 = SetActivity.instance.getSliderDialog();
                    sliderTwoDialog4.setOnChooseLis(new ScaleSettingListener(7, this));
                    sliderTwoDialog4.showSlider(-500, 500, Integer.valueOf(float_map_buchang_y), "Y坐标");
                    break;
                case R.id.ll_float_map_x:
                    String float_map_buchang_x = CacheManager.getValue("float_map_buchang_x", "0");
                    SliderDialog sliderTwoDialog5 = SetActivity.instance.getSliderDialog();
                    // This uses the app.settings CallbackDispatcher, written out in full, which is
                    // a different class from the imported app.home CallbackDispatcher used for
                    // rule 2.
                    sliderTwoDialog5.setOnChooseLis(new app.settings.CallbackDispatcher(5, this));
                    sliderTwoDialog5.showSlider(-800, 800, Integer.valueOf(float_map_buchang_x), "X坐标");
                    break;
                // Writes "1" or "0" and sets isRegistered on the home activity when it exists.
                case R.id.switch_video_radius:
                    CacheManager.putValue("switch_video_radius", binding.switchVideoRadius.isChecked() ? "1" : "0");
                    refreshSettings();
                    if (IndexActivity.instance != null)
                        IndexActivity.instance.isRegistered = true;//刷新首页
                    break;
                // Offers exactly two channels, the empty key and "system". The empty option's
                // label gets a suffix noting that notification permission is needed.
                case R.id.ll_bt_music_agreement:
                    String bluetooth_xieyi = CacheManager.getValue("bluetooth_xieyi", "");
                    AppHelper.addOption("", getBluetoothXieyiName("") + "(需开启通知权限)", bluetooth_xieyi, list);
                    AppHelper.addOption("system", getBluetoothXieyiName("system"), bluetooth_xieyi, list);
                    SelectDialog dialog000 = SetActivity.instance.getSelectDialog();
                    dialog000.setOnChooseLis(new IconOpacityCallback(7, this));
                    dialog000.show("请选择蓝牙使用通道", list);
                    break;
                // The first option stores an empty value and the second stores "app";
                // refreshSettings labels any value other than "" or "close" as opening the music
                // app.
                case R.id.ll_click_music_jump:
                    String music_click_jump = CacheManager.getValue("music_click_jump", "");
                    AppHelper.addOption("", "负一屏音乐", music_click_jump, list);
                    AppHelper.addOption("app", "打开音乐App", music_click_jump, list);
                    SelectDialog dialog00 = SetActivity.instance.getSelectDialog();
                    dialog00.setOnChooseLis(new SettingsCallback(4, this));
                    dialog00.show("首页点击音乐插件跳转到", list);
                    break;
                // Handles a default-page row that onViewCreated never registers with this
                // listener, so this branch is reached only if another view with this id is wired
                // up.
                case R.id.ll_home_default:
                    String start_home_default = CacheManager.getValue("start_home_default", "");
                    AppHelper.addOption("", "首页", start_home_default, list);
                    AppHelper.addOption("music", "音乐", start_home_default, list);
                    SelectDialog dialog7 = SetActivity.instance.getSelectDialog();
                    dialog7.setOnChooseLis(new CallbackAdapter(6, this));
                    dialog7.show("选择默认页面", list);
                    break;
                // A user who is not logged in gets a toast and no dialog. The activity-view label
                // gains a suffix when AppHelper reports that the build is not public-signed.
                case R.id.ll_index_map:
                    if (!UserSession.isLoggedIn()) {
                        Toast.makeText(getActivity(), StringConstants.noAccessTip, Toast.LENGTH_LONG).show();
                        break;
                    }
                    String binding_home_widget_type = CacheManager.getString2("binding_home_widget_type");
                    AppHelper.addOption("system_widget", "系统小部件", binding_home_widget_type, list);
                    AppHelper.addOption("activity_view", "活动视图" + (!AppHelper.getInstance().isPublicSigned() ? "(需官网下载公签版)" : ""), binding_home_widget_type, list);
                    AppHelper.addOption("map_float", "悬浮地图", binding_home_widget_type, list);
                    SelectDialog dialog10 = SetActivity.instance.getSelectDialog();
                    dialog10.setOnChooseLis(new MultiCallbackHandler(9, this));
                    dialog10.show("选择首页地图插件", list);
                    break;
                // Opens the app chooser for the music category and gets a MapChooseListener, the
                // same listener class the corner-scheme dialog below receives.
                case R.id.ll_bt_music_jump:
                    AppChooserView dialog2 = SetActivity.instance.getAppChooser();
                    dialog2.setOnChooseLis(new MapChooseListener(this));
                    dialog2.show("绑定切换蓝牙通道要跳转的App", "music");
                    break;
                // The first option stores an empty key, which getMusicAgreementName labels as the
                // general protocol. The other six labels come from getMusicAgreementName so that
                // the list matches what refreshSettings shows.
                case R.id.ll_music_agreement:
                    String music_sdk_agreement = CacheManager.getValue("music_sdk_agreement", "");
                    AppHelper.addOption("", "通用音乐(需开启通知权限)", music_sdk_agreement, list);
                    AppHelper.addOption("qq_music_car", getMusicAgreementName("qq_music_car"), music_sdk_agreement, list);
                    AppHelper.addOption("wecarflow", getMusicAgreementName("wecarflow"), music_sdk_agreement, list);
                    AppHelper.addOption("kugou_car_sdk", getMusicAgreementName("kugou_car_sdk"), music_sdk_agreement, list);
                    AppHelper.addOption("wangyi_car", getMusicAgreementName("wangyi_car"), music_sdk_agreement, list);
                    AppHelper.addOption("kuwo_auto", getMusicAgreementName("kuwo_auto"), music_sdk_agreement, list);
                    AppHelper.addOption("kuwo_auto_server", getMusicAgreementName("kuwo_auto_server"), music_sdk_agreement, list);
                    SelectDialog dialog0000= SetActivity.instance.getSelectDialog();
                    dialog0000.setOnChooseLis(new SettingCallback(5, this));
                    dialog0000.show("请选择音乐插件协议", list);
                    break;
                // Unlike the other choosers, this listener gets only a code and no reference to
                // this listener or the fragment.
                case R.id.ll_quick_music_app:
                    AppChooserView dialog4 = SetActivity.instance.getAppChooser();
                    dialog4.setOnChooseLis(new AppListChooseListener(0));
                    dialog4.show("常用音乐软件", "show_music_app");
                    break;
                // Offers schemes "0" to "4"; refreshSettings can also label "5", but it is not
                // offered here.
                case R.id.ll_float_radius:
                    String switch_float_map_radius = CacheManager.getString2("switch_float_map_radius");
                    AppHelper.addOption("0", "不启用", switch_float_map_radius, list);
                    AppHelper.addOption("1", "方案一", switch_float_map_radius, list);
                    AppHelper.addOption("2", "方案二", switch_float_map_radius, list);
                    AppHelper.addOption("3", "方案三(推荐)", switch_float_map_radius, list);
                    AppHelper.addOption("4", "方案四(第二推荐)", switch_float_map_radius, list);
                    SelectDialog dialog5 = SetActivity.instance.getSelectDialog();
                    dialog5.setOnChooseLis(new MapChooseListener(this));
                    dialog5.show("圆角方案", list);
                    break;
                case R.id.ll_music_api:
                    InputConfirmDialog dialog8 = SetActivity.instance.getInputDialog();
                    String musci_api = CacheManager.getString2("music_api1");
                    // This uses the app.settings SettingsCallback, written out in full, which
                    // differs from the imported app.home SettingsCallback used for the music-jump
                    // dialog.
                    dialog8.showWithOptions("粘贴您的规则", musci_api, "请粘贴规则,有疑问看官网:http://help.example",new app.settings.SettingsCallback(7, this), false, 5, "jsonarray");
                    break;
                case R.id.ll_music_api2:
                    InputConfirmDialog dialog9 = SetActivity.instance.getInputDialog();
                    String musci_api2 = CacheManager.getString2("music_api2");
                    // Rule 2 is edited with the same dialog setup as rule 1, with the callback
                    // changed to the imported app.home CallbackDispatcher with code 6.
                    dialog9.showWithOptions("粘贴您的规则", musci_api2, "当规则1获取不到,尝试获取规则2",new CallbackDispatcher(6, this), false, 5, "jsonarray");
                    break;
                // Only three of the scroll modes that refreshSettings recognises are offered: "",
                // "4" and "5".
                case R.id.ll_music_text_anim:
                    String music_text_anim = CacheManager.getString2("music_text_anim");
                    AppHelper.addOption("", "循环滚动", music_text_anim, list);
                    AppHelper.addOption("4", "每首歌1次", music_text_anim, list);
                    AppHelper.addOption("5", "不滚动", music_text_anim, list);
                    SelectDialog dialog6 = SetActivity.instance.getSelectDialog();
                    dialog6.setOnChooseLis(new MapChooseItemListener(this, 1));
                    dialog6.show("动画次数(降低渲染压力)", list);
                    break;

                // The options match the keys that refreshSettings labels: empty, "fang", "yuan"
                // and "hide".
                case R.id.ll_music_cd_style:
                    String fragment_cd_style = CacheManager.getString2("music_fragment_cd_style");
                    AppHelper.addOption("", "默认(方形封面+圆形CD)", fragment_cd_style, list);
                    AppHelper.addOption("fang", "方形封面", fragment_cd_style, list);
                    AppHelper.addOption("yuan", "圆形CD", fragment_cd_style, list);
                    AppHelper.addOption("hide", "不显示", fragment_cd_style, list);
                    SelectDialog dialog11 = SetActivity.instance.getSelectDialog();
                    dialog11.setOnChooseLis(new ChooseItemListener(this, 0));
                    dialog11.show("选择样式", list);
                    break;
                // Here show is called before the listener is set, the reverse of the other chooser
                // branches.
                case R.id.ll_music:
                    AppChooserView appDialog2 = SetActivity.instance.getAppChooser();
                    appDialog2.show("请选择要关联的音乐App", "music");
                    appDialog2.setOnChooseLis(new IconOpacityCallback(6, this));
                    break;
                // Opens the local music screen on top of the current activity.
                case R.id.ll_local_music_set:
                    Intent intent = new Intent(getActivity(), LocalMusicActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.ll_show_map_where:
                    String show_map_where = CacheManager.getValue("show_map_where", "");
                    AppHelper.addOption("", "始终显示", show_map_where, list);
                    AppHelper.addOption("naving", "导航时显示", show_map_where, list);
                    SelectDialog dialog66 = SetActivity.instance.getSelectDialog();
                    dialog66.setOnChooseLis(new MapChooseItemListener(this, 0));
                    dialog66.show("显示方式", list);
                    break;
                case R.id.ll_map:
                    AppChooserView dialog3 = SetActivity.instance.getAppChooser();
                    dialog3.setOnChooseLis(new ActionCallback(5, this));
                    dialog3.show("请选择关联的地图App", "map");
                    break;
                // Builds one option per stored name, split on commas, and skips empty entries; for
                // example, ",A,,B" yields the options A and B. The system Bluetooth option is
                // always added last.
                case R.id.ll_bt_music:
                    String bt_music_names = CacheManager.getString2("bt_music_names");
                    String bt_music_name = CacheManager.getString2("bt_music_name");
                    String[] blist = bt_music_names.split(",");
                    for (int i=0; i<blist.length; i++) {
                        if(blist[i].equals(""))continue;
                        AppHelper.addOption(blist[i], blist[i], bt_music_name, list);
                    }
                    AppHelper.addOption("com.android.bluetooth", "系统蓝牙", bt_music_name, list);
                    SelectDialog dialog = SetActivity.instance.getSelectDialog();
                    dialog.setOnChooseLis(new ChooseItemListener(this, 1));
                    dialog.show("请先播放蓝牙音乐并重启桌面", list);
                    break;
                // Turning this switch on forces the delay-close switch off and clears its key.
                // Turning it off leaves the other switch alone.
                case R.id.float_map_open_zhedang:
                    // 清空切换互斥
                    int open = binding.floatMapOpenZhedang.isChecked() ? 1 : 0;
                    // The other switch is changed through setChecked, which does not fire its
                    // click listener, so its key is cleared here by hand.
                    if(open == 1){
                        binding.floatMapDelayClose.setChecked(false);
                        CacheManager.putValue("float_map_delay_close", "");
                    }
                    CacheManager.putValue("float_map_open_zhedang", binding.floatMapOpenZhedang.isChecked() ? "1" : "");
                    onSettingsSaved();
                    break;
                // Mirror of the branch above, so the two options can never both be stored as "1"
                // after a click.
                case R.id.float_map_delay_close:
                    // 清空切换互斥
                    int float_map_delay_close = binding.floatMapDelayClose.isChecked() ? 1 : 0;
                    if(float_map_delay_close == 1){
                        binding.floatMapOpenZhedang.setChecked(false);
                        CacheManager.putValue("float_map_open_zhedang", "");
                    }
                    CacheManager.putValue("float_map_delay_close", binding.floatMapDelayClose.isChecked() ? "1" : "");
                    onSettingsSaved();
                    break;
                // Writes "1" or an empty value and refreshes, which shows or hides both rule rows
                // to match.
                case R.id.switch_music_api:
                    CacheManager.putValue("music_rule", binding.switchMusicApi.isChecked() ? "1" : "");
                    refreshSettings();
                    break;
                // Off is stored as "0", which refreshSettings reads as unchecked; an empty value
                // would count as on.
                case R.id.switch_music_bg_img:
                    CacheManager.putValue("switch_music_bg_img", binding.switchMusicBgImg.isChecked() ? "1" : "0");
                    refreshSettings();
                    onSettingsSaved();
                    break;
                case R.id.switch_main_music_bg_img:
                    CacheManager.putValue("switch_main_music_bg_img", binding.switchMainMusicBgImg.isChecked() ? "1" : "0");
                    refreshSettings();
                    onSettingsSaved();
                    break;
                //自启动
                case R.id.switch_boot_start_play_music:
                    // Writes "1" or "0"; refreshSettings then shows the boot-play row only when it
                    // is "1".
                    CacheManager.putValue("switch_boot_start_play_music", binding.switchBootStartPlayMusic.isChecked() ? "1" : "0");
                    refreshSettings();
                    break;


                case R.id.switch_lock_float_map:
                    // Turning the lock on only shows a confirmation dialog and leaves the branch
                    // without writing the key; the PermissionDialogListener receives what happens
                    // next.
                    if(binding.switchLockFloatMap.isChecked()){
                        DialogHelper.showChoiceDialog(activity, "提示", "确认末次悬浮地图显示的位置是正常的吧?(若有变更布局方向大小将自动解锁,需您再次来锁定)", new String[]{"暂不锁定", "是的,锁住"}, new PermissionDialogListener(this, 2));
                        break;
                    }

                    // Reached only when the switch was turned off, so this always writes an empty
                    // value.
                    CacheManager.putValue("switch_lock_float_map", binding.switchLockFloatMap.isChecked() ? "1" : "");
                    refreshSettings();
                    onSettingsSaved();
                    break;
                // Stores "1" or "0" with no refresh, since the switch already shows the new state.
                case R.id.switch_auto_start_amap:
                    CacheManager.putValue("bootstart_auto_amap", binding.switchAutoStartAmap.isChecked() ? "1" : "0");
                    break;
                // Writes "" or "close", the values refreshSettings reads for the big-music switch,
                // and sets the jump row's visibility right away.
                case R.id.switch_big_music:
                    if(binding.switchBigMusic.isChecked()){
                        CacheManager.putValue("music_click_jump", "");
                        binding.llClickMusicJump.setVisibility(View.VISIBLE);
                    }else {
                        CacheManager.putValue("music_click_jump", "close");
                        binding.llClickMusicJump.setVisibility(View.GONE);
                    }
                    refreshSettings();
                    onSettingsSaved();
                    break;
                // Writes "1" or "0" into the same key the corner-scheme dialog uses; turning the
                // switch off therefore also drops any chosen scheme. Without a refresh, the scheme
                // label updates only on the next refreshSettings.
                case R.id.switch_float_map_radius:
                    CacheManager.putValue("switch_float_map_radius", binding.switchFloatMapRadius.isChecked() ? "1" : "0");
                    // 来设置圆角方案
                    if(binding.switchFloatMapRadius.isChecked()){
                        binding.llFloatMapRadiusBg.setVisibility(View.VISIBLE);
                    }else {
                        binding.llFloatMapRadiusBg.setVisibility(View.GONE);
                    }
                    break;
                // Same pattern as the lock switch: turning it on only shows an information dialog,
                // and only turning it off writes the key, as an empty value.
                case R.id.switch_navi_jump_float_map:
                    if(binding.switchNaviJumpFloatMap.isChecked()){
                        DialogHelper.showChoiceDialog(activity, "提示", "当使用原车语音发起导航时,自动将路线同步到共存/悬浮版地图上（仅支持部分车机,原车地图不能禁用和卸载）", new String[]{"好的"}, new CloudBackupDialogListener(this, 2));
                        break;
                    }
                    CacheManager.putValue("listen_navi_start_navi", binding.switchNaviJumpFloatMap.isChecked() ? "1" : "");
                    refreshSettings();
                    onSettingsSaved();
                    break;

                // Stores "naving" or an empty value, matching the two choices in the show-where
                // dialog, and sets isPaused on the home activity when it exists.
                case R.id.switch_show_map_where:
                    CacheManager.putValue("show_map_where", binding.switchShowMapWhere.isChecked() ? "naving" : "");
                    if (null!=IndexActivity.instance) {
                        IndexActivity.instance.isPaused = true;
                    }
                    if(binding.switchShowMapWhere.isChecked()){
                        // When the map is limited to navigation, the wallpaper mode key is set to
                        // "1" unless App.wallpaperDisabled is true, in which case it is set to
                        // empty. The key is removed when the map is always shown.
                        CacheManager.putValue("sp_wallpaper_mode", App.wallpaperDisabled ? "" : "1");
                    }else {
                        CacheManager.removeValue("sp_wallpaper_mode");
                    }

                    if(binding.switchShowMapWhere.isChecked()){
                        showToast("首页地图将再发起导航时显示");
                    }else {
                        showToast("首页地图将一直显示");
                    }
                    break;
                // Inverted storage: a checked switch writes "0" and an unchecked one writes "1",
                // matching how refreshSettings reads this key.
                case R.id.switch_close_wallpaper_auto_amap:
                    CacheManager.putValue("close_wallpaper_auto_amap", binding.switchCloseWallpaperAutoAmap.isChecked() ? "0" : "1");
                    break;

                // Stores "1" or "0". Only when the option is turned on does it show the naming
                // instructions and create the background folder under App.sdcardPath.
                case R.id.switch_float_map_radius_bg:
                    CacheManager.putValue("switch_float_map_radius_bg", binding.switchFloatMapRadiusBg.isChecked() ? "1" : "0");

                    if(binding.switchFloatMapRadiusBg.isChecked()){
                        DialogHelper.showChoiceDialog(activity, "适合固定视角画面使用", "圆角背景图命名规则：\n" +
                                "如高德地图(包名:com.autonavi.amapauto)\n" +
                                "\n" +
                                "白天:com.autonavi.amapauto.jpg\n" +
                                "夜间:com.autonavi.amapauto_night.jpg\n" +
                                "\n" +
                                "放到目录:/sdcard/amcar/bg/\n" +
                                "\n" +
                                "其他应用也可以此规则设置\n" +
                                "\n" +
                                "示例图片可在主题壁纸-静态壁纸-右上角-共享壁纸里下载修改", new String[]{"好的"}, new EmptyDialogClickListener(1));

                        // The folder is created only if it does not exist yet, so repeated clicks
                        // leave an existing folder unchanged.
                        String cdir = App.sdcardPath  + "/amcar/bg/";
                        File dir = new File(cdir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    }
                    break;


            }
        }
    }

    /**
     * Short toast on the current activity, used by the show-where switch.
     */
    public final void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
