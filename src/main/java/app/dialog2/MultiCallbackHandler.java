/*
 * Implements several callback interfaces in one class. The callback that fires decides how target
 * is cast: BackupRestoreListener2 for confirmed input and KeyCodeFragment for a task long-press.
 * It is the lyrics settings listener for a slider value, WidgetChooserView for a widget-list
 * action and AppWidgetCard for a chosen system widget. For a selected list item, kind also chooses
 * which setting is written. In every path the setting is written through CacheManager before the
 * affected views are refreshed.
 */
package app.dialog2;

import android.appwidget.AppWidgetProviderInfo;

import app.core.AppWidgetHelper;
import app.core.AutoNaviHelper;
import app.core.DialogHelper;
import app.core.CacheManager;
import app.launcher.ui.AutoTaskAdapter;
import app.launcher.ui.WidgetListAdapter;
import app.settings.AccountFragment;
import app.settings.AutoTaskFragment;
import app.settings.BackupRestoreListener2;
import app.settings.DeleteTaskListener;
import app.settings.FloatLrcSettingsFragment;
import app.settings.KeyCodeFragment;
import app.settings.LrcParser;
import app.settings.SetMusicMapFragment;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.AppWidgetCard;

public final class MultiCallbackHandler implements WidgetListAdapter.OnWidgetActionListener,
        InputConfirmDialog.InputCallback, SelectDialog.SelectListener, SliderDialog.OnSliderConfirmListener,
        AutoTaskAdapter.OnTaskLongClickListener, WidgetChooseDialog.OnWidgetChosenListener {
    public final int kind;
    public final Object target;

    public MultiCallbackHandler(int kind, Object delegate) {
        this.kind = kind;
        this.target = delegate;
    }

    @Override
    public final void onInputConfirmed(String input, boolean confirmed) {
        BackupRestoreListener2 listener = (BackupRestoreListener2) this.target;
        // Cancelled input is ignored. Confirmed input is kept in the account fragment's text field
        // and passed as the last argument of uploadBackup.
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
        // Nothing is deleted here; DeleteTaskListener receives index unchanged and acts only on
        // the user's confirmation.
        DialogHelper.showChoiceDialog(fragment.getActivity(), "提示", "确定删除该按键任务吗?", new String[]{"取消", "确定删除"}, new DeleteTaskListener(fragment, index));
    }

    @Override
    public final void onValueConfirmed(int value) {
        FloatLrcSettingsFragment.SettingClickListener listener = (FloatLrcSettingsFragment.SettingClickListener) this.target;
        // Stored as a decimal string, so 18 becomes "18". FloatButtonService.instance must be
        // non-null here.
        CacheManager.putValue("float_music_lrc_size", String.valueOf(value));
        FloatButtonService.instance.refreshFloat();
        FloatLrcSettingsFragment fragment = listener.fragment;
        int zero = FloatLrcSettingsFragment.ZERO;
        fragment.refreshViews();
        FloatLrcSettingsFragment.refreshFloatService(listener.fragment);
        listener.fragment.showToast("设置成功");
    }

    /**
     * target is the WidgetChooserView whose list reported the action. A tap on an entry
     * ("addwidget") closes the chooser and hands the new widget to its listener.
     */
    @Override
    public final void onAction(int position, AppWidgetModel widget, String action) {
        WidgetChooserView chooser = (WidgetChooserView) this.target;
        if (action.equals("addwidget")) {
            // chooseListener may be null; then the chooser only closes. Actions other than
            // addwidget are ignored.
            chooser.animateDialog(false);
            if (chooser.chooseListener != null) {
                chooser.chooseListener.onChoose(widget);
            }
        }
    }

    /**
     * kind picks the setting the chosen item's code is stored in; target is the object that opened
     * the list.
     */
    @Override
    public final void onItemSelected(SelectItem item) {
        // Only kinds 2, 3 and 8 have their own cases. Every other kind falls to the default
        // branch, which casts target to the SetMusicMapFragment listener, so a mismatched target
        // fails on that cast.
        switch (this.kind) {
            case 2: {
                // The fling-down gesture of the activity view.
                LrcParser.ClickHandler handler = (LrcParser.ClickHandler) this.target;
                CacheManager.putValue("acview_fling_down", item.code);
                handler.fragment.refreshSwitches();
                LrcParser.notifySaved(handler.fragment);
                break;
            }
            case 3: {
                // The map scale an amap_set_scale task sets: the code is the scale, the text its
                // distance.
                AutoTaskFragment fragment = (AutoTaskFragment) this.target;
                fragment.taskModel.start_action_app = item.code;
                fragment.taskModel.start_action_app_name = item.text;
                fragment.refreshView();
                break;
            }
            case 8: {
                // Traffic-light distance shown ("") or hidden ("hide"), per widget page.
                CarModelWidget widget = (CarModelWidget) this.target;
                // The key carries the widget's page, so fromPage 2 writes light_dist_navi_show2
                // and each page keeps its own choice.
                CacheManager.putValue("light_dist_navi_show" + widget.fromPage, item.code);
                widget.refresh();
                break;
            }
            default: {
                // The map widget bound to the home page.
                SetMusicMapFragment.SettingsClickListener listener = (SetMusicMapFragment.SettingsClickListener) this.target;
                CacheManager.putValue("binding_home_widget_type", item.code);
                listener.fragment.refreshSettings();
                listener.fragment.onSettingsSaved();
                break;
            }
        }
    }

    @Override
    public final void onWidgetChosen(AppWidgetProviderInfo provider) {
        AppWidgetCard widget = (AppWidgetCard) this.target;
        int defaultMode = AppWidgetCard.DEFAULT_WIDGET_FLAGS;
        try {
            // Only the page with an empty name also records the binding type. Every key below is
            // suffixed by widgetKey, so each page keeps its own entries.
            if (widget.widgetKey.equals("")) {
                CacheManager.putValue("binding_home_widget_type", "system_widget");
            }
            // The old binding, its info and any custom width are removed first, so the previous
            // widget's width is not carried over. The info is then rewritten as package-label, for
            // example pkg-Clock.
            CacheManager.removeValue("small_widget_1024" + widget.widgetKey);
            CacheManager.removeValue("small_widget_1024_info" + widget.widgetKey);
            CacheManager.removeValue("custom_width_" + widget.widgetKey);
            CacheManager.putValue("small_widget_1024_info" + widget.widgetKey, provider.provider.getPackageName() + "-" + provider.label);
            // The provider's toString form is encoded before it is stored under the page's
            // small_widget_1024 key.
            String encoded = AutoNaviHelper.encodeValue(provider.toString());
            CacheManager.putValue("small_widget_1024" + widget.widgetKey, encoded);
            AppWidgetCard.refreshAppWidgets();
            // The old id is reset to -1 and the helper's widget for this key is removed before the
            // frame is cleared and the new provider's view is added.
            widget.widgetId = -1;
            AppWidgetHelper.getInstance().removeWidget(widget.widgetKey);
            widget.frameLayout.removeAllViews();
            widget.addProviderView(provider);
            App.getInstance().isDebugMode = false;
        } catch (Exception e) {
            IndexActivity.instance.showMessage("添加小组件失败,可重启桌面重试");
        }
    }
}
