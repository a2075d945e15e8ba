/*
 * Handles a tap on a navigation bar slot. It looks up the slot's AppInfo at tap time and then
 * either opens the shared app chooser to fill the slot or launches the slot's component. The
 * adapter's clickListener must be a NavigationBar.NavigationBarContextListener, whose context is
 * used both to launch and to build the chooser callback.
 */
package app.launcher.ui;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import app.core.AutoNaviHelper;
import app.dialog2.AppChooserView;
import app.ui.NavigationBarItemChooseListener;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.widget.NavigationBar;

public final class NavigationItemClickListener implements View.OnClickListener {

    public final NavigationBarAdapter adapter;
    public final NavigationBarAdapter.AppViewHolder holder;

    public NavigationItemClickListener(NavigationBarAdapter adapter, NavigationBarAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        View v = holder.itemView;
        NavigationBarAdapter.OnAppClickListener listener = adapter.clickListener;
        if (listener != null && position >= 0) {
            AppInfo item = adapter.appList.get(position);
            AppInfo app = item;
            NavigationBar.NavigationBarContextListener ctx = ((NavigationBar.NavigationBarContextListener) listener);
            boolean isBlocked = false;
            // isBlocked stays false when app_desc is null or "system". For any other entry it is
            // the negation of isPackageHidden for the package.
            if (item.getApp_desc() != null && !item.getApp_desc().equals("system")) {
                isBlocked = !AutoNaviHelper.getHelper().isPackageHidden(item.getApp_packname());
            }

            // Empty slots and unusable apps open the app chooser instead of launching
            if (item.getApp_type().equals("add") || isBlocked) {
                AppChooserView picker = IndexActivity.instance.getAppChooser();
                picker.show("请选择显示应用", "navigation");
                Context context = ctx.context;
                // The chooser reports its pick through NavigationBarItemChooseListener, which
                // receives the slot position captured at this tap.
                picker.setOnChooseLis(new NavigationBarItemChooseListener(ctx, position, context));
            } else {
                // App.isConnected is set before launching. The ComponentName uses app_desc as its
                // class name, with the package name as its package.
                App.isConnected = true;
                AutoNaviHelper.launchComponent(ctx.context, new ComponentName(app.getApp_packname(), app.getApp_desc()), null);
            }
        }
    }
}
