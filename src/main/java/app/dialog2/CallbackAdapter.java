package app.dialog2;

import app.launcher.ui.AppListAdapter;
import app.launcher.ui.AutoTaskAdapter;
import app.core.CacheManager;
import app.core.KeyActionDispatcher;
import app.settings.AutoTaskFragment;
import app.settings.FloatLrcSettingsFragment;
import app.settings.KeyCodeFragment;
import app.settings.KeyCodeFragment.KeyCaptureListener;
import app.settings.LrcParser;
import app.settings.SetMusicMapFragment;
import app.settings.SetOtherClickListener;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.AppWidgetBox;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.FloatMapWidget;
import com.calnotor.auto.widget.ShapeBlurWidget;

/**
 * One class for many callback interfaces. mode and target carry the context each callback needs.
 */
public final class CallbackAdapter implements AppListAdapter.AppListLongCallback, WidgetChooserView.OnChooseListener, SelectDialog.SelectListener, AppSelectDialog.OnChooseListener, AutoTaskAdapter.OnTaskSwitchListener, SliderDialog.OnSliderConfirmListener, ShapeBlurWidget.ThemeChangeListener, ProgressSumView.ChooseListener {

    public final int mode;
    public final Object target;

    public CallbackAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The action an AutoTaskFragment task runs (mode 3). A new action drops the app or value the
     * previous action kept in start_action_app.
     */
    @Override
    public final void onChoose(SelectItem item) {
        AutoTaskFragment fragment = (AutoTaskFragment) this.target;
        if (!fragment.taskModel.start_action.equals(item.code)) {
            fragment.taskModel.start_action_app = "";
            fragment.taskModel.start_action_app_name = "";
        }
        fragment.taskModel.start_action = item.code;
        fragment.taskModel.start_action_name = item.text;
        fragment.refreshView();
    }

    /**
     * The switch of a KeyCodeFragment task row (mode 6): turns the task on or off and saves the
     * list, so the key dispatcher reloads it.
     */
    @Override
    public final void onTaskSwitch(int position, AutoTaskModel task) {
        KeyCodeFragment fragment = (KeyCodeFragment) this.target;
        task.start_open = task.start_open == 1 ? 0 : 1;
        CacheManager.putValue("key_code_task_list", CacheManager.toJsonString(fragment.taskList));
        KeyActionDispatcher.tasks = null;
    }

    /**
     * A widget chosen for an AppWidgetBox (mode 15) joins the end of the box's list.
     */
    @Override
    public final void onChoose(AppWidgetModel widget) {
        AppWidgetBox box = (AppWidgetBox) this.target;
        box.widgetModels.add(widget);
        if (box.adapter != null) {
            box.adapter.notifyItemInserted(box.widgetModels.size() - 1);
        }
    }

    /**
     * The background of a FloatMapWidget changed theme (mode 13): the widget applies it again.
     */
    @Override
    public final void onThemeChanged() {
        ((FloatMapWidget) this.target).refreshTheme();
    }

    /**
     * mode picks the setting the chosen item's code is stored in; target is the object that opened
     * the list.
     */
    @Override
    public final void onItemSelected(SelectItem item) {
        switch (this.mode) {
            case 2: {
                // The fling-up gesture of the activity view.
                LrcParser.ClickHandler handler = (LrcParser.ClickHandler) this.target;
                CacheManager.putValue("acview_fling_up", item.code);
                handler.fragment.refreshSwitches();
                LrcParser.notifySaved(handler.fragment);
                break;
            }
            case 5: {
                // Text alignment of the floating lyrics.
                FloatLrcSettingsFragment.SettingClickListener listener = (FloatLrcSettingsFragment.SettingClickListener) this.target;
                CacheManager.putValue("float_music_lrc_text_align", item.code);
                listener.fragment.refreshViews();
                FloatLrcSettingsFragment.refreshFloatService(listener.fragment);
                break;
            }
            case 6: {
                // The page the home screen opens on.
                SetMusicMapFragment.SettingsClickListener listener = (SetMusicMapFragment.SettingsClickListener) this.target;
                CacheManager.putValue("start_home_default", item.code);
                listener.fragment.refreshSettings();
                listener.fragment.onSettingsSaved();
                break;
            }
            case 10: {
                // What the back key does.
                SetOtherClickListener listener = (SetOtherClickListener) this.target;
                CacheManager.putValue("switch_back_button_listen", item.code);
                listener.fragment.loadSettings();
                break;
            }
            default: {
                // Background of the car model widget: black and white, or the music cover.
                CarModelWidget widget = (CarModelWidget) this.target;
                CacheManager.putValue("car_model_widget_bg_model", item.code);
                widget.refresh();
                break;
            }
        }
    }

    /**
     * target must be a KeyCodeFragment.KeyCaptureListener.
     */
    @Override
    public final void onValueConfirmed(int size) {
        KeyCaptureListener listener = (KeyCaptureListener) this.target;
        // The size is stored as a string. The floating button is redrawn only if its service is
        // running.
        CacheManager.putValue("float_button_size", String.valueOf(size));
        KeyCodeFragment fragment = listener.fragment;
        int mode = KeyCodeFragment.DEFAULT_MODE;
        fragment.refreshViews();
        FloatButtonService service = FloatButtonService.instance;
        if (service != null) {
            service.updateFloatButton(true);
        }
        listener.fragment.showToast("设置成功");
    }

}
