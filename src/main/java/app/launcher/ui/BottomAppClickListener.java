/*
 * Handles a tap on a bottom navigation icon. It either opens the app chooser so an app can be
 * bound to that slot, or it launches the component already bound there. The slot's app is read
 * from the adapter at the holder's current position. The adapter's click callback must be a
 * NavigationAppBar.ItemClickCallback.
 */
package app.launcher.ui;

import android.content.ComponentName;
import android.view.View;

import app.core.AppHelper;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChooserView;
import navigation.NavigationAppBar;
import navigation.CallbackSlotChooseListener;

/**
 * 底部应用项点击监听器
 * 处理底部导航栏中应用快捷方式的点击
 */
public final class BottomAppClickListener implements View.OnClickListener {
    public final BottomNavAdapter adapter;
    public final BottomNavAdapter.BottomAppViewHolder holder;

    public BottomAppClickListener(BottomNavAdapter adapter, BottomNavAdapter.BottomAppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;

        BottomNavAdapter.ClickCallback listener = adapter.listener;
        if (listener != null && position >= 0) {
            // 获取点击的应用
            AppInfo appInfo = adapter.apps.get(position);
            // The click callback must be a NavigationAppBar.ItemClickCallback, or this cast throws
            // ClassCastException.
            NavigationAppBar.ItemClickCallback outer = (NavigationAppBar.ItemClickCallback) listener;
            // 判断是否需要显示应用选择弹框
            boolean showChooser = false;
            
            // Entries whose desc is null or "system" skip the install check; for any other entry,
            // a missing package sends the tap to the chooser instead of launching.
            if(appInfo.getApp_desc()!=null && !appInfo.getApp_desc().equals("system")) {
                showChooser = !AppHelper.getInstance().isPackageInstalled(appInfo.getApp_packname());
            }
            
            // The chooser opens both for the "add" slot and for a bound app that is no longer
            // installed.
            if (appInfo.getApp_type().equals("add") || showChooser) {
            	//应用未安装或为添加项时，弹框重新选择应用
                AppChooserView chooser = IndexActivity.instance.getAppChooser();
                chooser.show("请选择显示应用", "navigation");
                // The choose listener receives the bar callback and this slot's position.
                chooser.setOnChooseLis(new CallbackSlotChooseListener(outer, position));
            } else {
                //打开目标应用
                App.isConnected = true;
                // The desc field is used as the class name of the component to launch, inside the
                // stored package.
                ComponentName componentName = new ComponentName(
                        appInfo.getApp_packname(),
                        appInfo.getApp_desc()
                );

                AppHelper.launchComponent(outer.outer.activity, componentName, null);
            }
        }
    }
}
