/*
 * Runs the About page. createBinding looks up every required child view and fails with the name of
 * the first one it cannot find. onViewCreated fills in the version and app label, attaches one
 * shared AboutClickListener to the rows, switches and header, and then calls refreshSettings.
 * refreshSettings turns cached string flags into switch states and row visibility. Each switch
 * click writes "1" or "0" back under its key. Ten taps on the header flip dev_mode and rerun
 * refreshSettings, so the hidden rows show or hide at once.
 */
package app.settings;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.utils.DialogHelper;

import app.binding.AboutBinding;
import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.VehicleStore;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

/**
 * Fragment holding the About page. Every UI value comes from CacheManager string flags, where "1"
 * means on.
 */
public class AboutFragment extends BindingFragment<AboutBinding> {

    /**
     * Set from the installed package in onViewCreated. It stays "" if that lookup throws.
     */
    public String versionName = "";
    /**
     * Captured in onViewCreated. The btn_check branch hands it to DialogHelper.showDialog.
     */
    public FragmentActivity activity;
    /**
     * Appended after the group label prefix each time refreshSettings runs.
     */
    public String groupErrorMessage = "获取群号失败,请联网或连接热点";
    /**
     * Image address handed to the QR dialog by the ll_update_link row.
     */
    public String imageUrl = "https://cdn.example/picture/upload/update_qrcode.png";
    /**
     * Header taps counted toward the dev_mode toggle. It goes back to 0 after each toggle. Because
     * it is an instance field, a new fragment instance starts counting from 0.
     */
    public int devModeClickCount = 0;
    /**
     * Content handed to the QR dialog by the ll_changjian_wenti row.
     */
    public String qrContent = "";
    /**
     * One listener instance serves every clickable view on the page and tells them apart by view
     * id.
     */
    public AboutFragment.AboutClickListener clickListener = new AboutFragment.AboutClickListener();

