/*
 * Carries out the option picked from an app's long-press list dialog. The label at which is taken
 * from items and compared with fixed labels, so items must hold exactly those strings. For an
 * activity view, the chosen label saves which screen opens the app and adds the package to a
 * comma-separated list setting. For the app list, each label maps to an action code from 0 to 11
 * that launches, uninstalls or hides the app, changes its icon, or adds it to a list stored
 * through CacheManager. Code 0 asks for confirmation first, while code 1 and unknown labels do
 * nothing.
 */
package app.dialog2;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.core.AutoNaviHelper;
import app.core.DialogHelper;
import app.core.CacheManager;
import app.home.AddAppClickListener;
import app.home.AppListFragment;
import app.home.ValueInputCallback;
import app.util.StringUtils;

import com.calnotor.auto.activity.AppSortActivity;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.CarActivityView;

import java.util.HashMap;

/**
 * Handles a tap in a list dialog. kind 0 treats owner as the CarActivityView whose app menu was
 * shown (its activity model name is the screen tag); any other kind treats it as
 * AppListFragment.AppLongClickListener. which indexes items, so items must be the same array the dialog was
 * built from.
 */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final String[] items;
    public final AppInfo app;

    public DialogItemClickListener(Object owner, String[] items, AppInfo app, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (this.kind) {
            case 0:
                CarActivityView host = (CarActivityView) this.owner;
                String[] choices = this.items;
                AppInfo selectedApp = this.app;
                // An index outside items throws ArrayIndexOutOfBoundsException.
                String choice = choices[which];
                // Only this label has an effect for kind 0; any other label returns without
                // changes.
                if (choice.equals("设为默认在此屏幕打开")) {
                    String tag = host.getActivity_model_name();
                    String pageName;
                    // widget_activity_name maps to widget1, widget_activity_name_3 to widget3 and
                    // widget_activity_name_4 to widget4. Any other name maps to main. A null name
                    // would throw in the string switch.
                    switch (tag) {
                        case "widget_activity_name":
                            pageName = "widget1";
                            break;
                        case "widget_activity_name_3":
                            pageName = "widget3";
                            break;
                        case "widget_activity_name_4":
                            pageName = "widget4";
                            break;
                        default:
                            pageName = "main";
                            break;
                    }
                    // The key is per package: package pkg stores its page under
                    // default_acview_pkg, and a later choice overwrites it.
                    String key = new StringBuilder().append("default_acview_").append(selectedApp.getApp_packname()).toString();
                    CacheManager.putValue(key, pageName);
                    String savedValue = CacheManager.getString2("use_activity_view_open_app");
                    AutoNaviHelper.getInstance().reloadActivityViewApps();
                    // Membership is tested against activityViewApps after the reload, not against
                    // the string just read. The list is extended only when activityViewApps lacks
                    // the package; otherwise only the page choice above is saved.
                    if (!AutoNaviHelper.getInstance().activityViewApps.containsKey(selectedApp.getApp_packname())) {
                        // Adds a comma only when the stored list is non-empty, then collapses
                        // doubled commas. For example, "a,b" plus c gives "a,b,c", and "" plus c
                        // gives "c". The stored value must not be null, because equals is called
                        // on it.
                        savedValue = new StringBuilder().append(savedValue).append(!savedValue.equals("") ? "," : "").append(selectedApp.getApp_packname()).toString().replaceAll(",,", ",");
                        CacheManager.putValue("use_activity_view_open_app", savedValue);
                        Toast.makeText(host.context, "添加成功,将默认显示到此屏幕", Toast.LENGTH_LONG).show();
                        // Reloads again so that activityViewApps includes the package just
                        // written.
                        AutoNaviHelper.getInstance().reloadActivityViewApps();
                    } else {
                        Toast.makeText(host.context, "已添加,将默认显示到此屏幕", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                AppListFragment.AppLongClickListener holder2 = (AppListFragment.AppLongClickListener) this.owner;
                String[] choices2 = this.items;
                AppInfo selectedApp2 = this.app;
                String choice2 = choices2[which];
                // Starts at -1, so a label that matches none of the cases falls to the default
                // branch below and returns.
                int action = -1;
                switch (choice2) {
                    case "添加到快捷切换音乐列表":
                        action = 0;
                        break;
                    case "保存图标到相册":
                        action = 1;
                        break;
                    case "以全屏方式打开应用":
                        action = 2;
                        break;
                    case "添加为默认画中画打开":
                        action = 3;
                        break;
                    case "卸载应用":
                        action = 4;
                        break;
                    case "应用详情":
                        action = 5;
                        break;
                    case "结束进程":
                        action = 6;
                        break;
                    case "调整位置":
                        action = 7;
                        break;
                    case "隐藏应用":
                        action = 8;
                        break;
                    case "自定义图标":
                        action = 9;
                        break;
                    case "添加为常用应用":
                        action = 10;
                        break;
                    case "添加到快捷切换悬浮应用":
                        action = 11;
                        break;
                    default:
                        break;
                }
                // Code 0 goes to the confirmation dialog in the else branch. Inside the switch,
                // code 1 shares the default branch and returns without action.
                if (action != 0) {
                    switch (action) {
                        case 1:
                        default:
                            return;
                        case 2:
                            HashMap params = new HashMap();
                            params.put("fromaction", "fullscreenopen");
                            // Builds the component from the package name, with app_desc as the
                            // class name, and passes a fromaction entry with the launch.
                            AutoNaviHelper.launchComponent(holder2.getFragment().hostActivity, new ComponentName(selectedApp2.getApp_packname(), selectedApp2.getApp_desc()), params);
                            return;
                        case 3:
                            AppListFragment listFragment = holder2.getFragment();
                            int zeroIndex = AppListFragment.ZERO_INDEX;
                            AutoNaviHelper.getInstance();
                            FragmentActivity activity = listFragment.getActivity();
                            String homeType = AutoNaviHelper.getHomeType(activity);
                            String labelText;
                            // The home type decides which screens are offered. Types 8 and 10 give
                            // three labels, 9 gives four, and 11 gives three numbered screens plus
                            // the widget bar screen. Any other type gives two. The same labels
                            // array goes to both the dialog and AddAppClickListener, so a position
                            // picked in one means the same label in the other.
                            switch (homeType) {
                                case "8":
                                case "10":
                                    labelText = "添加到主屏,添加到插件栏屏幕,添加到副屏1";
                                    break;
                                case "9":
                                    labelText = "添加到主屏,添加到插件栏屏幕,添加到副屏1,添加到副屏2";
                                    break;
                                case "11":
                                    labelText = "添加到1屏,添加到2屏,添加到3屏,添加到插件栏屏幕";
                                    break;
                                default:
                                    labelText = "添加到主屏,添加到插件栏屏幕";
                                    break;
                            }
                            String[] labels = labelText.split(",");
                            DialogHelper.createListDialogBuilder(listFragment.getContext(), labels, new AddAppClickListener(listFragment, labels, selectedApp2)).show();
                            return;
                        case 4:
                            // restorePage and refresh_index_app are set before the intent starts,
                            // so they stay set even if the uninstall screen cannot be opened.
                            holder2.getFragment().restorePage = true;
                            CacheManager.putValue("refresh_index_app", "1");
                            try {
                                Uri uri = Uri.fromParts("package", selectedApp2.getApp_packname(), null);
                                // ACTION_DELETE with a package URI asks the system to uninstall
                                // that package.
                                holder2.getFragment().getActivity().startActivity(new Intent("android.intent.action.DELETE", uri));
                                return;
                            } catch (ActivityNotFoundException notFound2) {
                                AutoNaviHelper.getInstance();
                                String packageName = selectedApp2.getApp_packname();
                                // No uninstaller available: fall back to the system app details page
                                try {
                                    Intent settingsIntent = new Intent();
                                    settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    settingsIntent.setData(Uri.fromParts("package", packageName, null));
                                    // FLAG_ACTIVITY_NEW_TASK is required because the fallback
                                    // starts from the application context, not from an activity.
                                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.getInstance().startActivity(settingsIntent);
                                } catch (Exception ignored) {
                                }
                                // The failure toast is shown whether or not the details page
                                // opened, because any error from the fallback is swallowed.
                                Toast.makeText(holder2.getFragment().getActivity(), "卸载失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        case 5:
                            try {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", selectedApp2.getApp_packname(), null));
                                holder2.getFragment().getActivity().startActivity(intent);
                                return;
                            } catch (ActivityNotFoundException notFound) {
                                IndexActivity.instance.showMessage("系统阉割,无法跳转");
                                return;
                            } catch (Exception failed) {
                                IndexActivity.instance.showMessage("系统阉割,无法跳转");
                                return;
                            }
                        case 6:
                            // FloatButtonService.instance is used without a check, so it must be
                            // non-null here.
                            FloatButtonService.instance.killProcess(selectedApp2.getApp_packname());
                            return;
                        case 7:
                            holder2.getFragment().restorePage = true;
                            Intent sortIntent = new Intent(holder2.getFragment().getActivity(), AppSortActivity.class);
                            holder2.getFragment().getActivity().startActivity(sortIntent);
                            return;
                        case 8:
                            holder2.getFragment().restorePage = true;
                            // Marks the package hidden with a per-package key set to "1", then
                            // starts AppLoader so the list is rebuilt without it.
                            String hideKey = new StringBuilder().append("hide_app_").append(selectedApp2.getApp_packname()).toString();
                            CacheManager.putValue(hideKey, "1");
                            Toast.makeText(holder2.getFragment().getActivity(), "隐藏成功,可在设置里恢复显示", Toast.LENGTH_LONG).show();
                            holder2.getFragment().new AppLoader().start();
                            return;
                        case 9:
                            IndexActivity instance = IndexActivity.instance;
                            // The icon picker opens only when an IndexActivity instance exists;
                            // otherwise the click does nothing. The chosen icon is reported to a
                            // ValueInputCallback of kind 0 that holds this holder and app.
                            if (instance != null) {
                                IconPickerDialog picker = instance.getIconPicker();
                                picker.setOnChooseLis(new ValueInputCallback(0, holder2, selectedApp2));
                                picker.showIcons("请选择图标");
                            }
                            return;
                        case 10:
                            String quickList = CacheManager.getString2("quick_app_list");
                            // The list is passed to concat3 between two commas, and the search
                            // looks for the package between commas, so only a whole entry counts.
                            // For example, with list "a.b,c" and package a, ",a," is not found,
                            // and a is appended.
                            if (StringUtils.concat3(",", quickList, ",").indexOf("," + selectedApp2.getApp_packname() + ",") < 0) {
                                quickList = new StringBuilder().append(quickList).append(!quickList.equals("") ? "," : "").append(selectedApp2.getApp_packname()).toString().replaceAll(",,", ",");
                                CacheManager.putValue("quick_app_list", quickList);
                                Toast.makeText(holder2.getFragment().getActivity(), "添加成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(holder2.getFragment().getActivity(), "已添加", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        case 11:
                            String floatApp = CacheManager.getString2("quick_change_float_app");
                            // Uses the same whole-entry test and append as the quick app list,
                            // applied to the floating-app list.
                            if (StringUtils.concat3(",", floatApp, ",").indexOf("," + selectedApp2.getApp_packname() + ",") < 0) {
                                floatApp = new StringBuilder().append(floatApp).append(!floatApp.equals("") ? "," : "").append(selectedApp2.getApp_packname()).toString().replaceAll(",,", ",");
                                CacheManager.putValue("quick_change_float_app", floatApp);
                                Toast.makeText(holder2.getFragment().getActivity(), "添加成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(holder2.getFragment().getActivity(), "已添加", Toast.LENGTH_SHORT).show();
                            }
                            return;
                    }
                } else {
                    // Code 0 opens a two-button dialog; ConfirmDialogListener of kind 1 acts only
                    // on the user's answer.
                    DialogHelper.showChoiceDialog(holder2.getFragment().getActivity(), "提示", "确定添加到快捷音乐列表吗?音乐插件双击机型切换", new String[]{"取消", "立即添加"}, new ConfirmDialogListener(holder2, selectedApp2, 1));
                }
                return;
        }
    }
}
