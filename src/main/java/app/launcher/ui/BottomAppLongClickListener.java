/*
 * Opens a list dialog of per-slot actions when a bottom navigation icon is long-pressed. The
 * options are built as one comma-separated string that depends on two AppHelper checks. That
 * string is then split and passed, with the bar, the app and the slot position, to
 * AppMenuClickListener.
 */
package app.launcher.ui;

import android.view.View;

import app.core.AppHelper;
import app.core.DialogHelper;
import app.home.ScaleSettingCallback;
import app.util.StringUtils;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;

import navigation.AppMenuClickListener;
import navigation.NavigationAppBar;

/**
 * 底部应用项长按监听器
 * 处理底部导航栏中应用快捷方式的长按
 */
public final class BottomAppLongClickListener implements View.OnLongClickListener {
    public final BottomNavAdapter adapter;
    public final BottomNavAdapter.BottomAppViewHolder holder;

    public BottomAppLongClickListener(BottomNavAdapter adapter, BottomNavAdapter.BottomAppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;

        BottomNavAdapter.LongClickCallback longListener = adapter.longListener;
        if (longListener != null && position >= 0) {
            // 获取长按的应用
            AppInfo appInfo = adapter.apps.get(position);
            // The long callback must be a ScaleSettingCallback whose target is the
            // NavigationAppBar, or these casts throw.
            ScaleSettingCallback settingListener = (ScaleSettingCallback) longListener;
            NavigationAppBar bar = (NavigationAppBar) settingListener.target;
            
            int mode = NavigationAppBar.defaultMode;
            String appMenuOptions = "";
            
            // The full-screen option, when present, comes first, so the index of every other
            // option shifts by one with this setting.
            if (AppHelper.isFullScreenOpenEnabled()) {
            	appMenuOptions = "以全屏方式打开应用,重新选择应用,自定义默认图标,自定义夜间图标,删除绑定";
            } else {
            	appMenuOptions = "重新选择应用,自定义默认图标,自定义夜间图标,删除绑定";
            }
            if (AppHelper.canControlApps()) {
                // End-process is appended last; with both checks true the dialog lists six
                // options, with neither it lists four.
                appMenuOptions = StringUtils.concat(appMenuOptions,",结束进程");
            }

            String[] options = appMenuOptions.split(",");
            App.getInstance().isDebugMode = true;
            AppHelper.onDialogShown();
            DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(bar.getContext(), options,
                    new AppMenuClickListener(bar, options, appInfo, position))).show();
        }
        return true;
    }
}
