package app.dialog2;

import android.appwidget.AppWidgetProviderInfo;

import app.core.AppWidgetHelper;
import app.core.AutoNaviHelper;
import app.core.DialogHelper;
import app.core.CacheManager;
import app.launcher.ui.AutoTaskAdapter;
import app.launcher.ui.WidgetListAdapter;
import app.settings.AccountFragment;
import app.settings.BackupRestoreListener2;
import app.settings.DeleteTaskListener;
import app.settings.FloatLrcSettingsFragment;
import app.settings.KeyCodeFragment;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.SmallWidget;

/**
 * One object serves several callback interfaces. target must be the type that the invoked callback
 * casts to; any other type throws ClassCastException.
 */
public final class MultiCallbackHandler implements WidgetListAdapter.OnWidgetActionListener,
        SearchBar.SearchListener, PanelView.PanelListener, SliderDialog.ProgressListener,
        AutoTaskAdapter.OnTaskLongClickListener, ConfirmPanel.ConfirmListener {
    public final int kind;
    public final Object target;

    public MultiCallbackHandler(int kind, Object delegate) {
        this.kind = kind;
        this.target = delegate;
    }

    @Override
    public final void onInputConfirmed(String input, boolean confirmed) {
        BackupRestoreListener2 listener = (BackupRestoreListener2) this.target;
        // A cancelled input does nothing; the input is stored on the fragment before the upload
        // starts.
        if (confirmed) {
            AccountFragment account = listener.holder;
            account.text = input;
            AccountFragment.uploadBackup(account, "backup", "", input);
        }
    }

    @Override
    public final void onTaskLongClick(int index) {
        KeyCodeFragment fragment = (KeyCodeFragment) this.target;
        int mode = KeyCodeFragment.DEFAULT_MODE;
        DialogHelper.showChoiceDialog(fragment.getActivity(), "提示", "确定删除该按键任务吗?", new String[]{"取消", "确定删除"}, new DeleteTaskListener(fragment, index));
    }

    @Override
    public final void onValueConfirmed(int value) {
        FloatLrcSettingsFragment.SettingClickListener listener = (FloatLrcSettingsFragment.SettingClickListener) this.target;
        // The size is stored as a string and the float view is refreshed before the settings
        // screen updates.
        CacheManager.putValue("float_music_lrc_size", String.valueOf(value));
        FloatButtonService.instance.refreshFloat();
        FloatLrcSettingsFragment fragment = listener.fragment;
        int zero = FloatLrcSettingsFragment.ZERO;
        fragment.refreshViews();
        FloatLrcSettingsFragment.refreshFloatService(listener.fragment);
        listener.fragment.showToast("设置成功");
    }

    @Override
    public final native void onAction(int position, AppWidgetModel widget, String action);

    @Override
    public final native void onSelect(SelectItem item);

    @Override
    public final void onWidgetChosen(AppWidgetProviderInfo provider) {
        SmallWidget widget = (SmallWidget) this.target;
        int defaultMode = SmallWidget.DEFAULT_MODE;
        try {
            // Only the page with an empty name also records the binding type. Every key below is
            // suffixed by pageName, so each page keeps its own entries.
            if (widget.pageName.equals("")) {
                CacheManager.putValue("binding_home_widget_type", "system_widget");
            }
            // Old entries are removed before the new provider's entries are written, so no stale
            // custom width is left behind.
            CacheManager.removeValue("small_widget_1024" + widget.pageName);
            CacheManager.removeValue("small_widget_1024_info" + widget.pageName);
            CacheManager.removeValue("custom_width_" + widget.pageName);
            CacheManager.putValue("small_widget_1024_info" + widget.pageName, provider.provider.getPackageName() + "-" + provider.label);
            String encoded = AutoNaviHelper.encodeValue(provider.toString());
            CacheManager.putValue("small_widget_1024" + widget.pageName, encoded);
            SmallWidget.persist();
            // The id is reset and the hosted widget removed before the new provider is bound.
            widget.widgetId = -1;
            AppWidgetHelper.getInstance().removeWidget(widget.pageName);
            widget.containerLayout.removeAllViews();
            widget.bindProvider(provider);
            App.getInstance().isDebugMode = false;
        } catch (Exception e) {
            IndexActivity.instance.showMessage("添加小组件失败,可重启桌面重试");
        }
    }
}
