/*
 * Handles clicks in two kinds of dialog, chosen by actionType. Type 0 confirms an app picked in
 * AppChooserView and saves it. Any other type serves NavigationBarBottom's options list, where
 * which indexes the shown labels and the label picks the action.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.content.Intent;

import app.core.AppHelper;
import app.core.DialogHelper;
import app.tpms.bridge.ListenerStub;
import app.ui.AppPickerCallback;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.widget.NavigationBarBottom;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final Object target;
    /**
     * Holds an AppInfo for type 0 and the String[] of shown labels for any other type.
     */
    public final Object option;

    public DialogClickListener(int type, Object target, Object data) {
        this.actionType = type;
        this.target = target;
        this.option = data;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            default -> {
                NavigationBarBottom host = (NavigationBarBottom) target;
                String[] options = (String[]) option;
                // Labels are matched by exact text, so the array must hold these same strings; any
                // other label just hides the loading view.
                switch (options[which]) {
                    case "修改天气关联应用" -> {
                        App.getInstance().isDebugMode = false;
                        AppChooseDialog dialog2 = IndexActivity.instance.getAppChooseDialog();
                        dialog2.setOnChooseLis(new ListenerStub());
                        dialog2.showApps("关联天气应用", "weather");
                    }
                    case "底部栏插件顺序调整" -> {
                        WidgetSortDialog widgetSortDialog = IndexActivity.instance.getWidgetSortDialog();
                        widgetSortDialog.setOnChooseLis(new AppPickerCallback());
                        widgetSortDialog.showSort("底部栏插件调整", "navigation_bottom");
                    }
                    case "桌面设置" -> {
                        App.getInstance().isDebugMode = false;
                        Intent i2 = new Intent(IndexActivity.instance, SetActivity.class);
                        // 20001 is the request code that host.activity's onActivityResult receives
                        // when SetActivity finishes.
                        host.activity.startActivityForResult(i2, 20001);
                    }
                    default -> DialogHelper.hideLoading();
                }
            }
            case 0 -> {
                AppChooserView.LoadAppsThread.ShowAppsTask host = (AppChooserView.LoadAppsThread.ShowAppsTask) target;
                AppInfo info = (AppInfo) option;
                // Only the positive button saves; other buttons do nothing here.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    host.getChooser().saveApp(info, "use_activity_view_open_app");
                    // The save is committed before loadApps runs, so the list reloads after the
                    // write.
                    AppHelper.getInstance().commit();
                    host.getChooser().loadApps();
                }
            }
        }
    }
}
