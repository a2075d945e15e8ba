/*
 * Settings page for the floating button. refreshSettings reads the stored CacheManager preferences
 * into the bound views, and one FloatOpacityListener handles every row and switch. Switch changes
 * write "1" or "0" to the cache and start, show or disable FloatButtonService. Row clicks open the
 * shared select, icon or slider dialogs from SetActivity, each given a callback that holds this
 * listener. onViewCreated builds the action list and attaches listeners once createBinding has
 * produced a FloatSettingsBinding, and refreshSettings runs again after each switch change so the
 * views match what was stored.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.binding.FloatSettingsBinding;
import app.callbacks.FloatButtonRunnable;
import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.dialog2.IconPickerDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.IconOpacityCallback;
import app.home.SettingsCallback;
import app.home.SettingCallback;
import app.util.StringUtils;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * this.binding comes from the BindingFragment base and is cast to FloatSettingsBinding wherever a
 * view is needed.
 */
public class FloatButtonSettingsFragment extends BindingFragment {
    public FragmentActivity activity;
    /**
     * Actions offered by both the click and the long-click binding dialogs. The list is rebuilt in
     * onViewCreated, and this same list object is handed to each dialog.
     */
    public List<SelectItem> selectItems = new ArrayList();
    public static final int defaultIndex = 0;

    /**
     * Acts only when the accessibility service is off. It opens the system accessibility settings
     * and asks the user to enable this app; if no activity handles that intent, or starting it
     * fails in any other way, the toast asks for manual enabling instead.
     */
    public static void checkAccessibility(FloatButtonSettingsFragment fragment) {
        if (!AppHelper.isAccessibilityEnabled(fragment.getActivity())) {
            String appName;
            try {
                fragment.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                appName = fragment.getString(R.string.app_name);
                fragment.showToast("请选择" + appName + "的辅助权限并开启");
            } catch (ActivityNotFoundException e) {
                appName = fragment.getString(R.string.app_name);
                fragment.showToast("请手动开启" + appName + "的辅助权限");
            } catch (Exception e2) {
                appName = fragment.getString(R.string.app_name);
                fragment.showToast("请手动开启" + appName + "的辅助权限");
            }
        }

    }

