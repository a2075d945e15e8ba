/*
 * Shows the other-settings screen: it binds its layout by hand, mirrors stored preferences into
 * switches and labels, and passes each click to one shared SetOtherClickListener. onViewCreated
 * records the host activity, registers that listener on fifteen views and calls loadSettings,
 * which reads every key from CacheManager; the listener calls loadSettings again after each
 * change. Switches show on only for "1", so an unset lock-screen key (default "1") shows on, and
 * the dpi label shows the number only above 100, so 320 reads 320 and 100 reads 默认.
 */
package app.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.BindingFragment;
import app.core.CacheManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.SetOtherBinding;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;

/**
 * Fields are public because the separate click listener reads activity, permissions and binding
 * directly.
 */
public class SetOtherMapFragment extends BindingFragment {
    public static final int NO_FLAG = 0;
    /**
     * Assigned from getActivity in onViewCreated, so it is null until the view exists.
     */
    public FragmentActivity activity; // 宿主Activity引用
    // 需要请求的权限列表
    public String[] permissions = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.SET_WALLPAPER_HINTS",
            "android.permission.SET_WALLPAPER",
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.WRITE_SETTINGS",
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.ACCESS_MEDIA_LOCATION",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.MANAGE_DOCUMENTS",

    };

    /**
     * One listener instance serves all fifteen clickable views; it is built during field
     * initialisation, before any view exists.
     */
    public SetOtherClickListener clickListener = new SetOtherClickListener(this); // 点击事件监听处理器
    
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned view is the layout's own root, which must be a
        // RelativeLayout for the cast when the binding is built.
        View view = inflater.inflate(R.layout.fragment_set_other, container, false);
        // id is set before each lookup, so on a miss it names the first absent view; if ll_dpi
        // were absent, the chain would stop right after ll_default_desk and the error would carry
        // ll_dpi's resource name.
        int id = R.id.ll_back_button_listen;
        // ViewBindings.findChildViewById returns null when no child has the id, which drives each
        // nested check.
        LinearLayout llBackButtonListen = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_back_button_listen);
        if (llBackButtonListen != null) {
            id = R.id.ll_clear_cache;
            LinearLayout llClearCache = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_clear_cache);
            if (llClearCache != null) {
                id = R.id.ll_close_notify;
                // The close-notify and hide-task rows are required even though no click listener
                // is set on them; loadSettings hides them depending on the API level.
                LinearLayout llCloseNotify = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_close_notify);
                if (llCloseNotify != null) {
                    id = R.id.ll_default_desk;
                    LinearLayout llDefaultDesk = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_default_desk);
                    if (llDefaultDesk != null) {
                        id = R.id.ll_dpi;
                        LinearLayout llDpi = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_dpi);
                        if (llDpi != null) {
                            id = R.id.ll_dpi_huifu;
                            LinearLayout llDpiHuifu = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_dpi_huifu);
                            if (llDpiHuifu != null) {
                                id = R.id.ll_gps_type;
                                LinearLayout llGpsType = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_gps_type);
                                if (llGpsType != null) {
                                    id = R.id.ll_hide_task;
                                    LinearLayout llHideTask = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_hide_task);
                                    if (llHideTask != null) {
                                        id = R.id.ll_home_button_listen;
                                        LinearLayout llHomeButtonListen = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_home_button_listen);
                                        if (llHomeButtonListen != null) {
                                            id = R.id.ll_huifu;
                                            LinearLayout llHuifu = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_huifu);
                                            if (llHuifu != null) {
                                                id = R.id.ll_permission;
                                                LinearLayout llPermission = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_permission);
                                                if (llPermission != null) {
                                                    id = R.id.switch_close_notify;
                                                    // The switches are only located here; their checked
                                                    // states are set later by loadSettings.
                                                    SwitchCompat switchCloseNotify = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_close_notify);
                                                    if (switchCloseNotify != null) {
                                                        id = R.id.switch_hide_task;
                                                        SwitchCompat switchHideTask = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_hide_task);
                                                        if (switchHideTask != null) {
                                                            id = R.id.switch_landscape;
                                                            SwitchCompat switchLandscape = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_landscape);
                                                            if (switchLandscape != null) {
                                                                id = R.id.switch_lock_sceen;
                                                                SwitchCompat switchLockSceen = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_lock_sceen);
                                                                if (switchLockSceen != null) {
                                                                    id = R.id.switch_start_auto_todesk;
                                                                    SwitchCompat switchStartAutoTodesk = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_start_auto_todesk);
                                                                    if (switchStartAutoTodesk != null) {
                                                                        id = R.id.switch_sync_time;
                                                                        SwitchCompat switchSyncTime = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_sync_time);
                                                                        if (switchSyncTime != null) {
                                                                            id = R.id.txt_back_button_listen;
                                                                            // The four text views show labels that loadSettings
                                                                            // fills from stored codes.
                                                                            TextView txtBackButtonListen = (TextView) ViewBindings.findChildViewById(view, R.id.txt_back_button_listen);
                                                                            if (txtBackButtonListen != null) {
                                                                                id = R.id.txt_dpi;
                                                                                TextView txtDpi = (TextView) ViewBindings.findChildViewById(view, R.id.txt_dpi);
                                                                                if (txtDpi != null) {
                                                                                    id = R.id.txt_gps_type;
                                                                                    TextView txtGpsType = (TextView) ViewBindings.findChildViewById(view, R.id.txt_gps_type);
                                                                                    if (txtGpsType != null) {
                                                                                        id = R.id.txt_home_button_listen;
                                                                                        TextView txtHomeButtonListen = (TextView) ViewBindings.findChildViewById(view, R.id.txt_home_button_listen);
                                                                                        if (txtHomeButtonListen != null) {
                                                                                            // All twenty-one child views were found; the
                                                                                            // arguments are positional and must follow the
                                                                                            // SetOtherBinding constructor's order.
                                                                                            return new SetOtherBinding((RelativeLayout) view, llBackButtonListen, llClearCache, llCloseNotify, llDefaultDesk, llDpi, llDpiHuifu, llGpsType, llHideTask, llHomeButtonListen, llHuifu, llPermission, switchCloseNotify, switchHideTask, switchLandscape, switchLockSceen, switchStartAutoTodesk, switchSyncTime, txtBackButtonListen, txtDpi, txtGpsType, txtHomeButtonListen);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:id/name form, so the message points at the
        // exact missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    /**
     * 获取返回键动作的显示标签
     * @param string 动作值
     * @return 动作显示文本
     */
    public final String getBackButtonLabel(String string) {
        // Codes "0" to "5" map to fixed text, "2" and "3" add the app name from resources, and any
        // other code, including null-free unknown strings, gives the empty string.
        switch (string) {
            case "1": // 首页/应用列表页面切换
                return "首页/应用列表页面切换";
            case "2": // 回到[应用名]
                // getString reads the fragment's resources, so it throws if the fragment is not
                // attached to a context.
                return "回到" + getString(R.string.app_name);
            case "0": // 无
                return "无";
            case "3": // 回到[应用名]首页
                return "回到" + getString(R.string.app_name) + "首页";
            case "4": // 双首页页面切换
                return "双首页页面切换";
            case "5": // 首页/音乐页面切换
                return "首页/音乐页面切换";
            default:
                return "";
        }
    }

    /**
     * Same mapping as getBackButtonLabel except there is no case for "5", so a stored home value
     * of "5" shows as an empty label.
     */
    public final String getHomeButtonLabel(String home_button_listen) {
        switch (home_button_listen) {
            case "2":
                return "回到" + getString(R.string.app_name);
            case "0":
                return "无";
            case "3":
                return "回到" + getString(R.string.app_name) + "首页";
            case "1":
                return "首页/应用列表页面切换";
            case "4":
                return "双首页页面切换";
            default:
                return "";
        }
    }

    /**
     * 加载设置配置信息，恢复界面显示
     */
    public final void loadSettings() {
        // 1. 加载自动进入桌面状态
        String checked = CacheManager.getValue("switch_start_auto_todesk", "0");
        ((SetOtherBinding) binding).switchStartAutoTodesk.setChecked(checked.equals("1"));

        // 2. 加载横屏显示状态
        String value1 = CacheManager.getValue("switch_landscape", "0");
        ((SetOtherBinding) binding).switchLandscape.setChecked(value1.equals("1"));

        // 3. 加载锁屏状态
        String value2 = CacheManager.getValue("switch_lock_sceen", "1");
        ((SetOtherBinding) binding).switchLockSceen.setChecked(value2.equals("1"));

        // 4. 加载Home键监听配置
        String home_button_listen = CacheManager.getValue("switch_home_button_listen", "1");
        ((SetOtherBinding) binding).txtHomeButtonListen.setText(getHomeButtonLabel(home_button_listen));

        // 5. 加载返回键监听配置
        String back_button_listen = CacheManager.getValue("switch_back_button_listen", "5");
        ((SetOtherBinding) binding).txtBackButtonListen.setText(getBackButtonLabel(back_button_listen));

        // 6. 加载通知关闭状态
        String checked2 = CacheManager.getValue("switch_close_notify", "");
        ((SetOtherBinding) binding).switchCloseNotify.setChecked(checked2.equals("1"));
        
        // Android 8.0+隐藏通知选项
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((SetOtherBinding) binding).llCloseNotify.setVisibility(View.GONE);
        }
        
        // 7. 加载隐藏后台任务状态
        String hide_task = CacheManager.getValue("switch_hide_task", "");
        ((SetOtherBinding) binding).switchHideTask.setChecked(hide_task.equals("1"));
        // Android 5.0+才支持的功能
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ((SetOtherBinding) binding).llHideTask.setVisibility(View.GONE);
        }

        // 8. 加载GPS类型配置
        String cacheString3 = CacheManager.getStringOrDefault("gps_type", "");
        ((SetOtherBinding) binding).txtGpsType.setText(cacheString3.equals("") ? "wgs84(安卓默认)" : cacheString3);

        // 9. 加载同步时间配置
        String checked3 = CacheManager.getString2("switch_sync_time");
        ((SetOtherBinding) binding).switchSyncTime.setChecked(checked3.equals("1"));
        
        // 10. 加载DPI显示配置
        String cacheString = CacheManager.getStringOrDefault("dpi", "0");
        ((SetOtherBinding) binding).txtDpi.setText(Integer.valueOf(cacheString) > 100 ? cacheString : "默认");
    }

    /**
     * 显示保存成功提示
     * @param fragment 当前Fragment实例
     */
    public static void showSaveSuccess(SetOtherMapFragment fragment) {
        // 设置重启标记
        IndexActivity instance = IndexActivity.instance;
        // IndexActivity.instance is null when no home activity exists, so the flag is set only
        // when there is one.
        if (instance != null) {
            instance.isPaused = true;
        }
        // 显示保存成功、部分设置重启桌面生效的吐司
        Toast.makeText(fragment.getActivity(), "保存成功,部分设置重启桌面生效", Toast.LENGTH_SHORT).show();
    }

    // Fragment创建方法
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 视图创建完成后设置点击监听器
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call runs first; binding is read below and cast, so it must already hold the
        // SetOtherBinding built by createBinding.
        super.onViewCreated(view, savedInstanceState);
        // Stored before any listener is registered so each click finds it set; loadSettings runs
        // after registration, and because setChecked does not fire an OnClickListener, redrawing
        // the switches writes nothing back to storage.
        activity = getActivity();

        // 为所有控件设置点击事件监听器
        ((SetOtherBinding) binding).llDefaultDesk.setOnClickListener(clickListener); // 默认桌面
        ((SetOtherBinding) binding).switchStartAutoTodesk.setOnClickListener(clickListener); // 自动进入桌面
        ((SetOtherBinding) binding).llHomeButtonListen.setOnClickListener(clickListener); // Home键监听
        ((SetOtherBinding) binding).llPermission.setOnClickListener(clickListener); // 权限设置
        ((SetOtherBinding) binding).llClearCache.setOnClickListener(clickListener); // 清除缓存
        ((SetOtherBinding) binding).switchLockSceen.setOnClickListener(clickListener); // 锁屏
        ((SetOtherBinding) binding).switchCloseNotify.setOnClickListener(clickListener); // 通知关闭
        ((SetOtherBinding) binding).switchHideTask.setOnClickListener(clickListener); // 隐藏后台任务
        ((SetOtherBinding) binding).switchSyncTime.setOnClickListener(clickListener); // 同步时间
        ((SetOtherBinding) binding).switchLandscape.setOnClickListener(clickListener); // 横屏显示
        ((SetOtherBinding) binding).llHuifu.setOnClickListener(clickListener); // 一键恢复
        ((SetOtherBinding) binding).llDpi.setOnClickListener(clickListener); // DPI设置
        ((SetOtherBinding) binding).llDpiHuifu.setOnClickListener(clickListener); // 恢复DPI
        ((SetOtherBinding) binding).llBackButtonListen.setOnClickListener(clickListener); // 返回键监听
        ((SetOtherBinding) binding).llGpsType.setOnClickListener(clickListener); // GPS类型

        // 加载设置数据
        loadSettings();
    }
}
