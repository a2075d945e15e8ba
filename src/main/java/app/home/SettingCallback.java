package app.home;

import android.app.ProgressDialog;

import app.core.CacheManager;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.VideoWallpaper;

import app.dialog2.AppChooseDialog;
import app.dialog2.AppChooserView;
import app.dialog2.AppSelectDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.launcher.ui.WidgetListAdapter;
import app.settings.AutoTaskFragment;
import app.settings.FloatButtonSettingsFragment.FloatOpacityListener;
import app.settings.KeyCodeFragment;
import app.settings.SetMusicMapFragment;
import io.reactivex.functions.Consumer;

/**
 * What dialog holds depends on the interface method called: a ProgressDialog for accept, and a
 * FloatOpacityListener for onValueConfirmed.
 */
public final class SettingCallback implements WidgetListAdapter.OnWidgetActionListener, AppSelectDialog.OnChooseListener, SliderDialog.OnSliderConfirmListener, Consumer, AppChooserView.OnChooseListener, SelectDialog.SelectListener, AppChooseDialog.AppChooseListener, VideoWallpaper.WallpaperListener {
    public final int kind;
    public final Object dialog;

    public SettingCallback(int kind, Object dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object obj) {
        ProgressDialog dlg = (ProgressDialog) dialog;
        // obj must be an Integer percentage; any other type fails the cast.
        int pct = ((Integer) obj).intValue();
        dlg.setMessage("下载中(" + pct + "%)...");
        // The dialog is cancelled once progress reaches 94 or more, not only at 100.
        if (pct >= 94) { dlg.cancel(); }
    }

    @Override
    public final void onValueConfirmed(int progress) {
        FloatOpacityListener host = (FloatOpacityListener) dialog;
        host.getClass();
        // Stored as a decimal string. Settings are refreshed before the float button is shown
        // again.
        CacheManager.putValue("float_button_size", String.valueOf(progress));
        host.fragment.refreshSettings();
        host.fragment.showFloatButton();
        host.fragment.showToast("设置成功");
    }

    /**
     * The music page's plugin protocol list (kind 5, dialog the SetMusicMapFragment's click
     * listener): the chosen code is stored and the page reloads.
     */
    @Override
    public final void onItemSelected(SelectItem item) {
        SetMusicMapFragment.SettingsClickListener host = (SetMusicMapFragment.SettingsClickListener) dialog;
        CacheManager.putValue("music_sdk_agreement", item.code);
        host.fragment.refreshSettings();
        host.fragment.onSettingsSaved();
    }

    /**
     * The trigger of the auto task being edited (kind 1, dialog the AutoTaskFragment's click
     * listener).
     */
    @Override
    public final void onChoose(SelectItem item) {
        AutoTaskFragment fragment = ((AutoTaskFragment.AutoTaskListener) dialog).fragment;
        fragment.taskModel.start_where = item.code;
        fragment.taskModel.start_where_name = item.text;
        fragment.refreshView();
    }

    /**
     * The widget list of the second home page (kind 4, dialog the HomeFragment2): "del" takes the
     * widget at index out of the list, which is saved at once.
     */
    @Override
    public final void onAction(int index, AppWidgetModel model, String value) {
        HomeFragment2 host = (HomeFragment2) dialog;
        if (value.equals("del") && index >= 0 && index < host.homeWidgets.size()) {
            host.homeWidgets.remove(index);
            host.widgetAdapter.notifyItemRemoved(index);
            host.saveWidgetList();
            host.updateListVisibility();
        }
    }

    /**
     * The app a key task opens (kind 3, dialog the KeyCodeFragment's KeyCaptureListener).
     */
    @Override
    public final void onAppChosen(String value, AppInfo appInfo) {
        KeyCodeFragment fragment = ((KeyCodeFragment.KeyCaptureListener) dialog).fragment;
        fragment.currentTask.start_action_app = appInfo.app_packname;
        fragment.currentTask.start_action_app_name = appInfo.app_name;
        fragment.currentTask.start_action_app_desc = appInfo.app_desc;
        fragment.refreshViews();
    }
}
