package app.home;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.AppWidgetBox;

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
import app.settings.KeyCodeFragment;
import app.settings.KeyCodeFragment.KeyCodeListener;

/**
 * Target type must match kind and the method called. Kind 3 is a FloatOpacityListener for icons.
 * Kind 2 is an AutoTaskListener for slider values. Other kinds use a CarModelWidget for icons and
 * a KeyCodeListener for slider values.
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
                host.owner.showFloatButton();
                host.owner.refreshSettings();
                host.owner.showToast("设置成功");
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
                AutoTaskFragment host = ((AutoTaskListener) target).owner;
                // The value only updates the task being edited; nothing is written to CacheManager
                // here.
                host.editingTask.start_second = value;
                host.refreshView();
                return;
            default:
                KeyCodeListener host2 = (KeyCodeListener) target;
                host2.getClass();
                // Stored as a decimal string; for example, 80 becomes "80".
                CacheManager.putValue("float_button_opacity", String.valueOf(value));
                int curmode = KeyCodeFragment.DEFAULT_MODE;
                host2.owner.refreshViews();
                host2.owner.showToast("设置成功");
                return;
        }
    }

    @Override
    public final native void a(SelectItem item);

    @Override
    public final native void c(String value, AppInfo appInfo);

    @Override
    public final native void d(AppWidgetModel model);
}
