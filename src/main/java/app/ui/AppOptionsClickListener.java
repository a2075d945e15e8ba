/*
 * Carries out the action picked from an app slot's option menu in an AppGridWidget. The chosen
 * label text selects the branch, so the items array must hold these exact strings. Rebinding hands
 * off to a NavigationChoiceListener, and icon changes go to the day or night icon listener in mode
 * 0. Unbinding edits the grid's app list directly, saves it as JSON under the grid's cache key and
 * reloads the grid. Launching and killing act on the slot's package name.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.service.FloatButtonService;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.AppChooserView;
import app.dialog2.IconPickerDialog;

import java.util.HashMap;

public final class AppOptionsClickListener implements DialogInterface.OnClickListener {
    public final AppGridWidget owner;
    public final String[] items;
    public final AppInfo appInfo;
    public final int position;
    public final Context context;

    public AppOptionsClickListener(AppGridWidget owner, String[] items, AppInfo appInfo, int position, Context context) {
        super();
        this.owner = owner;
        this.items = items;
        this.appInfo = appInfo;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        // Matching is by exact label text, not by index, so the order of items does not matter.
        switch (items[which]) {
            case "重新选择应用":
                // The chooser comes from the static IndexActivity.instance, which must be non-null
                // here.
                final AppChooserView appChooserView = IndexActivity.instance.getAppChooser();
                appChooserView.show("请选择显示应用", "navigation");
                appChooserView
                        .setOnChooseLis(new NavigationChoiceListener(owner, position, context));
                break;
            case "删除绑定":
                // The slot gets a placeholder of type "add" that keeps the removed app's slot
                // number xh.
                AppInfo item = new AppInfo();
                item.app_type = "add";
                item.app_name = "添加应用";
                item.xh = appInfo.getXh();
                owner.apps.set(position, item);
                // The whole list, not just the changed slot, is serialized with Gson and stored
                // under owner.cacheKey.
                CacheManager.putValue(owner.cacheKey, new Gson().toJson(owner.apps));
                App.getInstance().isDebugMode = false;
                owner.loadApps(context);
                break;
            case "以全屏方式打开应用":
                App.getInstance().isDebugMode = false;
                // The launch carries one extra, fromaction = fullscreenopen; the component is
                // built from the package name with the app_desc field used as the class name.
                HashMap map = new HashMap();
                map.put("fromaction", "fullscreenopen");
                AppHelper.launchComponent(owner.activity, new ComponentName(appInfo.getApp_packname(),
                        appInfo.getApp_desc()), map);
                break;
            case "自定义默认图标":
                IconPickerDialog iconPickerDialog = IndexActivity.instance.getIconPicker();
                // Mode 0 makes the listener treat owner as an AppGridWidget.
                iconPickerDialog.setOnChooseLis(new IconChooseListener(owner, appInfo, 0));
                iconPickerDialog.showIcons("请选择图标");
                break;

            case "自定义夜间图标":
                IconPickerDialog nightIconPickerDialog = IndexActivity.instance.getIconPicker();
                // As with the day icon, mode 0 tells the night listener that owner is an
                // AppGridWidget.
                nightIconPickerDialog.setOnChooseLis(new NightIconChooseListener(owner, appInfo, 0));
                nightIconPickerDialog.showIcons("请选择夜间图标(未设置显示默认)");
                break;
            case "结束进程":
                // Relies on the static FloatButtonService.instance being non-null.
                FloatButtonService.instance.killProcess(appInfo.getApp_packname());
                App.getInstance().isDebugMode = false;
                break;
            default:
                // Any unmatched label only hides the loading indicator.
                DialogHelper.hideLoading();
        }
    }
}
