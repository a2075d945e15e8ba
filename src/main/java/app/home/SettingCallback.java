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
import app.function.ProgressConsumer;
import app.launcher.ui.WidgetListAdapter;
import app.settings.FloatButtonSettingsFragment.FloatOpacityListener;

/**
 * What dialog holds depends on the interface method called: a ProgressDialog for accept, and a
 * FloatOpacityListener for onValueConfirmed.
 */
public final class SettingCallback implements WidgetListAdapter.OnWidgetActionListener, AppSelectDialog.OnChooseListener, SliderDialog.OnSliderConfirmListener, ProgressConsumer, AppChooserView.OnChooseListener, SelectDialog.SelectListener, AppChooseDialog.AppChooseListener, VideoWallpaper.WallpaperListener {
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
        host.owner.refreshSettings();
        host.owner.showFloatButton();
        host.owner.showToast("设置成功");
    }

    @Override
    public final native void a(SelectItem item);

    @Override
    public final native void b(int index, AppWidgetModel model, String value);

    @Override
    public final native void c(String value, AppInfo appInfo);
}