    /**
     * Copies each stored float-button preference into its view, applying display defaults. It can
     * be called at any time after the binding exists to bring the page back in line with the
     * cache.
     */
    public final void refreshSettings() {
        // With no stored size the text shows 35, the same default the size slider uses.
        String value = CacheManager.getValue("float_button_size", "");
        ((FloatSettingsBinding) this.binding).txtSize.setText(value.equals("") ? "35" : value);

        // Opacity is shown with a percent sign, so a stored "80" displays as "80%"; an empty
        // stored value shows "50%".
        value = CacheManager.getValue("float_button_opacity", "50");
        ((FloatSettingsBinding) this.binding).txtOpacity.setText(value.equals("") ? "50%" : StringUtils.concat(value, "%"));

        // Switches are checked only for the exact value "1"; any other stored text leaves them
        // off.
        value = CacheManager.getValue("switch_show_float_button", "0");
        ((FloatSettingsBinding) this.binding).switchShowFloatButton.setChecked(value.equals("1"));

        value = CacheManager.getValue("switch_show_float_button_every", "0");
        ((FloatSettingsBinding) this.binding).switchShowFloatButtonEvery.setChecked(value.equals("1"));

        value = CacheManager.getValue("float_button_click_name", "");
        ((FloatSettingsBinding) this.binding).txtClick.setText(value);

        value = CacheManager.getValue("float_button_long_click_name", "");
        ((FloatSettingsBinding) this.binding).txtLongClick.setText(value);

        // An empty icon path hides the icon. Otherwise the icon view is left as it is unless a
        // usable bitmap is decoded.
        String path = CacheManager.getValue("float_button_icon", "");
        if (!path.equals("")) {
            try {
                // A file that cannot be decoded yields null, and the exception that follows is
                // swallowed by the catch below, so the previous image stays.
                Bitmap bmp = BitmapFactory.decodeFile(path);
                // Bitmaps at or above this byte count are discarded and not displayed.
                if (bmp.getByteCount() >= 103809024) {
                    bmp = null;
                }
                if (bmp != null) {
                    ((FloatSettingsBinding) this.binding).imgIcon.setImageBitmap(bmp);
                    ((FloatSettingsBinding) this.binding).imgIcon.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
        } else {
            ((FloatSettingsBinding) this.binding).imgIcon.setVisibility(View.GONE);
        }

    }

    /**
     * The button's window is built again from the stored size, opacity and icon. Acts only when
     * the service instance exists. Otherwise the call does nothing.
     */
    public final void showFloatButton() {
        if (FloatButtonService.instance != null) {
            FloatButtonService.instance.refreshLayout();
            FloatButtonService.instance.setFloatEnabled(true);
        }

    }

    public final void showToast(String text) {
        Toast.makeText(this.getActivity(), text, Toast.LENGTH_SHORT).show();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The activity is kept for the switch handler, which uses it to post back to the UI
        // thread.
        this.activity = this.getActivity();
        // Clearing first keeps the options from doubling when the view is created again for the
        // same fragment instance.
        selectItems.clear();
        // Options are appended in this order, which is the order the binding dialog shows them.
        List<SelectItem> items = selectItems;
        AppHelper.addOption("gohome","返回氢桌面(推荐)","",items);
        selectItems = items;

        items = selectItems;
        AppHelper.addOption("gohome2","返回氢桌面(方式二)","",items);
        selectItems = items;

        items = selectItems;
        AppHelper.addOption("gobasehome","返回氢桌面(模拟系统按键)","",items);
        selectItems = items;

        items = selectItems;
        // This label includes the app name read from resources.
        AppHelper.addOption("gohomebase","回到" + this.getString(R.string.app_name) + "首页","",items);
        selectItems = items;

        items = selectItems;
        AppHelper.addOption("gosystemhome","返回原系统桌面","",items);
        selectItems = items;

        items = selectItems;
        AppHelper.addOption("goback","模拟返回(需开启无障碍权限)","",items);
        selectItems = items;

        items = selectItems;
        AppHelper.addOption("day_night","日夜模式切换","",items);
        selectItems = items;

        items = selectItems;
        AppHelper.addOption("openapp","打开App","",items);
        selectItems = items;

        ((FloatSettingsBinding) this.binding).switchShowFloatButton.setOnClickListener(this.clickListener);
        ((FloatSettingsBinding) this.binding).llClick.setOnClickListener(this.clickListener);
        ((FloatSettingsBinding) this.binding).llIcon.setOnClickListener(this.clickListener);
        ((FloatSettingsBinding) this.binding).llSize.setOnClickListener(this.clickListener);
        ((FloatSettingsBinding) this.binding).llLongClick.setOnClickListener(this.clickListener);
        ((FloatSettingsBinding) this.binding).llOpacity.setOnClickListener(this.clickListener);
        ((FloatSettingsBinding) this.binding).switchShowFloatButtonEvery.setOnClickListener(this.clickListener);

        ((FloatSettingsBinding) this.binding).llIcon.setOnLongClickListener(new FloatButtonLongClickListener(this));

        // Runs after the listeners are attached and fills every view from the cache.
        this.refreshSettings();
    }


    /**
     * Created along with the fragment, so the listener and its fragment field exist before
     * onViewCreated attaches them.
     */
    public FloatOpacityListener clickListener = new FloatOpacityListener();

    /**
     * Named so the dialog callbacks can reach the page through FloatOpacityListener.fragment.
     */
    public class FloatOpacityListener implements View.OnClickListener {
        public final FloatButtonSettingsFragment fragment = FloatButtonSettingsFragment.this;

        @Override
        public void onClick(View v) {
            int varId = v.getId();

            switch (varId) {
                // A CompoundButton toggles before its click listener runs, so isChecked here is
                // the new state the user asked for.
                case R.id.switch_show_float_button:
                    if (((FloatSettingsBinding) FloatButtonSettingsFragment.this.binding).switchShowFloatButton.isChecked()) {
                        // The preference is stored only once overlay permission is granted;
                        // without it nothing is written.
                        if (SetActivity.checkOverlayPermission(FloatButtonSettingsFragment.this.getActivity())) {
                            // Inside this branch the switch is checked, so val is always "1".
                            String val = !((FloatSettingsBinding) FloatButtonSettingsFragment.this.binding).switchShowFloatButton.isChecked() ? "0" : "1";
                            String k = "switch_show_float_button";
                            FragmentActivity context = FloatButtonSettingsFragment.this.activity;
                            String k_ = k;
                            CacheManager.putValue(k_, val);
                            try {
                                // A running service is shown and enabled directly. Otherwise the
                                // service is started, and 1000 ms later FloatButtonRunnable(1)
                                // runs on the UI thread through the activity.
                                if (FloatButtonService.instance != null) {
                                    FloatButtonService.instance.show(true);
                                    FloatButtonService.instance.setFloatEnabled(true);
                                } else {
                                    AppHelper.startFloatService(FloatButtonSettingsFragment.this.getActivity());
                                    Handler h = new Handler();
                                    Runnable r = new Runnable() {
                                        public void run() {
                                            context.runOnUiThread(new FloatButtonRunnable(1));
                                        }
                                    };
                                    h.postDelayed(r, 1000);
                                }
                            } catch (Exception ignored) {
                            }

                            if (((FloatSettingsBinding) FloatButtonSettingsFragment.this.binding).switchShowFloatButton.isChecked()) {
                                Toast.makeText(FloatButtonSettingsFragment.this.getActivity(), "开启成功,请确保已开启[显示在其他应用上层]权限", Toast.LENGTH_LONG).show();
                                // On API 27 and above, a missing overlay permission is requested
                                // again even though checkOverlayPermission passed.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !Settings.canDrawOverlays(FloatButtonSettingsFragment.this.getActivity())) {
                                    SetActivity.instance.requestOverlayPermission();
                                }
                            }
                        } else {
                            Toast.makeText(FloatButtonSettingsFragment.this.getActivity(), "请开启" + FloatButtonSettingsFragment.this.getString(R.string.app_name) + "[显示在其他应用上层]权限", Toast.LENGTH_LONG).show();
                            SetActivity.instance.requestOverlayPermission();
                        }
                    } else {
                        // Turning the switch off stores "0". If the service exists, it calls
                        // show(true) and then disables the button with setFloatEnabled(false).
                        String val = !((FloatSettingsBinding) FloatButtonSettingsFragment.this.binding).switchShowFloatButton.isChecked() ? "0" : "1";
                        String k = "switch_show_float_button";
                        FragmentActivity context = FloatButtonSettingsFragment.this.activity;
                        String k_ = k;
                        CacheManager.putValue(k_, val);
                        if (FloatButtonService.instance != null) {
                            FloatButtonService.instance.show(true);
                            FloatButtonService.instance.setFloatEnabled(false);
                        }
                    }

                    // Shared by both branches so the page shows what the cache now holds.
                    FloatButtonSettingsFragment.this.refreshSettings();
                    break;
                // Click and long-click binding use the same option list and dialog; only the code
                // passed to the callback differs, 2 for click and 3 for long click.
                case R.id.ll_click:
                    List<SelectItem> selectItems = FloatButtonSettingsFragment.this.selectItems;
                    SelectDialog selectDialog = SetActivity.instance.getSelectDialog();
                    // This is app.settings.SettingsCallback, written out in full because the
                    // imported app.home.SettingsCallback used for opacity is a different class.
                    selectDialog.setOnChooseLis(new app.settings.SettingsCallback(2, this));
                    selectDialog.show("绑定事件", selectItems);
                    break;
                case R.id.ll_long_click:
                    List<SelectItem> selectItemList = FloatButtonSettingsFragment.this.selectItems;
                    SelectDialog selectDialog2 = SetActivity.instance.getSelectDialog();
                    selectDialog2.setOnChooseLis(new app.settings.SettingsCallback(3, this));
                    selectDialog2.show("绑定事件", selectItemList);
                    break;
                // The icon picker is created once, added to the activity's root layout, and reused
                // on later clicks through SetActivity.iconPickerDialog.
                case R.id.ll_icon:
                    SetActivity instance = SetActivity.instance;
                    if (instance.iconPickerDialog == null) {
                        instance.iconPickerDialog = new IconPickerDialog(instance);
                        instance.rootLayout.addView(instance.iconPickerDialog);
                    }

                    IconPickerDialog iconPickerDialog = instance.iconPickerDialog;
                    iconPickerDialog.setOnChooseLis(new IconOpacityCallback(3, this));
                    iconPickerDialog.showIcons("请选择图标");
                    break;
                case R.id.ll_opacity:
                    // The stored opacity must parse as an integer, since Integer.valueOf throws
                    // otherwise; the slider spans 5 to 100.
                    String resultI = CacheManager.getValue("float_button_opacity", "50");
                    SetActivity setActivity = SetActivity.instance;
                    SliderDialog sliderDialog = setActivity.getSliderDialog();
                    sliderDialog.setOnChooseLis(new SettingsCallback(1, this));
                    sliderDialog.showSlider(5, 100, Integer.valueOf(resultI), "请设置透明度");
                    break;
                case R.id.ll_size:
                    // Size defaults to 35 and the slider spans 10 to 100. The callback here is
                    // app.home.SettingCallback, not SettingsCallback.
                    String sizeValue = CacheManager.getValue("float_button_size", "35");
                    SliderDialog sliderDialog2 = SetActivity.instance.getSliderDialog();
                    SettingCallback fSizeLis = new SettingCallback(2, this);
                    sliderDialog2.setOnChooseLis(fSizeLis);
                    sliderDialog2.showSlider(10, 100, Integer.valueOf(sizeValue), "请选择大小");
                    break;
                // This switch needs no permission: its new state is stored as "1" or "0" and the
                // page is refreshed.
                case R.id.switch_show_float_button_every:
                    String val = !((FloatSettingsBinding) FloatButtonSettingsFragment.this.binding).switchShowFloatButtonEvery.isChecked() ? "0" : "1";
                    String k = "switch_show_float_button_every";
                    FragmentActivity context = FloatButtonSettingsFragment.this.activity;
                    String k_ = k;
                    CacheManager.putValue(k_, val);
                    FloatButtonSettingsFragment.this.refreshSettings();
                    break;
            }

        }
    }

    /**
     * Looks up each required child in a fixed order, and childView always holds the id being
     * searched for, so the first missing view is the one named in the exception. For example, if
     * ll_icon is absent, childView is R.id.ll_icon when the checks stop.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View varView = inflater.inflate(R.layout.fragment_set_float_button, container, false);
        ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(varView, R.id.img_icon);
        int childView;
        if (imgIcon != null) {
            childView = R.id.ll_click;
            LinearLayout llClick = (LinearLayout) ViewBindings.findChildViewById(varView, R.id.ll_click);
            if (llClick != null) {
                childView = R.id.ll_icon;
                LinearLayout llIcon = (LinearLayout) ViewBindings.findChildViewById(varView, R.id.ll_icon);
                if(llIcon != null) {
                    childView = R.id.ll_long_click;
                    LinearLayout llLongClick = (LinearLayout)ViewBindings.findChildViewById(varView, R.id.ll_long_click);
                    if(llLongClick != null) {
                        childView = R.id.ll_opacity;
                        LinearLayout llOpacity = (LinearLayout)ViewBindings.findChildViewById(varView, R.id.ll_opacity);
                        if(llOpacity != null) {
                            childView = R.id.ll_size;
                            LinearLayout llSize = (LinearLayout)ViewBindings.findChildViewById(varView, R.id.ll_size);
                            if(llSize != null) {
                                childView = R.id.switch_show_float_button;
                                SwitchCompat switchShowFloatButton = (SwitchCompat)ViewBindings.findChildViewById(varView, R.id.switch_show_float_button);
                                if(switchShowFloatButton != null) {
                                    childView = R.id.switch_show_float_button_every;
                                    SwitchCompat switchShowFloatButtonEvery = (SwitchCompat)ViewBindings.findChildViewById(varView, R.id.switch_show_float_button_every);
                                    if(switchShowFloatButtonEvery != null) {
                                        childView = R.id.txt_click;
                                        TextView txtClick = (TextView)ViewBindings.findChildViewById(varView, R.id.txt_click);
                                        if(txtClick != null) {
                                            childView = R.id.txt_long_click;
                                            TextView txtLongClick = (TextView)ViewBindings.findChildViewById(varView, R.id.txt_long_click);
                                            if(txtLongClick != null) {
                                                childView = R.id.txt_opacity;
                                                TextView txtOpacity = (TextView)ViewBindings.findChildViewById(varView, R.id.txt_opacity);
                                                if(txtOpacity != null) {
                                                    childView = R.id.txt_size;
                                                    TextView txtSize = (TextView)ViewBindings.findChildViewById(varView, R.id.txt_size);
                                                    if(txtSize != null) {
                                                        // The layout root must be a RelativeLayout for this
                                                        // cast to succeed.
                                                        return new FloatSettingsBinding((RelativeLayout)varView, imgIcon, llClick, llIcon, llLongClick, llOpacity, llSize, switchShowFloatButton, switchShowFloatButtonEvery, txtClick, txtLongClick, txtOpacity, txtSize);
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
        }else {
            // img_icon is checked first, so its absence is reported before any other.
            childView = R.id.img_icon;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(varView.getResources().getResourceName(childView)));
    }

}
