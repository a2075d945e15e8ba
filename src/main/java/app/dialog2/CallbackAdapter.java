package app.dialog2;

import app.launcher.ui.AppListAdapter;
import app.launcher.ui.AutoTaskAdapter;
import app.core.CacheManager;
import app.settings.KeyCodeFragment;
import app.settings.KeyCodeFragment.FloatSizeListener;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.ShapeBlurWidget;

/**
 * One class for many callback interfaces. mode and target carry the context each callback needs.
 */
public final class CallbackAdapter implements AppListAdapter.AppListLongCallback, ChooseDialog.OnChooseListener, PanelView.PanelListener, AppSelectDialog.OnChooseListener, AutoTaskAdapter.OnTaskSwitchListener, ProgressPanel.ProgressListener, ShapeBlurWidget.ThemeChangeListener, ProgressSumView.ChooseListener {

    public final int mode;
    public final Object target;

    public CallbackAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final native void onChoose(SelectItem item);
    @Override
    public final native void onTaskSwitch(int position, AutoTaskModel task);
    @Override
    public final native void onWidgetChange(AppWidgetModel widget);

    /**
     * target must be a FloatSizeListener.
     */
    @Override
    public final void onValueConfirmed(int size) {
        FloatSizeListener listener = (FloatSizeListener)this.target;
        // The size is stored as a string. The floating button is redrawn only if its service is
        // running.
        CacheManager.putValue("float_button_size", String.valueOf(size));
        KeyCodeFragment fragment = listener.outer;
        int mode = KeyCodeFragment.DEFAULT_MODE;
        fragment.refreshViews();
        FloatButtonService service = FloatButtonService.instance;
        if (service != null) {
            service.updateFloatButton(true);
        }
        listener.outer.showToast("设置成功");
    }

}
