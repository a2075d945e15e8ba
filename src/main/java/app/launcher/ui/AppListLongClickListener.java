/*
 * Handles a long press on an AppListAdapter row with the same mode checks as a tap. Here the
 * AppChooserView is reached through the ShowAppsTask target of a CallbackAdapter, and the restore
 * and activity-view dialogs use DialogClickListener3 and DialogClickListener. Unlike a tap, a long
 * press in any unlisted mode does nothing, so it never picks an app or closes the chooser.
 */
package app.launcher.ui;

import android.view.View;

import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChoiceConfirmListener;
import app.dialog2.AppChooserView;
import app.dialog2.CallbackAdapter;
import app.dialog2.ConfirmClickListener;
import app.dialog2.DialogClickListener;
import app.dialog2.DialogClickListener3;
import app.core.DialogHelper;

/**
 * 应用列表项长按监听器
 * 处理应用列表中应用快捷方式的长按
 */
public final class AppListLongClickListener implements View.OnLongClickListener {
    public final AppListAdapter adapter;
    public final AppListAdapter.AppListViewHolder holder;

    public AppListLongClickListener(AppListAdapter adapter, AppListAdapter.AppListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;

        AppListAdapter.AppListLongCallback listener = adapter.longListener;
        // A press is ignored when no long callback is set or the holder is unbound (position -1).
        if (listener != null && position >= 0) {
            AppInfo info = (AppInfo) adapter.items.get(position);
            // The long callback must be a CallbackAdapter whose target is a ShowAppsTask, or these
            // casts throw.
            CallbackAdapter callbackAdapter = (CallbackAdapter) listener;
            AppChooserView.LoadAppsThread.ShowAppsTask target = (AppChooserView.LoadAppsThread.ShowAppsTask) callbackAdapter.target;
            // showHidden is tested first, so in the hidden-apps view every long press offers
            // restore, whatever the type.
            if (target.getChooser().showHidden) {
                StringBuilder sb = new StringBuilder();
                sb.append("是否恢复显示【");
                AppChooserView appChooserView = target.getChooser();
                sb.append(info.getApp_name());
                sb.append("】？");
                DialogHelper.showChoiceDialog(appChooserView.activity, "提示",
                        sb.toString(), new String[]{"取消", "立即恢复"}, new DialogClickListener3(0, target, info));
            } else if (target.getChooser().type.equals("show_music_app")) {
                AppChooserView appChooserView2 = target.getChooser();
                DialogHelper.showChoiceDialog(appChooserView2.activity, "提示", "是否移除常用音乐列表？",
                        new String[]{"取消", "立即移出"}, new AppChoiceConfirmListener(
                                appChooserView2, info));
            } else if (target.getChooser().type.equals("show_quick_app")) {
                AppChooserView appChooserView3 = target.getChooser();
                DialogHelper.showChoiceDialog(appChooserView3.activity, "提示", "是否移除常用应用列表？",
                        new String[]{"取消", "立即移出"}, new ConfirmClickListener(0,
                                appChooserView3, info));
            } else if (target.getChooser().type.equals("show_float_app")) {
                AppChooserView.handleFloatApp(target.getChooser(), info);
            } else if (target.getChooser().type.equals("show_activity_view_app")) {
                DialogHelper.showChoiceDialog(target.getChooser().activity, "提示",
                        "是否移除该应用默认画中画？", new String[]{"取消", "立即移出"}, new DialogClickListener(0,
                                target, info));
            }
        }
        // The press is always reported as consumed, so no click is performed after it, even when
        // no branch acted.
        return true;
    }
}
