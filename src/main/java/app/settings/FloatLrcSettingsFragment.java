/*
 * Runs the settings page for the floating lyrics window and the lyrics dashboard on a second
 * screen. createBinding inflates the layout and checks that every child view exists. onViewCreated
 * attaches one shared click listener and fills the views from stored settings through
 * refreshViews. A click on a switch writes its setting at once and reloads, starts or refreshes
 * FloatButtonService. A click on a row opens a select, slider or input dialog from
 * SetActivity.instance, and the callback object passed to that dialog receives a numeric code and
 * a route back to this fragment.
 */
package app.settings;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.binding.SettingsBinding;
import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.UserSession;
import app.core.DialogHelper;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.dialog2.ActionCallback;
import app.dialog2.CallbackAdapter;
import app.dialog2.MultiCallbackHandler;
import app.dialog2.SelectDialog;
import app.dialog2.SettingsCallback;
import app.dialog2.SliderDialog;
import app.home.CallbackDispatcher;
import app.home.IconOpacityCallback;
import app.home.ScaleSettingCallback;
import app.home.ValueInputCallback;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen whose view references live in a SettingsBinding, so each use casts the inherited
 * binding field to that type.
 */
public class FloatLrcSettingsFragment extends BindingFragment {

    public static final int ZERO =0;
    /**
     * Captured in onViewCreated so that runnables posted with a delay can reach the activity
     * later. It is null until then.
     */
    public FragmentActivity activity;
    /**
     * Option list shared by the click, double-click and long-click dialogs. It is rebuilt each
     * time the view is created.
     */
    public List<SelectItem> selectItems = new ArrayList<>();
    /**
     * A single listener instance serves every clickable view and tells them apart by view id.
     */
    public SettingClickListener clickListener = new SettingClickListener();

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup container) {
        // The view is inflated with attachToRoot false, so this method returns the root unattached
        // inside the binding.
        View root = layoutInflater.inflate(R.layout.fragment_set_float_music_lrc, container, false);
        // Each lookup assigns the id it is about to try, so after a break this variable still
        // holds the id that was not found, and the exception can name it.
        int id;
        // Every required child must be present; otherwise report the first missing id
        find:
        {
            id = R.id.ll_binding_title;
            LinearLayout llBindingTitle = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llBindingTitle == null) break find;
            id = R.id.ll_click;
            LinearLayout llClick = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llClick == null) break find;
            id = R.id.ll_double_click;
            LinearLayout llDoubleClick = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llDoubleClick == null) break find;
            id = R.id.ll_long_click;
            LinearLayout llLongClick = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llLongClick == null) break find;
            id = R.id.ll_lrc_dash_screen;
            LinearLayout llLrcDashScreen = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llLrcDashScreen == null) break find;
            id = R.id.ll_lrc_dash_x;
            LinearLayout llLrcDashX = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llLrcDashX == null) break find;
            id = R.id.ll_lrc_dash_y;
            LinearLayout llLrcDashY = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llLrcDashY == null) break find;
            id = R.id.ll_music_current_font_size;
            LinearLayout llMusicCurrentFontSize = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llMusicCurrentFontSize == null) break find;
            id = R.id.ll_music_font_size;
            LinearLayout llMusicFontSize = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llMusicFontSize == null) break find;
            id = R.id.ll_music_line_height;
            LinearLayout llMusicLineHeight = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llMusicLineHeight == null) break find;
            id = R.id.ll_music_text_align;
            LinearLayout llMusicTextAlign = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llMusicTextAlign == null) break find;
            id = R.id.ll_size;
            LinearLayout llSize = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llSize == null) break find;
            id = R.id.ll_size_height;
            LinearLayout llSizeHeight = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llSizeHeight == null) break find;
            id = R.id.ll_widget_bg_opacity;
            LinearLayout llWidgetBgOpacity = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llWidgetBgOpacity == null) break find;
            id = R.id.switch_float_music_lrc_set_bg;
            SwitchCompat switchFloatMusicLrcSetBg = (SwitchCompat) ViewBindings.findChildViewById(root, id);
            if (switchFloatMusicLrcSetBg == null) break find;
            id = R.id.switch_lrc_dashboard;
            SwitchCompat switchLrcDashboard = (SwitchCompat) ViewBindings.findChildViewById(root, id);
            if (switchLrcDashboard == null) break find;
            id = R.id.switch_show_float_music;
            SwitchCompat switchShowFloatMusic = (SwitchCompat) ViewBindings.findChildViewById(root, id);
            if (switchShowFloatMusic == null) break find;
            id = R.id.switch_show_float_music_always;
            SwitchCompat switchShowFloatMusicAlways = (SwitchCompat) ViewBindings.findChildViewById(root, id);
            if (switchShowFloatMusicAlways == null) break find;
            id = R.id.txt_click;
            TextView txtClick = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtClick == null) break find;
            id = R.id.txt_double_click;
            TextView txtDoubleClick = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtDoubleClick == null) break find;
            id = R.id.txt_long_click;
            TextView txtLongClick = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtLongClick == null) break find;
            id = R.id.txt_lrc_dash_screen;
            TextView txtLrcDashScreen = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtLrcDashScreen == null) break find;
            id = R.id.txt_lrc_dash_x;
            TextView txtLrcDashX = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtLrcDashX == null) break find;
            id = R.id.txt_lrc_dash_y;
            TextView txtLrcDashY = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtLrcDashY == null) break find;
            id = R.id.txt_music_current_font_size;
            TextView txtMusicCurrentFontSize = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtMusicCurrentFontSize == null) break find;
            id = R.id.txt_music_font_size;
            TextView txtMusicFontSize = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtMusicFontSize == null) break find;
            id = R.id.txt_music_line_height;
            TextView txtMusicLineHeight = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtMusicLineHeight == null) break find;
            id = R.id.txt_music_text_align;
            TextView txtMusicTextAlign = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtMusicTextAlign == null) break find;
            id = R.id.txt_size;
            TextView txtSize = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtSize == null) break find;
            id = R.id.txt_size_height;
            TextView txtSizeHeight = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtSizeHeight == null) break find;
            id = R.id.txt_widget_bg_opacity;
            TextView txtWidgetBgOpacity = (TextView) ViewBindings.findChildViewById(root, id);
            if (txtWidgetBgOpacity == null) break find;
            // The layout root must be a RelativeLayout, or this cast throws. The arguments must
            // stay in the exact order of the SettingsBinding constructor, because many of them
            // share a type and a swap would still compile.
            return new SettingsBinding((RelativeLayout) root, llBindingTitle, llClick, llDoubleClick, llLongClick,
                    llLrcDashScreen, llLrcDashX, llLrcDashY, llMusicCurrentFontSize, llMusicFontSize,
                    llMusicLineHeight, llMusicTextAlign, llSize, llSizeHeight, llWidgetBgOpacity,
                    switchFloatMusicLrcSetBg, switchLrcDashboard, switchShowFloatMusic, switchShowFloatMusicAlways,
                    txtClick, txtDoubleClick, txtLongClick, txtLrcDashScreen, txtLrcDashX, txtLrcDashY,
                    txtMusicCurrentFontSize, txtMusicFontSize, txtMusicLineHeight, txtMusicTextAlign,
                    txtSize, txtSizeHeight, txtWidgetBgOpacity);
        }
        // getResourceName returns the full package-qualified resource name, so the message points
        // to the exact missing id entry.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored here rather than read later because the delayed runnables run after this method
        // has returned.
        this.activity = getActivity();
        // These are the options for the click, double-click and long-click dialogs. The field list
        // is emptied first, so a view created again does not list them twice.
        selectItems.clear();
        // The first argument is the key stored for the chosen action and the second is the label
        // shown. The third, the current value, is empty here, while the screen, opacity and
        // alignment lists pass the stored setting.
        AppHelper.addOption("no", "无", "", selectItems);
        AppHelper.addOption("gohome", "返回氢桌面", "", selectItems);
        AppHelper.addOption("musicchange", "暂停/播放音乐", "", selectItems);
        AppHelper.addOption("musicnext", "下一曲", "", selectItems);
        AppHelper.addOption("gomusic", "打开音乐app", "", selectItems);
        AppHelper.addOption("closefloatmusic", "暂时关闭悬浮音乐", "", selectItems);
        AppHelper.addOption("lock", "悬浮歌词锁定/解锁", "", selectItems);
        ((SettingsBinding) binding).switchShowFloatMusic.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llClick.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llSize.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llSizeHeight.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llLongClick.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llMusicFontSize.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llMusicCurrentFontSize.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llMusicLineHeight.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llWidgetBgOpacity.setOnClickListener(clickListener);
        ((SettingsBinding) binding).switchShowFloatMusicAlways.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llDoubleClick.setOnClickListener(clickListener);
        ((SettingsBinding) binding).switchFloatMusicLrcSetBg.setOnClickListener(clickListener);
        ((SettingsBinding) binding).switchLrcDashboard.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llLrcDashScreen.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llLrcDashX.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llLrcDashY.setOnClickListener(clickListener);
        ((SettingsBinding) binding).llMusicTextAlign.setOnClickListener(clickListener);
        // Runs after the listeners are set. setChecked does not fire an OnClickListener, so
        // filling the switches here writes no settings back.
        refreshViews();
    }

    /**
     * Dispatches every click on the page. A switch case writes its setting directly, and a row
     * case opens a shared dialog and gives it a callback built from a code number and this
     * listener.
     */
    public class SettingClickListener implements View.OnClickListener {
        /**
         * The enclosing page; the dialog listeners reach it through this field.
         */
        public final FloatLrcSettingsFragment fragment = FloatLrcSettingsFragment.this;

        @Override
        public void onClick(View view) {
            // Cases that end in return and cases that end in break behave the same, because
            // nothing follows the switch statement.
            switch (view.getId()) {
                case R.id.switch_show_float_music:
                    // A CompoundButton toggles itself before calling its click listener, so
                    // isChecked already reports the state the user has just chosen.
                    if (((SettingsBinding) binding).switchShowFloatMusic.isChecked()) {
                        if (SetActivity.checkOverlayPermission(FloatLrcSettingsFragment.this.getActivity())) {

                            // Inside this branch isChecked is true, so the value stored is always
                            // "1".
                            String _value = ((SettingsBinding) binding).switchShowFloatMusic.isChecked() ? "1" : "0";
                            CacheManager.putValue("switch_show_float_music_lrc", _value);
                            try {
                                // When the service is already running it reloads the lyrics window
                                // and shows it. Otherwise the service is started first.
                                if (FloatButtonService.instance != null) {
                                    FloatButtonService.instance.reloadFloatMusic();
                                    FloatButtonService.instance.showFloatMusic(true);
                                } else {
                                    // The service instance is not yet available right after it is
                                    // started, so the follow-up task is posted 1000 ms later and
                                    // run on the UI thread through the saved activity.
                                    AppHelper.startFloatService(FloatLrcSettingsFragment.this.getActivity());
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            FloatLrcSettingsFragment.this.activity.runOnUiThread(new FloatButtonTask(0));
                                        }
                                    }, 1000);
                                }
                            } catch (Exception th2) {
                            }
                            // After a successful save a long toast is shown. On API 27 and above
                            // the overlay permission is requested again if
                            // Settings.canDrawOverlays still reports false.
                            if (((SettingsBinding) binding).switchShowFloatMusic.isChecked()) {
                                Toast.makeText(FloatLrcSettingsFragment.this.getActivity(), "开启成功,请确保已开启[显示在其他应用上层]权限", Toast.LENGTH_LONG).show();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !Settings.canDrawOverlays(FloatLrcSettingsFragment.this.getActivity())) {
                                    SetActivity.instance.requestOverlayPermission();
                                }
                            }
                        } else {
                            // Nothing is stored in this branch, so the refreshViews call below
                            // turns the switch back to the stored value while the permission
                            // request opens.
                            Toast.makeText(FloatLrcSettingsFragment.this.getActivity(), "请开启" + FloatLrcSettingsFragment.this.getString(R.string.app_name) + "[显示在其他应用上层]权限", Toast.LENGTH_LONG).show();
                            SetActivity.instance.requestOverlayPermission();
                        }
                    } else {

                        // Inside this branch the switch is unchecked, so the value stored is "0".
                        String _value2 = ((SettingsBinding) binding).switchShowFloatMusic.isChecked() ? "1" : "0";

                        CacheManager.putValue("switch_show_float_music_lrc", _value2);
                        // If no service is running there is no window to hide, and only the stored
                        // value changes.
                        if (FloatButtonService.instance != null) {
                            FloatButtonService.instance.reloadFloatMusic();
                            FloatButtonService.instance.showFloatMusic(false);
                        }
                    }
                    // Re-reads every setting, so the switches match storage after any of the
                    // branches above.
                    FloatLrcSettingsFragment.this.refreshViews();
                    return;
                case R.id.switch_show_float_music_always:
                    // Only stores the flag. The running service is not touched here.
                    CacheManager.putValue("switch_show_float_music_lrc_always", ((SettingsBinding) binding).switchShowFloatMusicAlways.isChecked() ? "1" : "0");
                return;
                case R.id.switch_lrc_dashboard:
                    // With one display or none, the switch is reset to off and nothing is saved,
                    // because the dashboard needs a second screen.
                    if (((DisplayManager) FloatLrcSettingsFragment.this.getActivity().getSystemService(Context.DISPLAY_SERVICE)).getDisplays().length <= 1) {
                        FloatLrcSettingsFragment.this.showToast("未找到副屏,无法使用");
                        ((SettingsBinding) binding).switchLrcDashboard.setChecked(false);
                        return;
                    }
                    if (((SettingsBinding) binding).switchLrcDashboard.isChecked()) {
                        // Turning the dashboard on needs a member account. Without one the switch
                        // is reset and an alert is shown, and nothing is written.
                        if (UserSession.isVip()) {
                            CacheManager.putValue("switch_lrc_dashboard", "1");
                            // Sets a flag on IndexActivity.instance, which must exist at this
                            // point, so that the activity can act on the change.
                            IndexActivity.instance.lrcDashboardChanged = true;
                            FloatLrcSettingsFragment.this.showToast("设置成功");
                        } else {
                            FloatLrcSettingsFragment.this.showToast("该功能需开通会员服务");
                            ((SettingsBinding) binding).switchLrcDashboard.setChecked(false);
                            DialogHelper.showAlert(FloatLrcSettingsFragment.this.getActivity(), "提示", "该功能需开通会员服务", null);
                        }
                    } else {
                        // Turning the dashboard off needs no membership check.
                        CacheManager.putValue("switch_lrc_dashboard", "0");
                        FloatLrcSettingsFragment.this.showToast("设置成功,需手动重启桌面生效");
                    }
                    // This refresh runs for every outcome above, including a refused membership.
                    // With no service running, the service is started and task code 1 is posted
                    // 1000 ms later.
                    try {
                        if (FloatButtonService.instance != null) {
                            FloatButtonService.instance.refreshLrcDashboard(true);
                        } else {
                            AppHelper.startFloatService(FloatLrcSettingsFragment.this.getActivity());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FloatLrcSettingsFragment.this.activity.runOnUiThread(new FloatButtonTask(1));
                                }
                            }, 1000);
                        }
                    } catch (Exception th2) {
                    }
                    // refreshViews sets the dashboard switch from the stored key, which undoes any
                    // visual toggle that was not saved.
                    FloatLrcSettingsFragment.this.refreshViews();
                    // Also reloads and shows the floating lyrics window when the service is
                    // running.
                    refreshFloatService(FloatLrcSettingsFragment.this);
                    return;


                case R.id.ll_lrc_dash_screen:
                    DisplayManager displayManager = (DisplayManager) FloatLrcSettingsFragment.this.getActivity().getSystemService(Context.DISPLAY_SERVICE);
                    // All displays reported by the system are read so that they can be offered as
                    // dashboard targets.
                    Display[] displays = displayManager.getDisplays();
                    // Screen options get their own list; selectItems keeps the click-binding actions.
                    List<SelectItem> screenItems = new ArrayList<>();
                    // The stored screen id is passed with every option so the dialog can mark the
                    // current one. An empty id matches the first, automatic entry.
                    String dashScreenName=CacheManager.getValue("lrc_dash_screen", "");
                    AppHelper.addOption("", "自动", dashScreenName, screenItems);
                    // The loop starts at index 1, so the first display in the array is never
                    // offered. For example, with three displays whose ids are 0, 2 and 5, the
                    // options are the automatic entry, screen 2 and screen 5.
                    for (int i=1;i< displays.length;i++){
                        if(displays[i]!=null) {
                            AppHelper.addOption(displays[i].getDisplayId() + "", "屏幕" + displays[i].getDisplayId(), dashScreenName, screenItems);
                        }
                    }
                    // Dialogs are shared instances taken from SetActivity.instance, so the
                    // callback must be set before show, replacing the one from any earlier use.
                    SelectDialog dialog=SetActivity.instance.getSelectDialog();
                    dialog.setOnChooseLis(new IconOpacityCallback(4,this));
                    dialog.show("选择显示屏幕",screenItems);
                    break;
                case R.id.ll_lrc_dash_x:
                    // The X and Y rows share one input routine and differ only in the settings key
                    // they edit.
                    editCoordinate("lrc_dash_x");
                    break;
                case R.id.ll_lrc_dash_y:
                    editCoordinate("lrc_dash_y");
                    break;
                case R.id.ll_size_height:
                    // The stored string is parsed with Integer.valueOf and must hold an integer. A
                    // missing key gives "0".
                    String size_height= CacheManager.getValue("float_music_lrc_size_height","0");
                    SliderDialog sliderDialog;
                    sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new CallbackDispatcher(3,this));
                    // The height slider runs from 0 to 800. The width slider below runs from 0 to
                    // 1200 and uses a different callback class.
                    sliderDialog.showSlider(0,800, Integer.valueOf(size_height),"请选择高度");
                    break;
                case R.id.ll_size:
                    String size= CacheManager.getValue("float_music_lrc_size","0");
                    sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new MultiCallbackHandler(4,this));
                    sliderDialog.showSlider(0,1200, Integer.valueOf(size),"请选择宽度");
                    break;
                case R.id.switch_float_music_lrc_set_bg:
                    // The value is stored first, so the service reload below already reads the new
                    // background setting.
                    String _value = ((SettingsBinding) binding).switchFloatMusicLrcSetBg.isChecked() ? "1" : "0";
                    CacheManager.putValue("float_music_lrc_set_bg", _value);

                    // The window is rebuilt only when floating lyrics are turned on. Otherwise the
                    // change just waits in storage.
                    if (CacheManager.getString2("switch_show_float_music_lrc").equals("1")) {
                        try {
                            if (FloatButtonService.instance != null) {
                                FloatButtonService.instance.reloadFloatMusic();
                                FloatButtonService.instance.showFloatMusic(true);
                            } else {
                                AppHelper.startFloatService(FloatLrcSettingsFragment.this.getActivity());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FloatLrcSettingsFragment.this.activity.runOnUiThread(new FloatButtonTask(0));
                                    }
                                }, 1000);
                            }
                        } catch (Exception th2) {
                        }
                    }
                    // Turning the background on hides the click-binding rows, and refreshViews
                    // applies that change.
                    FloatLrcSettingsFragment.this.refreshViews();
                    return;

                case R.id.ll_double_click:
                    // The double-click, single-click and long-click rows all show the same
                    // selectItems list. Each uses its own callback class or code, which tells them
                    // apart.
                    SelectDialog dialog1=SetActivity.instance.getSelectDialog();
                    // The fully qualified name selects app.settings.SettingsCallback, which is a
                    // different class from the imported app.dialog2.SettingsCallback used for the
                    // current font size.
                    dialog1.setOnChooseLis(new app.settings.SettingsCallback(12, this));
                    dialog1.show("绑定事件",selectItems);
                    break;
                case R.id.ll_click:
                    SelectDialog dialog2=SetActivity.instance.getSelectDialog();
                    dialog2.setOnChooseLis(new ScaleSettingCallback(4,this));
                    dialog2.show("绑定事件",selectItems);
                    break;
                case R.id.ll_long_click:
                    SelectDialog dialog3=SetActivity.instance.getSelectDialog();
                    dialog3.setOnChooseLis(new app.settings.SettingsCallback(13, this));
                    dialog3.show("绑定事件",selectItems);
                    break;
                case R.id.ll_music_current_font_size:
                    sliderDialog = SetActivity.instance.getSliderDialog();
                    // This is the imported app.dialog2.SettingsCallback, not the app.settings
                    // class used by the select dialogs.
                    sliderDialog.setOnChooseLis(new SettingsCallback(5,this));
                    // The starting value is parsed from the text shown on screen, not read from
                    // storage. That text must be an integer, which refreshViews supplies from
                    // storage or from a dimension default.
                    Integer currentFontSize = Integer.valueOf(((SettingsBinding) binding).txtMusicCurrentFontSize.getText().toString());
                    sliderDialog.showSlider(0,100,currentFontSize,"请设置当前文字大小");
                    break;
                case R.id.ll_music_font_size:
                    SliderDialog sliderDialog2;
                    sliderDialog2 = SetActivity.instance.getSliderDialog();
                    // ScaleSettingListener is not imported, so it is resolved from this package.
                    sliderDialog2.setOnChooseLis(new ScaleSettingListener(4, this));
                    Integer fontSize = Integer.valueOf(((SettingsBinding) binding).txtMusicFontSize.getText().toString());
                    sliderDialog2.showSlider(0,100,fontSize,"请设置默认文字大小");
                    break;
                case R.id.ll_music_line_height:
                    SliderDialog Dialog;
                    Dialog = SetActivity.instance.getSliderDialog();
                    // The line-spacing slider also runs from 0 to 100 and starts from the value
                    // currently displayed.
                    Dialog.setOnChooseLis(new ActionCallback(3,this));
                    Integer lineHeight = Integer.valueOf(((SettingsBinding) binding).txtMusicLineHeight.getText().toString());
                    Dialog.showSlider(0,100,lineHeight,"请设置歌词间距");
                    break;
                case R.id.ll_widget_bg_opacity:
                    // The default of 60 matches the default that refreshViews displays, so the
                    // dialog and the label agree on a fresh install.
                    String bgOpacity=  CacheManager.getValue("float_music_lrc_bg_opacity","60");

                    List<SelectItem> opacityItems=new ArrayList<>();

                    // There are eleven options from 0 to 100 in steps of 10. The stored value
                    // marks the option that is selected, so a value not on this grid marks none of
                    // them.
                    AppHelper.addOption("0", "0%(全透明)", bgOpacity, opacityItems);
                    AppHelper.addOption("10", "10%", bgOpacity, opacityItems);
                    AppHelper.addOption("20", "20%", bgOpacity, opacityItems);
                    AppHelper.addOption("30", "30%", bgOpacity, opacityItems);
                    AppHelper.addOption("40", "40%", bgOpacity, opacityItems);
                    AppHelper.addOption("50", "50%", bgOpacity, opacityItems);
                    AppHelper.addOption("60", "60%", bgOpacity, opacityItems);
                    AppHelper.addOption("70", "70%", bgOpacity, opacityItems);
                    AppHelper.addOption("80", "80%", bgOpacity, opacityItems);
                    AppHelper.addOption("90", "90%", bgOpacity, opacityItems);
                    AppHelper.addOption("100", "100%(不透明)", bgOpacity, opacityItems);
                    SelectDialog dialog4=SetActivity.instance.getSelectDialog();
                    dialog4.setOnChooseLis(new app.settings.SettingsCallback(4, this));
                    dialog4.show("背景透明度",opacityItems);
                    break;
                case R.id.ll_music_text_align:

                    // The default "center" matches refreshViews. The stored key is one of center,
                    // left or right.
                    String align=  CacheManager.getValue("float_music_lrc_text_align","center");

                    List<SelectItem> items=new ArrayList<>();
                    AppHelper.addOption("center", "居中", align, items);
                    AppHelper.addOption("left", "左对齐", align, items);
                    AppHelper.addOption("right", "右对齐", align, items);
                    SelectDialog selectDialog=SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new CallbackAdapter(5,this));
                    selectDialog.show("对齐方式",items);
                    break;

            }
        }

    }

    /**
     * Does nothing when no service instance exists. When one does, it rebuilds and shows the
     * lyrics window without reading the show setting.
     */
    public static void refreshFloatService(FloatLrcSettingsFragment backstageFragment) {
        if (FloatButtonService.instance != null) {
            FloatButtonService.instance.reloadFloatMusic();
            FloatButtonService.instance.showFloatMusic(true);
        }
    }

    /**
     * Copies every stored setting into the views. It reads binding, so it must run only while the
     * view exists.
     */
    public final void refreshViews() {
        String checked = CacheManager.getString2("switch_lrc_dashboard");
        ((SettingsBinding) binding).switchLrcDashboard.setChecked(checked.equals("1"));
        // This shows the stored screen name, which is a separate key from the lrc_dash_screen id
        // that the screen dialog compares against. Without a stored name it shows the automatic
        // label.
        String dash_name=  CacheManager.getValue("lrc_dash_screen_name","自动");
        ((SettingsBinding) binding).txtLrcDashScreen.setText(dash_name);
        String lrc_dash_x= CacheManager.getValue("lrc_dash_x","0");
        ((SettingsBinding) binding).txtLrcDashX.setText(""+lrc_dash_x);
        String lrc_dash_y= CacheManager.getValue("lrc_dash_y","0");
        ((SettingsBinding) binding).txtLrcDashY.setText(""+lrc_dash_y);
        // Any value other than "1", including a missing one, leaves the switch off and the
        // click-binding rows visible.
        String _value =  CacheManager.getValue("float_music_lrc_set_bg","");
        ((SettingsBinding) binding).switchFloatMusicLrcSetBg.setChecked(_value.equals("1"));

        // With a custom background the binding title and the three click rows are hidden, because
        // those actions are not offered in that mode.
        if(_value.equals("1")){
        ((SettingsBinding) binding).llBindingTitle.setVisibility(View.GONE);
        ((SettingsBinding) binding).llClick.setVisibility(View.GONE);
        ((SettingsBinding) binding).llDoubleClick.setVisibility(View.GONE);

        ((SettingsBinding) binding).llLongClick.setVisibility(View.GONE);
        }else{
            ((SettingsBinding) binding).llBindingTitle.setVisibility(View.VISIBLE);
            ((SettingsBinding) binding).llClick.setVisibility(View.VISIBLE);
            ((SettingsBinding) binding).llDoubleClick.setVisibility(View.VISIBLE);
            ((SettingsBinding) binding).llLongClick.setVisibility(View.VISIBLE);
        }

        // An empty or missing size is shown as "0", the same number the slider dialogs fall back
        // to.
        String size= CacheManager.getValue("float_music_lrc_size","");
        ((SettingsBinding) binding).txtSize.setText(size.equals("")?"0":size);

        String size_height= CacheManager.getValue("float_music_lrc_size_height","");
        ((SettingsBinding) binding).txtSizeHeight.setText(size_height.equals("")?"0":size_height);

        // Both display switches treat only the exact string "1" as on.
        String showSeek4 = CacheManager.getValue("switch_show_float_music_lrc","0");
        ((SettingsBinding) binding).switchShowFloatMusic.setChecked(showSeek4.equals("1"));
        String showSeek5 = CacheManager.getValue("switch_show_float_music_lrc_always","0");
        ((SettingsBinding) binding).switchShowFloatMusicAlways.setChecked(showSeek5.equals("1"));
        String clickName = CacheManager.getValue("float_music_lrc_click_name","");
        ((SettingsBinding) binding).txtClick.setText(clickName);

        String longClickName = CacheManager.getValue("float_music_lrc_long_click_name","");
        ((SettingsBinding) binding).txtLongClick.setText(longClickName);
        // Unlike the other two action labels, double-click falls back to a non-empty default label
        // when nothing is stored.
        String doubleClickName = CacheManager.getValue("float_music_lrc_double_click_name","悬浮歌词锁定/解锁");
        ((SettingsBinding) binding).txtDoubleClick.setText(doubleClickName);

        // 获取字体大小
        String fontSize = CacheManager.getValue("float_music_lrc_font_size",""+getResources().getDimensionPixelSize(R.dimen.sp_14));
        // These defaults are whole pixel counts from dimension resources, so they depend on the
        // screen. For example, if sp_18 resolves to 54 px, the label shows 54 until a size has
        // been saved.
        String currentFontSize = CacheManager.getValue("float_music_lrc_current_font_size",""+getResources().getDimensionPixelSize(R.dimen.sp_18));
        String lineHeight = CacheManager.getValue("float_music_lrc_line_height",""+getResources().getDimensionPixelSize(R.dimen.dp_14));
        ((SettingsBinding) binding).txtMusicFontSize.setText(fontSize);
        ((SettingsBinding) binding).txtMusicCurrentFontSize.setText(currentFontSize);
        ((SettingsBinding) binding).txtMusicLineHeight.setText(lineHeight);

        // The stored percent number is shown with a "%" appended, for example "60" becomes "60%".
        String bgOpacity=  CacheManager.getValue("float_music_lrc_bg_opacity","60");
        ((SettingsBinding) binding).txtWidgetBgOpacity.setText(bgOpacity+"%");
        String align=  CacheManager.getValue("float_music_lrc_text_align","center");
        String xx;
        // Only "center" and "left" are tested. Any other stored string is shown with the
        // right-align label.
        if(align.equals("center")){
            xx="居中";
        }else if(align.equals("left")){
            xx="左对齐";
        }else {
            xx="右对齐";
        }
        ((SettingsBinding) binding).txtMusicTextAlign.setText(xx);
    }

    /**
     * Opens the shared input dialog on the stored coordinate for the given key. The callback
     * receives that key so it knows which setting to write.
     */
    public final void editCoordinate(String key){
        getActivity();
        // A missing key opens the dialog with an empty value.
        String n = CacheManager.getValue(key,"");
        // Here `this` is the fragment itself, while the click-listener cases pass the
        // SettingClickListener to their callbacks.
        SetActivity.instance.getInputDialog().show("坐标",n,"0~X", new ValueInputCallback(2,this,key));
    }

    /**
     * Short-duration toast shown through the fragment's current activity.
     */
    public final void showToast(String text){
        Toast.makeText(getActivity(),text,Toast.LENGTH_SHORT).show();
    }

}
