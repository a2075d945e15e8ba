/*
 * Handles every click on the other-settings screen, choosing one of fifteen actions by view id. A
 * switch click writes the new state into CacheManager and then calls the fragment's loadSettings,
 * so every control is redrawn from storage. A row click opens a select, slider or choice dialog
 * whose callback object gets this listener, or it launches system settings screens. The listener
 * holds only the fragment and reads its activity, binding and permissions fields, which
 * onViewCreated fills before it registers this listener; the cache-clearing tasks also reach the
 * activity through this field.
 */
package app.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.ActionCallback;
import app.dialog2.CallbackAdapter;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.IconOpacityCallback;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import app.databinding.SetOtherBinding;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;

/**
 * 其他设置页面的点击事件监听器
 * 处理各种设置项的点击事件和状态变更
 */
public final class SetOtherClickListener implements View.OnClickListener {
    /**
     * Set once from the constructor; the fragment keeps this listener in its clickListener field,
     * and both cache-clearing tasks read the field too.
     */
    public final SetOtherMapFragment fragment;

    public SetOtherClickListener(SetOtherMapFragment fragment) {
        this.fragment = fragment;
    }

    // 视图点击事件处理总入口
    @Override
    public void onClick(View view) {
        // Only the select-dialog cases fill this list; a new list on each click keeps options from
        // piling up across clicks.
        ArrayList arrayList = new ArrayList<>();
        int id = view.getId();
        // 权限检查中未跳转到系统设置页时，检查结束后延迟执行重启任务
        boolean restartLater = true;
        switch (id) {
            // Options are added in the order 5, 1, 4, 3, 0, which is the order they are shown; the
            // stored value, defaulting to "5" as in loadSettings, is passed along with each
            // option, and no "2" entry is offered here although getBackButtonLabel has a label for
            // it.
            case R.id.ll_back_button_listen: {
                FragmentActivity activity = fragment.activity;
                String value = CacheManager.getValue("switch_back_button_listen", "5");
                AppHelper.addOption("5", fragment.getBackButtonLabel("5"), value, arrayList);
                AppHelper.addOption("1", fragment.getBackButtonLabel("1"), value, arrayList);
                AppHelper.addOption("4", fragment.getBackButtonLabel("4"), value, arrayList);
                AppHelper.addOption("3", fragment.getBackButtonLabel("3"), value, arrayList);
                AppHelper.addOption("0", fragment.getBackButtonLabel("0"), value, arrayList);
                // The select dialog belongs to the settings activity, so SetActivity.instance must
                // be non-null; the callback is set on the dialog before show so the choice comes
                // back through this listener.
                SelectDialog select = SetActivity.instance.getSelectDialog();
                select.setOnChooseLis(new CallbackAdapter(10, this));
                select.show("选择动作", arrayList);
                break;
            }
            case R.id.ll_clear_cache:
                // Nothing is cleared on this click itself; the dialog gets the listener object
                // that handles the chosen button.
                DialogHelper.showChoiceDialog(fragment.getActivity(), "提示", "清除缓存?", new String[]{"取消", "确定"}, new ActionDialogListener(2, this));
                break;
            case R.id.ll_default_desk:
                // Failures are swallowed, and only a failed launch falls through to the resolver
                // launch below.
                try {
                    fragment.getActivity().startActivity(new Intent("android.settings.HOME_SETTINGS"));
                    break;
                } catch (Exception e) {
                }
                try {
                    try {
                        // Explicit system resolver for the HOME category, started only when the
                        // settings screen could not open. Any RuntimeException ends the case silently.
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setClassName("android", "com.android.internal.app.ResolverActivity");
                        fragment.getActivity().startActivity(intent);
                        break;
                    } catch (RuntimeException e) {
                        break;
                    }
                } catch (Exception e) {
                    try {
                        Intent intent2 = new Intent("android.settings.APPLICATION_SETTINGS");
                        fragment.getActivity().startActivity(intent2);
                        break;
                    } catch (Exception e2) {
                        break;
                    }
                }
            case R.id.ll_dpi: {
                // The display's current densityDpi is read only for the tip text, so the user can
                // pick a value close to the system one.
                WindowManager windowManager = (WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                // The stored value must parse as an integer, because Integer.valueOf here and in
                // loadSettings throws on anything else; with nothing stored the slider starts at
                // 100, the bottom of its 100 to 1000 range, and loadSettings labels 100 or less as
                // the default.
                String value = CacheManager.getValue("dpi", "100");
                SliderDialog slider = SetActivity.instance.getSliderDialog();
                slider.setOnChooseLis(new ActionCallback(6, this));
                slider.showSliderWithTip("值越大,图标文字越大", 100, 1000, Integer.valueOf(value), "当前原系统的dpi:" + dm.densityDpi + "\n(建议调整在这个上下一点点试)\n设为100也恢复系统默认");
                break;
            }
            case R.id.ll_dpi_huifu: {
                // Removed before loadSettings so the label refreshes to the default text.
                // IndexActivity.instance is only set while the home activity exists.
                CacheManager.removeValue("dpi");
                int flag = SetOtherMapFragment.NO_FLAG;
                fragment.loadSettings();
                if (IndexActivity.instance != null) {
                    IndexActivity.instance.isRegistered = true;
                }
                Toast.makeText(fragment.getActivity(), "恢复成功", Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.ll_gps_type: {
                FragmentActivity activity = fragment.activity;
                // An empty stored value stands for wgs84, so the first option's key is the empty
                // string and loadSettings shows the same wgs84 text for it.
                String value = CacheManager.getValue("gps_type", "");
                AppHelper.addOption("", "wgs84(安卓默认)", value, arrayList);
                AppHelper.addOption("gcj02", "gcj02", value, arrayList);
                SelectDialog select = SetActivity.instance.getSelectDialog();
                select.setOnChooseLis(new SettingsCallback(8, this));
                select.show("本机坐标系", arrayList);
                break;
            }
            case R.id.ll_home_button_listen: {
                FragmentActivity activity = fragment.activity;
                // Home options come in the order 1, 4, 3, 2, 0 with default "1", matching
                // loadSettings; unlike the back-button list there is no "5".
                String value = CacheManager.getValue("switch_home_button_listen", "1");
                AppHelper.addOption("1", fragment.getHomeButtonLabel("1"), value, arrayList);
                AppHelper.addOption("4", fragment.getHomeButtonLabel("4"), value, arrayList);
                AppHelper.addOption("3", fragment.getHomeButtonLabel("3"), value, arrayList);
                AppHelper.addOption("2", fragment.getHomeButtonLabel("2"), value, arrayList);
                AppHelper.addOption("0", fragment.getHomeButtonLabel("0"), value, arrayList);
                SelectDialog select = SetActivity.instance.getSelectDialog();
                select.setOnChooseLis(new IconOpacityCallback(8, this));
                select.show("选择动作", arrayList);
                break;
            }
            case R.id.ll_huifu:
                DialogHelper.showChoiceDialog(fragment.getActivity(), "提示", "将清除所有数据,使应用恢复到初始状态?", new String[]{"取消", "一键恢复"}, new DialogActionListener(2, this));
                break;
            case R.id.ll_permission: {
                // The steps below run in order, each in its own try so one failing check does not
                // stop the next: notification access, battery optimisation, all-files access, then
                // runtime permissions and the delayed restart.
                Toast.makeText(fragment.getActivity(), "正在检查权限,请稍后...", Toast.LENGTH_SHORT).show();
                try {
                    String cacheString = CacheManager.getString2("music_sdk_agreement");
                    // Notification settings open only when notifications are off and the agreement
                    // value is empty; if that lookup gave null, equals throws and the catch lets
                    // the next step run.
                    if (!AppHelper.isNotificationEnabled(fragment.getActivity()) && cacheString.equals("")) {
                        AppHelper.openNotificationSettings(fragment.getActivity());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Toast.makeText(fragment.getActivity(), "请启用通知权限开启音乐服务", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e4) {
                }
                try {
                    // PowerManager.isIgnoringBatteryOptimizations exists from API 23, hence the M
                    // guard.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String packageName = fragment.getActivity().getPackageName();
                        PowerManager powerManager = (PowerManager) fragment.getActivity().getSystemService(Context.POWER_SERVICE);
                        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                            try {
                                Intent intent3 = new Intent();
                                intent3.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                                intent3.setData(Uri.parse("package:" + packageName));
                                fragment.startActivityForResult(intent3, 3000);
                            } catch (Exception e5) {
                            }
                            // Cleared even when the request screen failed to start, since this
                            // line sits outside the inner catch.
                            restartLater = false;
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    // Tried on every click, whatever the check above found; a successful start
                    // also cancels the delayed restart.
                    fragment.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                    restartLater = false;
                } catch (Exception e6) {
                }
                try {
                    // Environment.isExternalStorageManager exists from API 30, hence the R guard;
                    // this request uses the same result code 3000 as the battery request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                        Intent intent2 = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent2.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
                        fragment.startActivityForResult(intent2, 3000);
                        restartLater = false;
                    }
                    PackageManager packageManager = fragment.getActivity().getPackageManager();
                    PackageItemInfo permissionInfo = null;
                    int i = 0;
                    // Walks fragment.permissions by index, logging each permission's label and
                    // whether it is held.
                    while (i < fragment.permissions.length) {
                        try {
                            // When a lookup fails, permissionInfo keeps the previous entry's value
                            // and that label is logged; for the first entry it stays null, and the
                            // NullPointerException from loadLabel ends the block through the catch
                            // below, which also skips the restart.
                            permissionInfo = packageManager.getPermissionInfo(fragment.permissions[i], 0);
                        } catch (PackageManager.NameNotFoundException e8) {
                        }
                        CharSequence loadLabel = permissionInfo.loadLabel(packageManager);
                        // 0 is PackageManager.PERMISSION_GRANTED.
                        if (ContextCompat.checkSelfPermission(fragment.getActivity(), fragment.permissions[i]) == 0) {
                            Log.i("SetOtherMapFragment", "您已获得了【" + loadLabel + "】的权限");
                        } else {
                            Log.i("SetOtherMapFragment", "您未获得【" + loadLabel + "】的权限 ===>");
                            try {
                                // Both branches make the same request for the whole array, not
                                // only this entry, so it repeats once for each missing permission;
                                // only the log line differs.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), fragment.permissions[i])) {
                                    Log.i("SetOtherMapFragment", "您勾选了不再提示【" + loadLabel + "】权限的申请");
                                    ActivityCompat.requestPermissions(fragment.getActivity(), fragment.permissions, 1000001);
                                } else {
                                    ActivityCompat.requestPermissions(fragment.getActivity(), fragment.permissions, 1000001);
                                }
                            } catch (Exception e9) {
                            }
                        }
                        i++;
                    }
                    if (restartLater) {
                        // The no-argument Handler uses the click thread's Looper; with
                        // restartLater still true the app restarts 5000 ms, i.e. 5 seconds, after
                        // the click, and any exception thrown above skips this post.
                        new Handler().postDelayed(new RestartDelayedRunnable(), 5000L);
                    }
                } catch (NullPointerException e10) {
                } catch (RuntimeException e11) {
                } catch (Exception e12) {
                }
                break;
            }
            case R.id.switch_close_notify: {
                // The click fires after the toggle, so isChecked already holds the new state; "1"
                // or "0" is stored, and loadSettings, which tests only for "1", redraws from it.
                String value = ((SetOtherBinding) fragment.binding).switchCloseNotify.isChecked() ? "1" : "0";
                FragmentActivity activity = fragment.activity;
                CacheManager.putValue("switch_close_notify", value);
                fragment.loadSettings();
                break;
            }
            case R.id.switch_hide_task: {
                // Off is stored as the empty string rather than "0"; loadSettings treats both
                // alike since it tests only for "1".
                String value = ((SetOtherBinding) fragment.binding).switchHideTask.isChecked() ? "1" : "";
                FragmentActivity activity = fragment.activity;
                CacheManager.putValue("switch_hide_task", value);
                fragment.loadSettings();
                break;
            }
            case R.id.switch_landscape: {
                String value = ((SetOtherBinding) fragment.binding).switchLandscape.isChecked() ? "1" : "0";
                FragmentActivity activity = fragment.activity;
                CacheManager.putValue("switch_landscape", value);
                fragment.loadSettings();
                // This switch, lock screen and auto-to-desk also call showSaveSuccess for the
                // restart notice; the notify, hide-task and sync-time switches do not.
                SetOtherMapFragment.showSaveSuccess(fragment);
                break;
            }
            case R.id.switch_lock_sceen: {
                String value = ((SetOtherBinding) fragment.binding).switchLockSceen.isChecked() ? "1" : "0";
                FragmentActivity activity = fragment.activity;
                CacheManager.putValue("switch_lock_sceen", value);
                fragment.loadSettings();
                SetOtherMapFragment.showSaveSuccess(fragment);
                break;
            }
            case R.id.switch_start_auto_todesk: {
                String value = ((SetOtherBinding) fragment.binding).switchStartAutoTodesk.isChecked() ? "1" : "0";
                FragmentActivity activity = fragment.activity;
                CacheManager.putValue("switch_start_auto_todesk", value);
                fragment.loadSettings();
                SetOtherMapFragment.showSaveSuccess(fragment);
                break;
            }
            case R.id.switch_sync_time: {
                // Stored as "1" or empty; only when turned on does the code also try to set the
                // global auto_time setting to 1.
                String value = ((SetOtherBinding) fragment.binding).switchSyncTime.isChecked() ? "1" : "";
                FragmentActivity activity = fragment.activity;
                CacheManager.putValue("switch_sync_time", value);
                if (((SetOtherBinding) fragment.binding).switchSyncTime.isChecked()) {
                    ContentResolver contentResolver = fragment.getActivity().getContentResolver();
                    boolean autoTimeSet = false;
                    try {
                        // putInt returns false when the write fails and throws SecurityException
                        // when the app may not write global settings; both leave autoTimeSet false
                        // and bring up the dialog.
                        autoTimeSet = Settings.Global.putInt(contentResolver, "auto_time", 1);
                    } catch (Exception e3) {
                    }
                    // 无权限写入系统设置时提示使用adb授权
                    if (!autoTimeSet) {
                        DialogHelper.showChoiceDialog(fragment.getActivity(), "提示", "目前仅支持部分车机,该功能需要使用adb授权,授权后请重启桌面，命令：adb shell pm grant " + App.getInstance().tag + " android.permission.WRITE_SECURE_SETTINGS", new String[]{"知道了", "复制命令"}, new ClipboardDialogListener(this, 1));
                    }
                }
                // Runs whether or not the system write worked, so the switch stays on as stored
                // even when auto_time was not changed.
                fragment.loadSettings();
                break;
            }
            default:
                break;
        }
    }
}