    /**
     * Inflates fragment_about without attaching it, then resolves each required view in a fixed
     * order. If all are found, it returns the binding. Otherwise it throws for the first view that
     * is absent.
     */
    @Override
    public AboutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Passing false for attach keeps the inflated view detached; the fragment framework adds
        // it later.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Id of the first required view that could not be found
        int missingId;
        // Each lookup first stores its id in missingId, so a break leaves the id that failed. For
        // example, if app_name and app_version are found but btn_check is not, missingId holds
        // R.id.btn_check when control reaches the throw.
        lookup:
        {
            missingId = R.id.app_name;
            TextView appName = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (appName == null) {
                break lookup;
            }
            missingId = R.id.app_version;
            TextView appVersion = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (appVersion == null) {
                break lookup;
            }
            missingId = R.id.btn_check;
            LinearLayout btnCheck = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (btnCheck == null) {
                break lookup;
            }
            missingId = R.id.ll_amap_theme_ronghe;
            LinearLayout llAmapThemeRonghe = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llAmapThemeRonghe == null) {
                break lookup;
            }
            missingId = R.id.ll_auto_start_amap;
            LinearLayout llAutoStartAmap = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llAutoStartAmap == null) {
                break lookup;
            }
            missingId = R.id.ll_bangding;
            LinearLayout llBangding = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llBangding == null) {
                break lookup;
            }
            missingId = R.id.ll_changjian_wenti;
            LinearLayout llChangjianWenti = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llChangjianWenti == null) {
                break lookup;
            }
            missingId = R.id.ll_group;
            // ll_group must exist for the binding to build, but it is not passed to AboutBinding.
            if ((LinearLayout) ViewBindings.findChildViewById(view, missingId) == null) {
                break lookup;
            }
            missingId = R.id.ll_harman_dash_map;
            LinearLayout llHarmanDashMap = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llHarmanDashMap == null) {
                break lookup;
            }
            missingId = R.id.ll_image_path;
            LinearLayout llImagePath = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llImagePath == null) {
                break lookup;
            }
            missingId = R.id.ll_orientation_all_app;
            LinearLayout llOrientationAllApp = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llOrientationAllApp == null) {
                break lookup;
            }
            missingId = R.id.ll_shengming;
            LinearLayout llShengming = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llShengming == null) {
                break lookup;
            }
            missingId = R.id.ll_show_ram;
            LinearLayout llShowRam = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llShowRam == null) {
                break lookup;
            }
            missingId = R.id.ll_update_link;
            LinearLayout llUpdateLink = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llUpdateLink == null) {
                break lookup;
            }
            missingId = R.id.ll_web;
            LinearLayout llWeb = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (llWeb == null) {
                break lookup;
            }
            missingId = R.id.switch_amap_theme_ronghe;
            SwitchCompat switchAmapThemeRonghe = (SwitchCompat) ViewBindings.findChildViewById(view, missingId);
            if (switchAmapThemeRonghe == null) {
                break lookup;
            }
            missingId = R.id.switch_auto_start_amap;
            SwitchCompat switchAutoStartAmap = (SwitchCompat) ViewBindings.findChildViewById(view, missingId);
            if (switchAutoStartAmap == null) {
                break lookup;
            }
            missingId = R.id.switch_harman_dash_map;
            SwitchCompat switchHarmanDashMap = (SwitchCompat) ViewBindings.findChildViewById(view, missingId);
            if (switchHarmanDashMap == null) {
                break lookup;
            }
            missingId = R.id.switch_image_path;
            SwitchCompat switchImagePath = (SwitchCompat) ViewBindings.findChildViewById(view, missingId);
            if (switchImagePath == null) {
                break lookup;
            }
            missingId = R.id.switch_orientation_all_app;
            SwitchCompat switchOrientationAllApp = (SwitchCompat) ViewBindings.findChildViewById(view, missingId);
            if (switchOrientationAllApp == null) {
                break lookup;
            }
            missingId = R.id.switch_show_ram;
            SwitchCompat switchShowRam = (SwitchCompat) ViewBindings.findChildViewById(view, missingId);
            if (switchShowRam == null) {
                break lookup;
            }
            missingId = R.id.txt_qq;
            TextView txtQq = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (txtQq == null) {
                break lookup;
            }
            missingId = R.id.user_header;
            RoundedImageView userHeader = (RoundedImageView) ViewBindings.findChildViewById(view, missingId);
            if (userHeader == null) {
                break lookup;
            }
            // The root is cast to RelativeLayout. The arguments must stay in the order the
            // AboutBinding constructor declares, since several share a type and a swap would still
            // compile.
            return new AboutBinding((RelativeLayout) view, appName, appVersion, btnCheck,
                    llAmapThemeRonghe, llAutoStartAmap, llBangding, llChangjianWenti,
                    llHarmanDashMap, llImagePath, llOrientationAllApp, llShengming, llShowRam,
                    llUpdateLink, llWeb, switchAmapThemeRonghe, switchAutoStartAmap,
                    switchHarmanDashMap, switchImagePath, switchOrientationAllApp, switchShowRam,
                    txtQq, userHeader);
        }
        // getResourceName turns the numeric id into its "package:type/name" form, so the message
        // names the layout entry rather than a number.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Reapplies cached flags and row visibility. It runs when the view is created and again after
     * dev_mode toggles. The harman, RAM, orientation and theme switches are set both ways; the
     * others are only ever turned on here.
     */
    public void refreshSettings() {
        ((AboutBinding) binding).txtQq.setText(new StringBuilder().append("QQ交流群：")
                .append(groupErrorMessage).toString());
        // The group label is set to the error text first. The request gets a ContactInfoCallback
        // bound to this fragment, so any later change to the label comes from that callback.
        AppHelper.requestAbout(new ContactInfoCallback(this));

        // Read once here and used by both visibility blocks at the end. Any value other than "1",
        // including an absent key, counts as off.
        String devMode = CacheManager.getString2("dev_mode");
        getActivity();
        // This key defaults to "0" where the later keys default to "". Either way only an exact
        // "1" checks the switch.
        if (CacheManager.getValue("close_wallpaper_auto_amap", "0").equals("1")) {
            ((AboutBinding) binding).switchAutoStartAmap.setChecked(true);
        }
        getActivity();
        if (CacheManager.getValue("use_sdcard", "").equals("1")) {
            ((AboutBinding) binding).switchImagePath.setChecked(true);
        }
        getActivity();
        ((AboutBinding) binding).switchShowRam.setChecked(
                CacheManager.getValue("show_ram_use_float", "").equals("1"));
        getActivity();
        ((AboutBinding) binding).switchOrientationAllApp.setChecked(
                CacheManager.getValue("show_orientation_all_app", "").equals("1"));
        getActivity();
        ((AboutBinding) binding).switchAmapThemeRonghe.setChecked(
                CacheManager.getValue("switch_amap_theme_ronghe", "").equals("1"));
        // This flag is read with getString2 instead of getValue. It is also not among the keys
        // cleared when the developer rows are hidden.
        String harman_dash_map = CacheManager.getString2("harman_dash_map");
        ((AboutBinding) binding).switchHarmanDashMap.setChecked(harman_dash_map.equals("1"));
        AppHelper.getInstance();
        // The first group of rows needs both isDevEnabled and dev_mode "1". The auto-start and
        // image-path rows below need only dev_mode. For example, with dev_mode "1" and
        // isDevEnabled false, five rows are hidden and three keys are cleared, while the
        // auto-start and image-path rows stay visible.
        if (AppHelper.isDevEnabled() && devMode.equals("1")) {
            ((AboutBinding) binding).llShowRam.setVisibility(View.VISIBLE);
            ((AboutBinding) binding).llOrientationAllApp.setVisibility(View.VISIBLE);
            ((AboutBinding) binding).llAmapThemeRonghe.setVisibility(View.VISIBLE);
            ((AboutBinding) binding).llHarmanDashMap.setVisibility(View.VISIBLE);
            ((AboutBinding) binding).llBangding.setVisibility(View.VISIBLE);
        } else {
            ((AboutBinding) binding).llShowRam.setVisibility(View.GONE);
            ((AboutBinding) binding).llOrientationAllApp.setVisibility(View.GONE);
            ((AboutBinding) binding).llAmapThemeRonghe.setVisibility(View.GONE);
            ((AboutBinding) binding).llHarmanDashMap.setVisibility(View.GONE);
            ((AboutBinding) binding).llBangding.setVisibility(View.GONE);
            // Clearing these keys means the hidden features no longer read "1" from the cache. The
            // switches checked above keep their current state until the next refresh.
            CacheManager.removeValue("switch_amap_theme_ronghe");
            CacheManager.removeValue("show_ram_use_float");
            CacheManager.removeValue("show_orientation_all_app");
        }
        if (devMode.equals("1")) {
            ((AboutBinding) binding).llAutoStartAmap.setVisibility(View.VISIBLE);
            ((AboutBinding) binding).llImagePath.setVisibility(View.VISIBLE);
        } else {
            ((AboutBinding) binding).llAutoStartAmap.setVisibility(View.GONE);
            ((AboutBinding) binding).llImagePath.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The superclass call comes first. Everything below reads binding.
        super.onViewCreated(view, savedInstanceState);

        // Stored for the btn_check branch, which runs later from a click.
        activity = getActivity();

        PackageManager packageManager = getActivity().getPackageManager();
        try {
            // Flags 0 asks for basic package data only. A versionName of "2.3" shows as
            // "版本号：V2.3".
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
            ((AboutBinding) binding).appVersion.setText("版本号：V" + versionName);
            // The label comes from the package named by App.getInstance().tag, not from
            // getPackageName(). If either lookup throws NameNotFoundException, the rest of this
            // block is skipped, but the listeners below are still attached.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(App.getInstance()
                    .tag, 0);
            ((AboutBinding) binding).appName.setText(packageManager.getApplicationLabel
                    (applicationInfo));
        } catch (PackageManager.NameNotFoundException ignored1) {
        }
        ((AboutBinding) binding).btnCheck.setOnClickListener(clickListener);
        ((AboutBinding) binding).llBangding.setOnClickListener(clickListener);
        ((AboutBinding) binding).llShengming.setOnClickListener(clickListener);

        ((AboutBinding) binding).llWeb.setOnClickListener(clickListener);
        ((AboutBinding) binding).llChangjianWenti.setOnClickListener(clickListener);
        ((AboutBinding) binding).switchAutoStartAmap.setOnClickListener(clickListener);
        ((AboutBinding) binding).switchShowRam.setOnClickListener(clickListener);
        ((AboutBinding) binding).switchOrientationAllApp.setOnClickListener(clickListener);
        ((AboutBinding) binding).switchImagePath.setOnClickListener(clickListener);
        ((AboutBinding) binding).llUpdateLink.setOnClickListener(clickListener);
        ((AboutBinding) binding).switchAmapThemeRonghe.setOnClickListener(clickListener);
        ((AboutBinding) binding).switchHarmanDashMap.setOnClickListener(clickListener);


        ((AboutBinding) binding).userHeader.setOnClickListener(clickListener);
        ((AboutBinding) binding).llBangding.setOnLongClickListener(new LogoutLongClickListener(this));
        // Called after the listeners are attached. setChecked does not fire an OnClickListener, so
        // restoring switch states here never writes back to the cache.
        refreshSettings();
    }

    /**
     * Dispatches every click on the page by view id. ll_bangding returns early. btn_check falls to
     * the outermost else. ll_web and ll_changjian_wenti have their own branches, and every other
     * id goes through the switch. Ids that match no branch do nothing.
     */
    public class AboutClickListener implements View.OnClickListener {
        /**
         * The enclosing page; the dialog listeners reach it through this field.
         */
        public final AboutFragment fragment = AboutFragment.this;

        @Override
        public void onClick(View v) {
            new ArrayList<>();
            String curOption;
            int id = v.getId();
            // Opens the two-line account/password input prefilled from cc_login_info. The result
            // goes to SettingsCallback with kind 0.
            if (id == R.id.ll_bangding) {
                SetActivity.instance.getInputDialog()
                        .showWithOptions("登录账号和密码", CacheManager.getString2("cc_login_info"),
                        "第一行账号、第二行密码",
                        new SettingsCallback(0, this), false, 5, "twoline");
                return;
            }

            // The branches are nested under negated tests. The btn_check case sits in the final
            // else at the bottom.
            if (id != R.id.btn_check) {
                if (id == R.id.ll_web) {
                    // Checks that at least one activity can handle a VIEW intent for the page. If
                    // none can, the click does nothing.
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse
                            ("http://home.example"));
                    if (App.getInstance().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        Uri uri = Uri.parse("http://home.example");
                        Intent browserIntent = new Intent();
                        browserIntent.setAction("android.intent.action.VIEW");
                        browserIntent.setData(uri);
                        // Wrapping the intent in a chooser shows the picker on every tap instead
                        // of reusing a default browser.
                        getActivity().startActivity(Intent.createChooser(browserIntent, "请选择浏览器"));
                    }
                } else if (id != R.id.ll_changjian_wenti) {
                    // Each switch case reads isChecked after the click has already toggled it, so
                    // it stores the new state. For example, an unchecked switch that is tapped
                    // reads true and stores "1", the exact value refreshSettings compares against.
                    switch (id) {
                        case R.id.switch_auto_start_amap:
                            curOption = ((AboutBinding) binding).switchAutoStartAmap.isChecked() ? "1" : "0";
                            CacheManager.putValue("close_wallpaper_auto_amap", curOption);
                            break;
                        case R.id.switch_harman_dash_map:
                            curOption = ((AboutBinding) binding).switchHarmanDashMap.isChecked() ? "1" : "0";
                            CacheManager.putValue("harman_dash_map", curOption);
                            Toast.makeText(getActivity(), "确认装的悬浮版要对", Toast.LENGTH_LONG).show();
                            break;
                        case R.id.switch_image_path:
                            curOption = ((AboutBinding) binding).switchImagePath.isChecked() ? "1" : "0";
                            CacheManager.putValue("use_sdcard", curOption);
                            break;
                        case R.id.switch_amap_theme_ronghe:
                            curOption = ((AboutBinding) binding).switchAmapThemeRonghe.isChecked() ? "1" : "0";
                            CacheManager.putValue("switch_amap_theme_ronghe", curOption);
                            break;
                        case R.id.switch_orientation_all_app:
                            curOption = ((AboutBinding) binding).switchOrientationAllApp.isChecked() ? "1" : "0";
                            CacheManager.putValue("show_orientation_all_app", curOption);
                            // The value is stored before refreshBottom is called, so the service
                            // sees the new flag when it redraws.
                            FloatButtonService.getService(true).refreshBottom();
                            break;
                        case R.id.switch_show_ram:
                            curOption = ((AboutBinding) binding).switchShowRam.isChecked() ? "1" : "0";
                            CacheManager.putValue("show_ram_use_float", curOption);
                            // Same order as above: store the value first, then refreshSide.
                            FloatButtonService.getService(true).refreshSide();
                            break;
                        case R.id.ll_update_link:
                            SetActivity.instance.getQrDialog().showQrCode("更新通道一", "手机扫码下载", imageUrl);
                            break;
                        case R.id.ll_shengming:
                            // Turns the disclaimer into plain text: "<br>" becomes a newline and
                            // "&nbsp;" a space. Other markup is left as is.
                            String disclaimer = AppHelper.disclaimer.toString().replace("<br>", "\n");
                            disclaimer = disclaimer.replace("&nbsp;", " ");
                            app.core.DialogHelper.showAlert(getActivity(), "免责声明", disclaimer, null);
                            break;
                        case R.id.user_header:
                            // Pre-increment makes the tenth tap the trigger. For example, with the
                            // count at 9, the tap raises it to 10, dev_mode flips, and the count
                            // returns to 0.
                            if (++devModeClickCount >= 10) {
                                String currentMode = CacheManager.getString2("dev_mode");
                                if (currentMode.equals("1")) {
                                    // Turning the mode off removes the key rather than writing
                                    // "0". refreshSettings treats anything other than "1" as off.
                                    CacheManager.removeValue("dev_mode");
                                    Toast.makeText(getActivity(), "开发模式已关闭", Toast.LENGTH_SHORT).show();
                                } else {
                                    CacheManager.putValue("dev_mode", "1");
                                    Toast.makeText(getActivity(), "开发模式已开启", Toast.LENGTH_SHORT).show();
                                }
                                devModeClickCount = 0;
                                // Reapplies visibility at once, so the developer rows appear or
                                // disappear without reopening the page.
                                refreshSettings();
                            }
                            break;
                    }
                } else {
                    SetActivity.instance.getQrDialog().showQrCode("常见问题", "手机扫码查看", qrContent);
                }
            } else {
                // Uses the activity captured in onViewCreated rather than calling getActivity()
                // here.
                DialogHelper.showDialog(activity, false);
            }
        }

        /**
         * Runnable that, when run, sets the given VehicleStore's car type to a fixed CarType
         * constant.
         */
        public class CallbackRunnable implements Runnable {
            public final VehicleStore store;

            /**
             * Only the store is kept; key and value are not stored.
             */
            public CallbackRunnable(VehicleStore store, String key, String value) {
                this.store = store;
            }

            @Override
            public void run() {

                store.setCarType(VehicleStore.CarType.BYD);
            }
        }
    }
}
