/*
 * Handles a choice in the per-slot menu of the bottom navigation bar. The constructor captures the
 * bar, the menu labels, the app bound to the slot and the slot position. onClick looks up the
 * tapped label and maps it to an action. That action opens an app chooser or icon picker with a
 * follow-up listener, starts the bound component with a fromaction parameter, clears the slot, or
 * passes the package name to FloatButtonService.killProcess. Starting, clearing and killing also
 * set isDebugMode to false.
 */
package navigation;

import android.content.ComponentName;
import android.content.DialogInterface;

import app.core.AutoNaviHelper;
import app.core.DialogHelper;
import app.core.CacheManager;
import app.dialog2.AppChooserView;
import app.dialog2.IconPickerDialog;
import app.ui.IconChooseListener;
import app.ui.NightIconChooseListener;

import com.google.gson.Gson;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.service.FloatButtonService;

import java.util.HashMap;

public final class AppMenuClickListener implements DialogInterface.OnClickListener {
  public final NavigationAppBar navigationBar;

  public final String[] appNames;

  public final AppInfo appInfo;

  public final int position;

  public AppMenuClickListener(NavigationAppBar navigationBar, String[] appNames, AppInfo appInfo, int position) {
    this.navigationBar = navigationBar;
    this.appNames = appNames;
    this.appInfo = appInfo;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int inputIndex) {
    NavigationAppBar this_ = this.navigationBar;
    String[] appNames = this.appNames;
    AppInfo appInfo = this.appInfo;
    int position = this.position;
    int index = -1;
    // The label text picks the action, not inputIndex itself, so a menu may list the labels in any
    // order or leave some out. A label that matches no case leaves index at -1 and falls to the
    // default branch, which only hides the loading dialog.
    switch(appNames[inputIndex]) {
      case "重新选择应用":
        index = 0;
        break;
      case "以全屏方式打开应用":
        index = 1;
        break;
      case "删除绑定":
        index = 2;
        break;
      case "自定义夜间图标":
        index = 3;
        break;
      case "结束进程":
        index = 4;
        break;
      case "自定义默认图标":
        index = 5;
        break;
      default:
        break;
    }
    switch(index) {
      case 0:
        AppChooserView chooser = IndexActivity.instance.getAppChooser();
        chooser.show("请选择显示应用","navigation");
        // AppSlotChooseListener later stores the chosen app at this position with xh set to
        // position + 1, saves the list and calls refreshAppList.
        chooser.setOnChooseLis(new AppSlotChooseListener(this_, position));
        break;
      case 1:
        App.getInstance().isDebugMode = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("fromaction","fullscreenopen");
        // The ComponentName takes the package name as package and app_desc as the class name.
        AutoNaviHelper.launchComponent(
          this_.activity,
          new ComponentName(appInfo.getApp_packname(), appInfo.getApp_desc()),
          params
        );
        break;
      case 2:
        // The slot becomes an add placeholder that keeps the removed app's xh, so slot numbering
        // stays unchanged after the unbind.
        AppInfo downAppInfo = new AppInfo();
        downAppInfo.app_type = "add";
        downAppInfo.app_name = "添加应用";
        downAppInfo.xh = appInfo.getXh();
        this_.appList.set(position, downAppInfo);
        // Saved before refreshAppList, which replaces appList with what CacheManager returns.
        CacheManager.putValue("navigation_bottom_app_list", new Gson().toJson(this_.appList));
        this_.refreshAppList();
        App.getInstance().isDebugMode = false;
        break;
      case 3:
        IconPickerDialog nightIcon = IndexActivity.instance.getIconPicker();
        nightIcon.setOnChooseLis(new NightIconChooseListener(this_, appInfo, 1));
        nightIcon.showIcons("请选择夜间图标(未设置显示默认)");
        break;
      case 4:
        FloatButtonService.instance.killProcess(appInfo.getApp_packname());
        App.getInstance().isDebugMode = false;
        break;
      case 5:
        IconPickerDialog DefaultIcon = IndexActivity.instance.getIconPicker();
        DefaultIcon.setOnChooseLis(new IconChooseListener(this_, appInfo, 1));
        DefaultIcon.showIcons("请选择要更换的图标");
        break;
      default:
        DialogHelper.hideLoading();
    }
  }
}
