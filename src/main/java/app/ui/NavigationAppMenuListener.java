/*
 * Handles a pick from a navigation bar app's menu by matching the label at the picked index. A
 * pick can open the app full screen, set a night or default icon, kill its process, re-pick the
 * app or reset the slot to an add placeholder. Slot changes are saved as JSON and the bar is
 * rebuilt.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.AppChooserView;
import app.dialog2.IconPickerDialog;
import app.home.AppIconListener;
import app.home.ValueInputCallback;

import com.google.gson.Gson;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.NavigationBar;

import java.util.HashMap;

/**
 * @Desc 底部导航应用长按菜单的点击处理
 */
public final class NavigationAppMenuListener implements DialogInterface.OnClickListener {

    public final NavigationBar navigationBar;

    /**
     * 菜单项，所点位置对应的操作
     */
    public final String[] appNames;

    /**
     * App信息
     */
    public final AppInfo appInfo;

    /**
     * 所点应用的位置
     */
    public final int position;

    /**
     * 上下文
     */
    public final Context context;

    public NavigationAppMenuListener(NavigationBar navigationBar, String[] appNames, AppInfo appInfo, int position, Context context) {
        this.navigationBar = navigationBar;
        this.appNames = appNames;
        this.appInfo = appInfo;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dispatch goes by label text, so the caller's appNames must contain these exact strings,
        // in any order.
        switch (appNames[which]) {
            case "以全屏方式打开应用":
                App.getInstance().isDebugMode = false;
                // The component pairs the package with app_desc as its class name, and the extra
                // tags the launch with fromaction set to fullscreenopen.
                HashMap<String, String> extra = new HashMap<>();
                extra.put("fromaction", "fullscreenopen");
                AppHelper.launchComponent(navigationBar.activity, new ComponentName(appInfo.getApp_packname(), appInfo.getApp_desc()), extra);
                break;
            case "自定义夜间图标":
                // The night and default icon entries share one icon picker; they differ by
                // callback class and code, 4 with ValueInputCallback and 2 with AppIconListener.
                final IconPickerDialog iconPicker = IndexActivity.instance.getIconPicker();
                //回调
                iconPicker.setOnChooseLis(new ValueInputCallback(4, navigationBar, appInfo));
                iconPicker.showIcons("请选择夜间图标(未设置显示默认)");
                break;
            case "自定义默认图标":
                final IconPickerDialog iconPicker2 = IndexActivity.instance.getIconPicker();
                //回调
                iconPicker2.setOnChooseLis(new AppIconListener(2, navigationBar, appInfo));
                iconPicker2.showIcons("请选择要更换的图标");
                break;
            case "结束进程":
                // Needs the float button service to be running, because its static instance is
                // used directly.
                FloatButtonService.instance.killProcess(appInfo.getApp_packname());
                App.getInstance().isDebugMode = false;
                break;
            case "重新选择应用":
                final AppChooserView chooser = IndexActivity.instance.getAppChooser();
                // Here the chooser is shown before its listener is set;
                // NavigationAppChooseListener then saves the pick into this same position.
                chooser.show("请选择显示应用", "navigation");
                //选择回调
                chooser.setOnChooseLis(new NavigationAppChooseListener(navigationBar, position, context));
                break;
            case "删除绑定":
                // Deleting keeps the slot but puts in an add placeholder that carries the old slot
                // number, so the list keeps its length and numbering.
                AppInfo cApp = new AppInfo();
                cApp.app_type = "add";
                cApp.app_name = "添加应用";
                cApp.xh = appInfo.getXh();
                navigationBar.appInfos.set(position, cApp);
                // Like the chooser callbacks, this saves the whole list first and then refreshes
                // the bar from it.
                CacheManager.putValue("navigation_app_list", new Gson().toJson(navigationBar.appInfos));
                navigationBar.refreshAppList(context);
                App.getInstance().isDebugMode = false;
                break;
            default:
                DialogHelper.hideLoading();
                break;
        }
    }
}
