/*
 * Builds a settings page: it inflates a layout, binds its required child views, shows stored
 * values from CacheManager in switches and labels, and writes new values back when the user
 * clicks. onViewCreated fills the option lists, gives every bound control the same click handler,
 * and then calls refreshSwitches, so the page opens in the cached state. ClickHandler either
 * stores a switch's state at once or opens a choice, selection or slider dialog taken from
 * SetActivity.instance, passing a listener that receives the handler. Flags are stored as strings
 * and read as on only when they equal "1".
 */
package app.settings;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.DialogHelper;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ActivityViewBinding;
import app.dialog2.AppChooserView;
import app.dialog2.CallbackAdapter;
import app.dialog2.MultiCallbackHandler;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.CallbackDispatcher;
import app.home.IconOpacityCallback;
import app.ui.AppPickerCallback;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings fragment whose binding is an ActivityViewBinding built in createBinding; every later
 * method casts the inherited binding field to that type, so it relies on createBinding having run
 * first.
 */
public class LrcParser extends BindingFragment {

    /**
     * Host activity, null until onViewCreated assigns it; the choice dialogs in ClickHandler are
     * opened on it.
     */
    public FragmentActivity activity;
    /**
     * Gesture actions offered by the four fling rows and the click row, filled in onViewCreated
     * with keys whose labels come from getActionName.
     */
    public List<SelectItem> gestureItems = new ArrayList<>();
    /**
     * Filled in onViewCreated with four key and label pairs; no method here reads it afterwards.
     */
    public List<SelectItem> homeItems = new ArrayList<>();
    /**
     * Screen choices for the default-screen row, keyed so that getScreenName turns each key back
     * into the same label.
     */
    public List<SelectItem> screenItems = new ArrayList<>();
    /**
     * Integer code of 0, passed to some dialog listeners next to the handler.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * One handler instance is shared by every control; it tells them apart by view id.
     */
    public View.OnClickListener clickListener = new ClickHandler();
    /**
     * Maps a stored screen key to its display label; any key not listed, including "main" and the
     * empty default, falls through to the main-screen label. For example "widget3" gives the first
     * secondary-screen label.
     */
    public static String getScreenName(String name) {
        switch (name) {
            default:
                return "主屏";
            case "widget1":
                return "插件栏屏";
            case "widget3":
                return "副屏1";
            case "widget4":
                return "副屏2";
        }
    }
    /**
     * Maps a stored gesture action key to its label. Unknown keys and the empty string that
     * refreshSwitches uses as the default give the same label as "showapp", so a gesture that was
     * never set shows as that choice.
     */
    public static String getActionName(String name) {
        switch (name) {
            default:
                return "选择切换App";
            case "none":
                return "无";
            case "showapp":
                return "选择切换App";
            case "fullscreen":
                return "全屏打开(应用可能会重启)";
            case "fullscreenview":
                return "画中画窗口铺满/恢复";
            case "goback":
                return "模拟返回(android10及以上)";
            case "exit":
                return "退出App";
            case "restart":
                return "重启App";
            case "hideview":
                return "隐藏画中画(显示壁纸)";
            case "changeposition":
                return "双画中画位置临时交换";
            case "changeintent":
                return "双画显示App临时对换";
            case "homehomechange":
                return "双首页切换";
        }
    }

