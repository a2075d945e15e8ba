/*
 * Opens a list dialog of actions for a navigation bar slot on long press. The adapter's
 * longClickListener must be a WidgetInfoAndCallback whose first value is the NavigationBar and
 * whose second is a Context. The action list depends on two helper settings and is passed, with
 * the app and slot position, to NavigationAppMenuListener.
 */
package app.launcher.ui;

import android.content.Context;
import android.view.View;

import app.core.AutoNaviHelper;
import app.core.DialogHelper;
import app.home.WidgetInfoAndCallback;
import app.ui.NavigationAppMenuListener;
import app.util.StringUtils;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.widget.NavigationBar;

public final class NavigationItemLongClickListener implements View.OnLongClickListener {

    public final NavigationBarAdapter adapter;
    public final NavigationBarAdapter.AppViewHolder holder;

    public NavigationItemLongClickListener(NavigationBarAdapter adapter, NavigationBarAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public  boolean onLongClick(View view) {
        int position = holder.getAdapterPosition();
        View v = holder.itemView;
        NavigationBarAdapter.OnAppLongClickListener listener = adapter.longClickListener;
        if (listener != null && position >= 0) {
            AppInfo item = adapter.appList.get(position);
            final AppInfo app = item;
            WidgetInfoAndCallback context = ((WidgetInfoAndCallback) listener);
            final NavigationBar navBar = (NavigationBar) context.first;
            final Context context2 = (Context) context.second;

            String arr = null;

            int defaultMode = NavigationBar.DEFAULT_MODE;
            // The menu is built from one comma-separated string. The full-screen option adds a
            // leading entry, and the kill-process option appends one. Example: with both on there
            // are 6 entries; with both off there are 4.
            if(AutoNaviHelper.getHelper().isFullScreenEnabled()) {
                arr = "以全屏方式打开应用,重新选择应用,自定义默认图标,自定义夜间图标,删除绑定";
            }
            else {
                arr = "重新选择应用,自定义默认图标,自定义夜间图标,删除绑定";
            }

            if( AutoNaviHelper.getHelper().isKillProcessEnabled())
                arr=StringUtils.concat(arr,",结束进程");
            String[] arr1 = arr.split(",");
            App.getInstance().isDebugMode = true;
            AutoNaviHelper.onOverlayShown();
            // The same array that is shown is given to NavigationAppMenuListener, so the labels it
            // receives match the dialog rows.
            DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(navBar.getContext(), arr1,
                    new NavigationAppMenuListener(navBar, arr1, app, position, context2))).show();
        }
        // Returning true consumes the long press even when no listener is set.
        return true;
    }
}
