package app.home;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.AppWidgetBox;

import app.core.AppHelper;
import app.core.AutoNaviHelper;
import app.core.CacheManager;
import app.dialog2.AppChooseDialog;
import app.dialog2.AppChooserView;
import app.dialog2.IconPickerDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.dialog2.WidgetChooserView;
import app.launcher.ui.SortCheckAdapter;
import app.settings.AutoTaskFragment;
import app.settings.AutoTaskFragment.AutoTaskListener;
import app.settings.FloatButtonSettingsFragment.FloatOpacityListener;
import app.settings.FloatLrcSettingsFragment;
import app.settings.KeyCodeFragment;
import app.settings.KeyCodeFragment.KeyCaptureListener;
import app.settings.LrcParser;
import app.settings.SetMusicMapFragment;
import app.settings.SetOtherClickListener;
import app.settings.TirePressureFragment;

/**
 * Target type must match kind and the method called. Kind 3 is a FloatOpacityListener for icons.
 * Kind 2 is an AutoTaskListener for slider values. Other kinds use a CarModelWidget for icons and
 * a KeyCaptureListener for slider values.
 */
public final class IconOpacityCallback implements WidgetChooserView.OnChooseListener, SelectDialog.SelectListener, SliderDialog.OnSliderConfirmListener, IconPickerDialog.OnIconChosenListener, AppChooseDialog.AppChooseListener, AppChooserView.OnChooseListener, SortCheckAdapter.SortListener {
    public final int kind;
    public final Object target;

    public IconOpacityCallback(int type, Object magnet) {
        this.kind = type;
        this.target = magnet;
    }

    @Override
    public final void onIconChosen(String value) {
        switch (kind) {
            case 3:
                FloatOpacityListener host = (FloatOpacityListener) target;
                host.getClass();
                // The chosen value is stored as given. The button is shown again before settings
                // refresh.
                CacheManager.putValue("float_button_icon", value);
                host.fragment.showFloatButton();
                host.fragment.refreshSettings();
                host.fragment.showToast("设置成功");
                return;
            default:
                CarModelWidget host2 = (CarModelWidget)target;
                int jk = CarModelWidget.DEFAULT_FLAG;
                host2.getClass();
                // The chosen value is stored under "car_mode_car_icon" before the widget lays
                // itself out again.
                CacheManager.putValue("car_mode_car_icon", value);
                host2.refreshLayout();
                return;
        }
    }

    @Override
    public final void onItemSelected(SortCheckAdapter.SortViewHolder row) {
        ((AppWidgetBox) target).layoutManager.startDrag(row);
    }

    @Override
    public final void onValueConfirmed(int value) {
        switch (kind) {
            case 2:
                AutoTaskFragment host = ((AutoTaskListener) target).fragment;
                // The value only updates the task being edited; nothing is written to CacheManager
                // here.
                host.taskModel.start_second = value;
                host.refreshView();
                return;
            default:
                KeyCaptureListener host2 = (KeyCaptureListener) target;
                host2.getClass();
                // Stored as a decimal string; for example, 80 becomes "80".
                CacheManager.putValue("float_button_opacity", String.valueOf(value));
                int curmode = KeyCodeFragment.DEFAULT_MODE;
                host2.fragment.refreshViews();
                host2.fragment.showToast("设置成功");
                return;
        }
    }

    /**
     * The chosen code is stored under the key of the list kind opened: 1 the activity view's
     * fling-click gesture, 4 the screen of the dash lyrics, 7 the Bluetooth music channel, and
     * any other kind (8) what the home button does. The page that opened the list reloads.
     */
    @Override
    public final void onItemSelected(SelectItem item) {
        switch (kind) {
            case 1: {
                LrcParser.ClickHandler host = (LrcParser.ClickHandler) target;
                CacheManager.putValue("acview_fling_click", item.code);
                host.fragment.refreshSwitches();
                LrcParser.notifySaved(host.fragment);
                return;
            }
            case 4: {
                FloatLrcSettingsFragment.SettingClickListener host = (FloatLrcSettingsFragment.SettingClickListener) target;
                CacheManager.putValue("lrc_dash_screen", item.code);
                CacheManager.putValue("lrc_dash_screen_name", item.text);
                host.fragment.refreshViews();
                FloatLrcSettingsFragment.refreshFloatService(host.fragment);
                return;
            }
            case 7: {
                SetMusicMapFragment.SettingsClickListener host = (SetMusicMapFragment.SettingsClickListener) target;
                CacheManager.putValue("bluetooth_xieyi", item.code);
                host.fragment.refreshSettings();
                host.fragment.onSettingsSaved();
                return;
            }
            default: {
                SetOtherClickListener host = (SetOtherClickListener) target;
                CacheManager.putValue("switch_home_button_listen", item.code);
                host.fragment.loadSettings();
                return;
            }
        }
    }

    /**
     * The app bound to a job: 6 the music app (music page), 9 the tyre app (tyre page), and any
     * other kind (10) the map app the map shortcuts open.
     */
    @Override
    public final void onAppChosen(String value, AppInfo appInfo) {
        switch (kind) {
            case 6: {
                SetMusicMapFragment.SettingsClickListener host = (SetMusicMapFragment.SettingsClickListener) target;
                CacheManager.putValue("binding_music_app_packname", appInfo.app_packname);
                CacheManager.putValue("binding_music_app_desc", appInfo.app_desc);
                AppHelper.onMusicAppChanged();
                // The "changeapp" notice makes the media service follow the new app's session.
                AutoNaviHelper.refreshMusicBinding();
                host.fragment.refreshSettings();
                host.fragment.onSettingsSaved();
                return;
            }
            case 9: {
                TirePressureFragment.ClickListener host = (TirePressureFragment.ClickListener) target;
                CacheManager.putValue("bing_tire_app", appInfo.app_packname);
                host.fragment.loadSettings();
                TirePressureFragment.showToast(host.fragment, "设置成功");
                return;
            }
            default:
                CacheManager.putValue("binding_map_app_packname", appInfo.app_packname);
                CacheManager.putValue("binding_map_app_desc", appInfo.app_desc);
                return;
        }
    }

    /**
     * A widget picked for the second home page (kind 0, target the HomeFragment2) joins the end of
     * its list, which is saved at once.
     */
    @Override
    public final void onChoose(AppWidgetModel model) {
        HomeFragment2 host = (HomeFragment2) target;
        host.homeWidgets.add(model);
        if (host.widgetAdapter != null) {
            host.widgetAdapter.notifyItemInserted(host.homeWidgets.size() - 1);
        }
        host.saveWidgetList();
        host.updateListVisibility();
    }
}
