/*
 * Handles a tap on an AppListAdapter row by choosing an action from the state of the
 * AppChooserView reached through the adapter's click callback. When the chooser shows hidden apps,
 * a dialog offers to restore the tapped app. In the music, quick-app and activity-view modes, a
 * dialog offers to remove it from that list. In float mode the app goes to
 * AppChooserView.handleFloatApp. In every other mode the chooser is closed and the app is passed
 * to its OnChooseListener. The checks run in order, so showHidden takes priority over the type.
 */
package app.launcher.ui;

import android.view.View;

import app.core.AppHelper;
import app.core.DialogHelper;

import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChoiceConfirmListener;
import app.dialog2.AppChooserView;
import app.dialog2.ConfirmClickListener;
import app.dialog2.DialogOptionClickListener;
import app.dialog2.HideAppClickListener;

/**
 * 应用列表项点击监听器
 * 处理应用列表项的点击
 */
public final class AppListClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppListViewHolder holder;

    public AppListClickListener(AppListAdapter adapter, AppListAdapter.AppListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;

        AppListAdapter.AppListClickCallback listener = adapter.listener;
        // Taps are ignored when no callback is set or the holder is unbound, which gives position
        // -1.
        if (listener != null && position >= 0) {
            AppInfo appInfo = (AppInfo) adapter.items.get(position);
            // The callback must be an ItemClickCallback. Through its holder task it reaches
            // the owning AppChooserView, whose state picks the action.
            AppChooserView.LoadAppsThread.ShowAppsTask.ItemClickCallback onItemClickListener =
                    (AppChooserView.LoadAppsThread.ShowAppsTask.ItemClickCallback) listener;
            if (onItemClickListener.holder.getChooser().showHidden) {
                StringBuilder sb = new StringBuilder();
                sb.append("是否恢复显示【");
                AppChooserView appChooserView = onItemClickListener.holder.getChooser();
                sb.append(appInfo.getApp_name());
                sb.append("】？");
                // Each dialog has two buttons, cancel first and confirm second, and gets a
                // listener built with the tapped appInfo.
                DialogHelper.showChoiceDialog(appChooserView.activity, "提示",
                        sb.toString(), new String[]{"取消", "立即恢复"}, new DialogOptionClickListener(0,
                                onItemClickListener, appInfo));
            } else if (onItemClickListener.holder.getChooser().type.equals("show_music_app")) {
                AppChooserView appChooserView2 = onItemClickListener.holder.getChooser();
                DialogHelper.showChoiceDialog(appChooserView2.activity, "提示", "是否移除常用音乐列表？",
                        new String[]{"取消", "立即移出"}, new AppChoiceConfirmListener(
                                appChooserView2, appInfo));
            } else if (onItemClickListener.holder.getChooser().type.equals("show_quick_app")) {
                AppChooserView appChooserView3 = onItemClickListener.holder.getChooser();
                DialogHelper.showChoiceDialog(appChooserView3.activity, "提示", "是否移除常用应用列表？",
                        new String[]{"取消", "立即移出"}, new ConfirmClickListener(0,
                                appChooserView3, appInfo));
            } else if (onItemClickListener.holder.getChooser().type.equals("show_float_app")) {
                AppChooserView.handleFloatApp(onItemClickListener.holder.getChooser(), appInfo);
            } else if (onItemClickListener.holder.getChooser().type.equals("show_activity_view_app")) {
                DialogHelper.showChoiceDialog(
                        onItemClickListener.holder.getChooser().activity, "提示", "是否移除该应用默认画中画？",
                        new String[]{"取消", "立即移出"}, new HideAppClickListener(onItemClickListener, appInfo));
            } else {
                // The dialog is hidden and AppHelper.onDialogHidden runs before onAppChosen, so
                // the chooser is already closed when the choose listener runs.
                onItemClickListener.holder.getChooser().appDialog.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                AppChooserView appChooserView4 = onItemClickListener.holder.getChooser();
                AppChooserView.OnChooseListener chooseListener = appChooserView4.chooseListener;
                // With no choose listener set, the tap only closes the chooser.
                if (chooseListener != null) {
                    chooseListener.onAppChosen(appChooserView4.type, appInfo);
                }
            }
        }
    }
}
