/*
 * Saves settings picked in sliders, select lists, icon pickers and task switches into
 * CacheManager, then refreshes the fragment or widget that asked. Slider values are stored as
 * decimal text. onIconChosen stores the tyre car icon path, onItemSelected stores the lyric click
 * action and its label, and onTaskSwitch writes the whole auto task list again as JSON. The kind
 * and target fixed at construction are shared by every method, so each instance must be given only
 * to the dialog its target matches.
 */
package app.home;

import android.os.Handler;

import app.core.CacheManager;
import app.core.WallpaperGestureHelper;
import app.dialog2.IconPickerDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.launcher.ui.AutoTaskAdapter;
import app.launcher.ui.BottomNavAdapter;
import app.settings.AutoTaskFragment;
import app.settings.AutoTaskFragment.AutoTaskListener;
import app.settings.LightSettingsFragment;
import app.settings.LightSettingsFragment.ClickListener;
import app.settings.SettingsFragment;
import app.settings.SettingsFragment.NavigationClickListener;
import app.settings.TirePressureFragment;
import app.settings.FloatLrcSettingsFragment;

import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.WeekWidgetListener;

/**
 * kind selects the slider target: 3 is AutoTaskListener, 5 ClickListener, 7
 * NavigationClickListener, and any other value WeekWidgetListener. onLongPressed expects a
 * HomeFragment3 and onIconChosen a TirePressureFragment.ClickListener, whatever kind is.
 */
public final class ScaleSettingCallback implements WallpaperGestureHelper.GestureCallback, SelectDialog.SelectListener, AutoTaskAdapter.OnTaskSwitchListener, SliderDialog.OnSliderConfirmListener, IconPickerDialog.OnIconChosenListener, BottomNavAdapter.LongClickCallback {
    /**
     * Used only by onValueConfirmed; the other callbacks cast target the same way whatever kind
     * is.
     */
    public final int kind;
    public final Object target;

    public ScaleSettingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLongPressed() {
        HomeFragment3 host = (HomeFragment3)this.target;
        int curmode = HomeFragment3.ZERO_CODE;
        host.getClass();
        // Posts the index page refresh 800 ms later, as the kind 0 long press in
        // DelayedLongClickListener does.
        new Handler().postDelayed(new IndexPageRefreshTask(), 800L);
    }

    @Override
    public final void onIconChosen(String value) {
        TirePressureFragment.ClickListener host = (TirePressureFragment.ClickListener) target;
        host.getClass();
        CacheManager.putValue("tire_car_icon", value);
        // The float button is reset before the settings reload.
        host.fragment.resetFloatButton();
        host.fragment.loadSettings();
        TirePressureFragment.showToast(host.fragment, "设置成功");
    }

    @Override
    public final void onValueConfirmed(int value) {
        switch (kind) {
            case 3:
                AutoTaskListener host = (AutoTaskListener) target;
                host.getClass();
                // A slider value of 60 is stored as "60" under float_button_size.
                CacheManager.putValue("float_button_size", String.valueOf(value));
                int defaultFlag = AutoTaskFragment.DEFAULT_FLAG;
                host.fragment.refreshView();
                host.fragment.getClass();
                FloatButtonService floatButtonService = FloatButtonService.instance;
                // FloatButtonService.instance may be null. In that case only the settings page is
                // refreshed, and the stored size is still kept.
                if (floatButtonService != null) {
                    floatButtonService.updateVisibility(true);
                }
                host.fragment.showToast("设置成功");
                return;
            case 5:
                ClickListener host2 = (ClickListener) target;
                host2.getClass();
                // Appending "" gives the same decimal text as String.valueOf.
                CacheManager.putValue("light_audio_second", value+"");
                int mj = LightSettingsFragment.MODE_DEFAULT;
                host2.fragment.refreshPreview();
                LightSettingsFragment.onSaveSuccess(host2.fragment);
                return;
            case 7:
                NavigationClickListener host3 = (NavigationClickListener) target;
                host3.getClass();
                CacheManager.putValue("navigation_bar_scale", String.valueOf(value));
                host3.fragment.refreshSettings();
                int bjk = SettingsFragment.DEFAULT_FLAG;
                // After the scale is saved, the page shows that a restart is needed and clears the
                // float map lock.
                host3.fragment.notifyRestartNeeded();
                host3.fragment.clearFloatMapLock();
                return;
            default:
                WeekWidgetListener host4 = (WeekWidgetListener) target;
                host4.getClass();
                CacheManager.putValue("widget_datetime_scale", String.valueOf(value));
                // All views are removed from the owner first, so refresh starts from an empty
                // container.
                host4.owner.removeAllViews();
                host4.owner.refresh();
                return;
        }
    }

    /**
     * Only the lyric page's click row (kind 4) hands this class to a SelectDialog: the chosen
     * action and its label are stored and the page shows them again.
     */
    @Override
    public final void onItemSelected(SelectItem item) {
        FloatLrcSettingsFragment.SettingClickListener host = (FloatLrcSettingsFragment.SettingClickListener) target;
        CacheManager.putValue("float_music_lrc_click", item.code);
        CacheManager.putValue("float_music_lrc_click_name", item.text);
        host.fragment.refreshViews();
    }

    /**
     * The switch on an auto task row (kind 2, target the AutoTaskFragment) turns the task on or
     * off, and the whole list is stored again.
     */
    @Override
    public final void onTaskSwitch(int position, AutoTaskModel task) {
        AutoTaskFragment fragment = (AutoTaskFragment) target;
        // Toggles the flag: 1 becomes 0, and any other value, such as 0 or 2, becomes 1.
        task.start_open = task.start_open == 1 ? 0 : 1;
        // The change is only saved if task is an element of fragment.taskList, because the whole
        // list is serialized rather than the single task.
        CacheManager.putValue("auto_task_list", CacheManager.toJsonString(fragment.taskList));
    }
}