    /**
     * Inflates the layout without attaching it and looks up each child the binding needs, in a
     * fixed order. Any missing child ends the build with an exception, so the layout must contain
     * every id checked here.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_set_activity_view, parent, false);
        // Every child view is required; the first missing one is reported by its id
        int id;
        // Labelled block: each lookup stores its id in id before testing it, so a break leaves id
        // holding the first id that was not found. If every lookup succeeds, the block returns and
        // the code after it never runs.
        missingId: {
            id = R.id.activity_view_amap_chongdie;
            SwitchCompat amapOverlap = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (amapOverlap == null) {
                break missingId;
            }
            id = R.id.activity_view_amap_chongdie2;
            SwitchCompat amapOverlap2 = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (amapOverlap2 == null) {
                break missingId;
            }
            id = R.id.activity_view_amap_inputmanage;
            SwitchCompat amapInput = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (amapInput == null) {
                break missingId;
            }
            id = R.id.activity_view_applist_fullscreen;
            SwitchCompat applistFullscreen = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (applistFullscreen == null) {
                break missingId;
            }
            id = R.id.activity_view_click_fangan;
            SwitchCompat clickScheme = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (clickScheme == null) {
                break missingId;
            }
            id = R.id.confirm_open_activity_view;
            SwitchCompat confirmOpen = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (confirmOpen == null) {
                break missingId;
            }
            id = R.id.ll_activity_view_click_fangan;
            // This row must exist for the build to pass, but it is not handed to the binding.
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ll_activity_view_dpi;
            LinearLayout dpiLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (dpiLayout == null) {
                break missingId;
            }
            id = R.id.ll_activity_view_remember_last;
            LinearLayout rememberLastLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (rememberLastLayout == null) {
                break missingId;
            }
            id = R.id.ll_clear_view;
            LinearLayout clearViewLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (clearViewLayout == null) {
                break missingId;
            }
            id = R.id.ll_default_activity_view;
            LinearLayout defaultActivityLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (defaultActivityLayout == null) {
                break missingId;
            }
            id = R.id.ll_move_area_height;
            LinearLayout moveAreaLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (moveAreaLayout == null) {
                break missingId;
            }
            id = R.id.ll_scroll_click_click;
            LinearLayout scrollClickLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (scrollClickLayout == null) {
                break missingId;
            }
            id = R.id.ll_scroll_down_click;
            LinearLayout scrollDownLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (scrollDownLayout == null) {
                break missingId;
            }
            id = R.id.ll_scroll_left_click;
            LinearLayout scrollLeftLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (scrollLeftLayout == null) {
                break missingId;
            }
            id = R.id.ll_scroll_right_click;
            LinearLayout scrollRightLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (scrollRightLayout == null) {
                break missingId;
            }
            id = R.id.ll_scroll_up_click;
            LinearLayout scrollUpLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (scrollUpLayout == null) {
                break missingId;
            }
            id = R.id.ll_switch_black_screen;
            LinearLayout blackScreenLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (blackScreenLayout == null) {
                break missingId;
            }
            id = R.id.ll_use_activity_view;
            LinearLayout useActivityViewLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (useActivityViewLayout == null) {
                break missingId;
            }
            id = R.id.screen_off_release_acview;
            SwitchCompat screenOffRelease = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (screenOffRelease == null) {
                break missingId;
            }
            id = R.id.switch_black_screen;
            SwitchCompat blackScreenSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (blackScreenSwitch == null) {
                break missingId;
            }
            id = R.id.switch_show_activity_move;
            SwitchCompat showMoveSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (showMoveSwitch == null) {
                break missingId;
            }
            id = R.id.switch_show_activity_move_size;
            SwitchCompat showMoveSizeSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
            if (showMoveSizeSwitch == null) {
                break missingId;
            }
            id = R.id.txt_activity_view_dpi;
            TextView dpiText = (TextView) ViewBindings.findChildViewById(view, id);
            if (dpiText == null) {
                break missingId;
            }
            id = R.id.txt_activity_view_remember_last;
            TextView rememberLastText = (TextView) ViewBindings.findChildViewById(view, id);
            if (rememberLastText == null) {
                break missingId;
            }
            id = R.id.txt_default_activity_view;
            TextView defaultActivityText = (TextView) ViewBindings.findChildViewById(view, id);
            if (defaultActivityText == null) {
                break missingId;
            }
            id = R.id.txt_move_area_height;
            TextView moveAreaHeightText = (TextView) ViewBindings.findChildViewById(view, id);
            if (moveAreaHeightText == null) {
                break missingId;
            }
            id = R.id.txt_scroll_click_click;
            TextView scrollClickText = (TextView) ViewBindings.findChildViewById(view, id);
            if (scrollClickText == null) {
                break missingId;
            }
            id = R.id.txt_scroll_down_click;
            TextView scrollDownText = (TextView) ViewBindings.findChildViewById(view, id);
            if (scrollDownText == null) {
                break missingId;
            }
            id = R.id.txt_scroll_left_click;
            TextView scrollLeftText = (TextView) ViewBindings.findChildViewById(view, id);
            if (scrollLeftText == null) {
                break missingId;
            }
            id = R.id.txt_scroll_right_click;
            TextView scrollRightText = (TextView) ViewBindings.findChildViewById(view, id);
            if (scrollRightText == null) {
                break missingId;
            }
            id = R.id.txt_scroll_up_click;
            TextView scrollUpText = (TextView) ViewBindings.findChildViewById(view, id);
            if (scrollUpText == null) {
                break missingId;
            }
            // Argument order must match the ActivityViewBinding constructor exactly. The root view
            // is cast to RelativeLayout, so the layout's root must be of that type.
            return new ActivityViewBinding((RelativeLayout) view, amapOverlap, amapOverlap2, amapInput,
                    applistFullscreen, clickScheme, confirmOpen, dpiLayout, rememberLastLayout,
                    clearViewLayout, defaultActivityLayout, moveAreaLayout, scrollClickLayout,
                    scrollDownLayout, scrollLeftLayout, scrollRightLayout, scrollUpLayout,
                    blackScreenLayout, useActivityViewLayout, screenOffRelease, blackScreenSwitch,
                    showMoveSwitch, showMoveSizeSwitch, dpiText, rememberLastText, defaultActivityText,
                    moveAreaHeightText, scrollClickText, scrollDownText, scrollLeftText,
                    scrollRightText, scrollUpText);
        }
        // Turns the missing id into its resource name, so the message names the view rather than a
        // raw integer.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    /**
     * Returns the screen density in dots per inch. On API 23 and above it reads fresh metrics from
     * the default display through the WindowManager service; on older releases it uses the
     * resources' display metrics. It needs a fragment that is attached to an activity.
     */
    public final int getDpi(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getSystemService(Class) is available only from API 23, which is why the branch
            // checks the version.
            WindowManager _WM = getActivity().getSystemService(WindowManager.class);
            DisplayMetrics _DM = new DisplayMetrics();
            _WM.getDefaultDisplay().getMetrics(_DM);
            return _DM.densityDpi;
        }else{
            return getActivity().getResources().getDisplayMetrics().densityDpi;
        }
    }
    /**
     * Copies every stored setting into the bound controls and does no writes. It is called after
     * each direct write, so the controls always show what the cache now holds rather than the raw
     * click state.
     */
    public final void refreshSwitches() {
        // "0" and "1" pick the first two labels; any other stored value, such as "2", shows the
        // third label.
        String rememberLast = CacheManager.getValue("activity_view_remember_last", "0");
        ((ActivityViewBinding) binding).rememberLastText.setText(rememberLast.equals("0") ? "初次绑定app" : (rememberLast.equals("1") ? "末次使用app" : "不默认打开(显示壁纸)"));
        // Defaults of "1" here mean both move switches show as on until the user turns them off.
        String showSize = CacheManager.getValue("switch_show_activity_move_size", "1");
        ((ActivityViewBinding) binding).showMoveSizeSwitch.setChecked(showSize.equals("1"));
        String show = CacheManager.getValue("switch_show_activity_move", "1");
        ((ActivityViewBinding) binding).showMoveSwitch.setChecked(show.equals("1"));
        ((ActivityViewBinding) binding).moveAreaLayout.setVisibility(!((ActivityViewBinding) binding).showMoveSwitch.isChecked() ? View.GONE : View.VISIBLE);
        // The empty default leaves the height label blank until a height is stored; the slider
        // uses its own default.
        String height = CacheManager.getValue("activity_move_area_height", "");
        ((ActivityViewBinding) binding).moveAreaHeightText.setText(height);
        // These switches are cleared by the click handler by storing "", and "" reads as off here
        // just like any value other than "1".
        String chongdie = CacheManager.getValue("activity_view_amap_chongdie", "");
        ((ActivityViewBinding) binding).amapOverlap.setChecked(chongdie.equals("1"));
        String chongdie2 = CacheManager.getValue("activity_view_amap_chongdie2", "");
        ((ActivityViewBinding) binding).amapOverlap2.setChecked(chongdie2.equals("1"));
        String fangan = CacheManager.getValue("activity_view_click_fangan", "1");
        ((ActivityViewBinding) binding).clickScheme.setChecked(fangan.equals("1"));
        String input = CacheManager.getValue("activity_view_amap_input", "");
        ((ActivityViewBinding) binding).amapInput.setChecked(input.equals("1"));
        // Unlike the others, this key is read through getString2 without a default; the result is
        // compared with "1".
        String fullscreen = CacheManager.getString2("activity_view_applist_fullscreen");
        ((ActivityViewBinding) binding).applistFullscreen.setChecked(fullscreen.equals("1"));

        String confirmOpen = CacheManager.getValue("confirm_open_activity_view", "0");
        ((ActivityViewBinding) binding).confirmOpen.setChecked(confirmOpen.equals("1"));
        // With no stored value, the current screen density from getDpi is shown; for example, a
        // 320 dpi display shows "320".
        String dpi = CacheManager.getValue("acview_dpi", ""+getDpi());
        ((ActivityViewBinding) binding).dpiText.setText(""+dpi);
        // Each fling direction and the click gesture show the label of their stored action; an
        // unset action shows the "showapp" label because of the fallback in getActionName.
        String scroll_click = CacheManager.getValue("acview_fling_click", "");
        ((ActivityViewBinding) binding).scrollClickText.setText(getActionName(scroll_click));
        String scroll_up = CacheManager.getValue("acview_fling_up", "");
        ((ActivityViewBinding) binding).scrollUpText.setText(getActionName(scroll_up));
        String scroll_down = CacheManager.getValue("acview_fling_down", "");
        ((ActivityViewBinding) binding).scrollDownText.setText(getActionName(scroll_down));
        String scroll_left = CacheManager.getValue("acview_fling_left", "");
        ((ActivityViewBinding) binding).scrollLeftText.setText(getActionName(scroll_left));
        String scroll_right = CacheManager.getValue("acview_fling_right", "");
        ((ActivityViewBinding) binding).scrollRightText.setText(getActionName(scroll_right));
        // An unset default screen shows the main-screen label.
        String d_activity_view = CacheManager.getValue("default_activity_view", "");
        ((ActivityViewBinding) binding).defaultActivityText.setText(getScreenName(d_activity_view));
        // The default for this switch depends on App.isCacheReady when no value has been stored.
        String black_screen_view = CacheManager.getValue("switch_black_screen", App.isCacheReady?"1":"0");
        ((ActivityViewBinding) binding).blackScreenSwitch.setChecked(black_screen_view.equals("1"));
        // The black-screen row is shown only on API 28 (Android 9) and below, and is hidden on
        // newer releases.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            ((ActivityViewBinding) binding).blackScreenLayout.setVisibility(View.VISIBLE);
        }else{
            ((ActivityViewBinding) binding).blackScreenLayout.setVisibility(View.GONE);
        }
        // Defaults to "1", so this switch shows as on until it is turned off.
        String srelease = CacheManager.getValue("screen_off_release_acview", "1");
        ((ActivityViewBinding) binding).screenOffRelease.setChecked(srelease.equals("1"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * After a save it sets isPaused on the live IndexActivity, if there is one, and shows a short
     * toast on the fragment's activity. The null check lets saving work even when IndexActivity
     * has no instance.
     */
    public static void notifySaved(LrcParser f){
                IndexActivity indexActivity = IndexActivity.instance;
                if (indexActivity != null) {
                    indexActivity.isPaused = true;
                }
                Toast.makeText(f.getActivity(),"保存成功,部分设置重启桌面生效",Toast.LENGTH_SHORT).show();
    }
    /**
     * Handles clicks for every bound control. Switch clicks read isChecked, which the switch has
     * already toggled by the time onClick runs. Rows that need a choice open a dialog and return
     * without writing; the listener they set takes over from there.
     */
    public class ClickHandler implements View.OnClickListener {
        /**
         * The enclosing page; the dialog listeners reach it through this field.
         */
        public final LrcParser fragment = LrcParser.this;

        @Override
        public void onClick(View view) {
            // Declared outside the switch so that several cases can assign them.
            AppChooserView appChooser;
            SelectDialog selectDialog;
            // Ids with no case end in the default branch, which returns without doing anything.
            switch (view.getId()) {
                case R.id.switch_black_screen:
                    // The write happens before the alert, so the setting is stored even if the
                    // user dismisses the alert.
                    CacheManager.putValue("switch_black_screen",((ActivityViewBinding) binding).blackScreenSwitch.isChecked()?"1":"0");
                    if (((ActivityViewBinding) binding).blackScreenSwitch.isChecked()) {
                        DialogHelper.showAlert(getActivity(), "提示", "开启成功,若出现页面卡死,请关闭此功能", null);
                    }
                   notifySaved(LrcParser.this);
                    break;
                case R.id.switch_show_activity_move:
                    CacheManager.putValue("switch_show_activity_move",((ActivityViewBinding) binding).showMoveSwitch.isChecked()?"1":"0");
                    ((ActivityViewBinding) binding).moveAreaLayout.setVisibility(!((ActivityViewBinding) binding).showMoveSwitch.isChecked() ? View.GONE : View.VISIBLE);
                    notifySaved(LrcParser.this);
                    break;
                case R.id.switch_show_activity_move_size:
                    CacheManager.putValue("switch_show_activity_move_size",((ActivityViewBinding) binding).showMoveSizeSwitch.isChecked()?"1":"0");
                    notifySaved(LrcParser.this);
                    break;
                case R.id.activity_view_amap_chongdie:
                    // Turning this switch on stores nothing here; it only opens a two-button
                    // choice whose listener receives this handler. Turning it off stores "" and
                    // refreshes the page.
                    if (((ActivityViewBinding) binding).amapOverlap.isChecked()) {
                    	String[] clicks = new String[]{"取消", "立即开启"};
                    	DialogHelper.showChoiceDialog(activity, "提示", "当你的地图版本会出现重叠问题尝试开启,若本身是正常的不要开启,以免出现其他问题", clicks, new ActionDialogListener(1, this));
                    }else{
                    CacheManager.putValue("activity_view_amap_chongdie",((ActivityViewBinding) binding).amapOverlap.isChecked()?"1":"");
                    refreshSwitches();
                    }
                    break;
                case R.id.activity_view_amap_chongdie2:
                    // Same pattern as the previous switch, but for the second overlap key and with
                    // a different listener class.
                    if (((ActivityViewBinding) binding).amapOverlap2.isChecked()) {
                    	String[] clicks = new String[]{"取消", "立即开启"};
                    	DialogHelper.showChoiceDialog(activity, "提示", "当你的地图版本会出现重叠问题尝试开启,若本身是正常的不要开启,以免出现其他问题", clicks, new DialogActionListener(1, this));
                    }else{
                    CacheManager.putValue("activity_view_amap_chongdie2",((ActivityViewBinding) binding).amapOverlap2.isChecked()?"1":"");
                    refreshSwitches();
                    }
                    break;
                case R.id.activity_view_amap_inputmanage:
                    // On only opens a confirmation dialog; off stores "" under
                    // activity_view_amap_input, the key that refreshSwitches reads for this
                    // switch.
                    if (((ActivityViewBinding) binding).amapInput.isChecked()) {
                    String[] clicks = new String[]{"取消", "立即开启"};
                    DialogHelper.showChoiceDialog(activity, "提示", "当你的地图输入法无法使用尝试开启,可能会出现其他问题,请再关闭", clicks, new ClipboardDialogListener(this, DEFAULT_FLAG));
                    }else{
                    CacheManager.putValue("activity_view_amap_input",((ActivityViewBinding) binding).amapInput.isChecked()?"1":"");
                    refreshSwitches();
                    }
                    break;
                case R.id.activity_view_applist_fullscreen:
                    // Stored and refreshed at once with no confirmation; off is stored as "".
                    CacheManager.putValue("activity_view_applist_fullscreen",((ActivityViewBinding) binding).applistFullscreen.isChecked()?"1":"");
                    refreshSwitches();
                    break;
                case R.id.activity_view_click_fangan:
                    // Besides storing and refreshing, it sets isRegistered on IndexActivity when
                    // that activity has a live instance.
                    CacheManager.putValue("activity_view_click_fangan",((ActivityViewBinding) binding).clickScheme.isChecked()?"1":"0");
                    refreshSwitches();
                    if (IndexActivity.instance != null) {
                        IndexActivity.instance.isRegistered = true;
                    }
                    break;
                case R.id.confirm_open_activity_view:
                    // Turning this on goes through a warning dialog first; turning it off stores
                    // "" and refreshes.
                    if (((ActivityViewBinding) binding).confirmOpen.isChecked()) {

                    String[] clicks = new String[]{"取消", "立即开启"};
                    DialogHelper.showChoiceDialog(activity, "安全警告", "请确认您画中画是否已经设置成功并且能正常使用?若没测试成功,开启后可能造成反复弹出页面,无法使用", clicks, new ConfirmClickListener(this, 1));
                    }else{
                    CacheManager.putValue("confirm_open_activity_view",((ActivityViewBinding) binding).confirmOpen.isChecked()?"1":"");
                    refreshSwitches();
                    }
                    break;
                case R.id.ll_use_activity_view:

                     // Uses the app chooser owned by SetActivity.instance, which must be non-null
                     // here, as it must for every dialog case below. The chooser is shown for the
                     // show_activity_view_app key.
                     appChooser = SetActivity.instance.getAppChooser();
                    appChooser.setOnChooseLis(new AppPickerCallback());
                    appChooser.show("默认画中画软件", "show_activity_view_app");
                    break;
                case R.id.ll_clear_view:

                    // Blanks both binding-type keys, then removes the per-screen app entries. For
                    // the four names in the list this makes eight removals, from activity_app_main
                    // and activity_app_last_main through to activity_app_widget_activity_name_4
                    // and activity_app_last_widget_activity_name_4.
                    CacheManager.putValue("binding_home_widget_type1", "");
                    CacheManager.putValue("binding_home_widget_type", "");
                    String[] split = "main,widget_activity_name,widget_activity_name_3,widget_activity_name_4".split(",");
                    for (int i = 0; i < split.length; i++) {
                        CacheManager.removeValue("activity_app_" + split[i]);
                        CacheManager.removeValue("activity_app_last_" + split[i]);
                    }
                    notifySaved(LrcParser.this);
                    break;
                    case R.id.ll_default_activity_view:
                    // Opens the shared selection dialog with the four screen items; the selected
                    // value is handled by the listener, created with code 1.
                    selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new SettingsCallback(1,this));
                    selectDialog.show("默认默认屏幕", screenItems);
                    break;
                case R.id.ll_move_area_height:
                    // The slider starts at the stored height, or at the pixel size of the
                    // widght_move dimension when none is stored. Integer.valueOf throws if the
                    // stored text is not a whole number.
                    String heightSet = CacheManager.getValue("activity_move_area_height", getResources().getDimensionPixelSize(R.dimen.widght_move)+"");
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new ScaleSettingListener(DEFAULT_FLAG, this));
                    // Range is 0 to 150. A starting value outside that range comes straight from
                    // the cache or from the dimension.
                    sliderDialog.showSlider(0, 150, Integer.valueOf(heightSet), "请调整高度");
                    break;
                case R.id.ll_activity_view_dpi:
                    // A WindowManager is first fetched by its service name, then replaced by the
                    // class-based lookup on API 23 and above; both give the default display used
                    // for the hint.
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        wm = getActivity().getSystemService(WindowManager.class);
                    }
                    DisplayMetrics dm2 = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm2);
                    // The slider starts at the stored DPI or at the current density, and is
                    // limited to 1 to 500. The hint shows the density measured just above, so the
                    // user can compare it with the value being set.
                    String dpiSet = CacheManager.getValue("acview_dpi", getDpi()+"");
                    SliderDialog sliderDialog2 = SetActivity.instance.getSliderDialog();
                    sliderDialog2.setOnChooseLis(new app.dialog2.SettingsCallback(3, this));
                    sliderDialog2.showSliderWithTip("请调整DPI", 1, 500, Integer.valueOf(dpiSet),"原系统dpi:"+dm2.densityDpi);
                    break;
                case R.id.ll_scroll_up_click:
                    // Each fling direction and the click row open the same gesture list; only the
                    // listener class passed with the handler differs between them.
                    selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new CallbackAdapter(2,this));
                    selectDialog.show("绑定事件", gestureItems);
                    break;
                case R.id.ll_scroll_down_click:
                     selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new MultiCallbackHandler(2,this));
                    selectDialog.show("绑定事件", gestureItems);
                    break;
                case R.id.ll_scroll_left_click:
                     selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new CallbackDispatcher(1,this));
                    selectDialog.show("绑定事件", gestureItems);
                    break;
                case R.id.ll_scroll_right_click:
                     selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new WidgetListener(DEFAULT_FLAG,this));
                    selectDialog.show("绑定事件", gestureItems);
                    break;
                case R.id.ll_scroll_click_click:
                     selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new IconOpacityCallback(1,this));
                    selectDialog.show("绑定事件", gestureItems);
                    break;
                case R.id.ll_activity_view_remember_last:
                    // Options are built fresh on each click; the stored value is passed to
                    // addOption with every option, along with that option's key and label.
                    ArrayList list = new ArrayList();
                    String name = CacheManager.getValue("activity_view_remember_last", "0");
                    AppHelper.addOption("0", "初次绑定app", name, list);
                    AppHelper.addOption("1", "末次使用app", name, list);
                    AppHelper.addOption("2", "不默认打开(显示壁纸)", name, list);
                    SelectDialog wheelPickerDialog = SetActivity.instance.getSelectDialog();
                    // The listener gets code 14 together with the handler.
                    wheelPickerDialog.setOnChooseLis(new SettingsCallback(14, this));
                    wheelPickerDialog.show("打开画中画应用", list);
                    break;
                case R.id.screen_off_release_acview:
                    // Stored straight away as "1" or "0", with no refresh and no toast.
                    CacheManager.putValue("screen_off_release_acview", ((ActivityViewBinding) binding).screenOffRelease.isChecked() ? "1" : "0");
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Order matters here: activity is set before any dialog can use it, the lists are cleared
     * before being refilled so that recreating the view does not add the same entries twice,
     * listeners are attached next, and refreshSwitches runs last so the controls start from the
     * cached values.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured once per view creation and used later by ClickHandler.
        activity = getActivity();
        homeItems.clear();
        gestureItems.clear();
        screenItems.clear();
        AppHelper.addOption("no", "无","", homeItems);
        AppHelper.addOption("gohome", "返回氢桌面","", homeItems);
        AppHelper.addOption("gomusic", "打开音乐app","", homeItems);
        AppHelper.addOption("closefloatmusic", "暂时关闭悬浮音乐","", homeItems);
        // The gesture keys here must match the cases in getActionName; otherwise a selection would
        // be saved under a key whose label falls back to the "showapp" text.
        AppHelper.addOption("none", getActionName("none"), "", gestureItems);
        AppHelper.addOption("showapp", getActionName("showapp"), "", gestureItems);
        AppHelper.addOption("fullscreen", getActionName("fullscreen"), "", gestureItems);
        AppHelper.addOption("fullscreenview", getActionName("fullscreenview"), "", gestureItems);
        AppHelper.addOption("goback", getActionName("goback"), "", gestureItems);
        AppHelper.addOption("exit", getActionName("exit"), "", gestureItems);
        AppHelper.addOption("restart", getActionName("restart"), "", gestureItems);
        AppHelper.addOption("hideview", getActionName("hideview"), "", gestureItems);
        AppHelper.addOption("changeposition", getActionName("changeposition"), "", gestureItems);
        AppHelper.addOption("changeintent", getActionName("changeintent"), "", gestureItems);
        AppHelper.addOption("homehomechange", getActionName("homehomechange"), "", gestureItems);
        // Screen keys; "main" has no case of its own in getScreenName and gets the default
        // main-screen label.
        AppHelper.addOption("main", getScreenName("main"), "", screenItems);
        AppHelper.addOption("widget1", getScreenName("widget1"), "", screenItems);
        AppHelper.addOption("widget3", getScreenName("widget3"), "", screenItems);
        AppHelper.addOption("widget4", getScreenName("widget4"), "", screenItems);
        ((ActivityViewBinding) binding).showMoveSwitch.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).showMoveSizeSwitch.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).clearViewLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).confirmOpen.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).useActivityViewLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).scrollUpLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).scrollDownLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).scrollLeftLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).scrollRightLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).scrollClickLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).applistFullscreen.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).defaultActivityLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).amapOverlap.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).amapOverlap2.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).rememberLastLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).moveAreaLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).amapInput.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).dpiLayout.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).clickScheme.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).blackScreenSwitch.setOnClickListener(clickListener);
        ((ActivityViewBinding) binding).screenOffRelease.setOnClickListener(clickListener);
        // Runs after the listeners are attached; refreshSwitches only sets values and does not
        // click anything, so no handler fires during the initial fill.
        refreshSwitches();
    }
}
