/*
 * Settings page for the tire pressure display. createBinding inflates the layout and binds each
 * view; onViewCreated points every row and switch at one shared ClickListener and then calls
 * loadSettings to show the stored values. A row click either writes a switch's new state at once
 * or opens one of SetActivity's shared dialogs with a callback object built from a numeric code
 * and the listener, and those callbacks carry the choice onward. The items list is shared state:
 * every select dialog is filled from it after it is cleared.
 */
package app.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;

import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.dialog2.AppChooseDialog;
import app.dialog2.IconPickerDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.CallbackDispatcher;
import app.home.IconOpacityCallback;
import app.home.ScaleSettingCallback;
import app.settings.binding.TirePressureBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for the tire pressure display. Each row opens a picker dialog or flips a switch
 * that writes straight to CacheManager, and loadSettings reads those same keys back into the rows.
 */
public class TirePressureFragment extends BindingFragment {

    public static final int defaultMode = 0;

    /**
     * Shows a short toast with the page's activity as context.
     */
    public static void showToast(TirePressureFragment fragment, String msg) {
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    
    /**
     * Option list shared by every select dialog this page opens. onClick clears it first, so after
     * any click it holds only the options of the dialog just opened, or nothing for switches and
     * the icon, app and slider rows.
     */
    public List<SelectItem> items = new ArrayList<>();
    
    /**
     * A single instance serves all ten clickable views wired in onViewCreated.
     */
    public ClickListener clickListener = new ClickListener();

    /**
     * Named so the dialog callbacks can reach the page through ClickListener.fragment.
     */
    public class ClickListener implements View.OnClickListener {
        public final TirePressureFragment fragment = TirePressureFragment.this;

        /**
         * Dispatches on the clicked view's id. Dialog branches reuse SetActivity's shared dialogs
         * and replace their listener each time, so only the callback set by the latest click
         * receives the answer.
         */
        @Override
        public void onClick(View v) {
            // Cleared even for switches and unmatched ids, so a click never shows options left
            // from an earlier dialog.
            TirePressureFragment.this.items.clear();
            int id = v.getId();
            String defaultValue;
            switch (id) {
                case R.id.ll_icon: {
                    // Goes through the static SetActivity.instance, so this branch needs that
                    // activity to exist.
                    SetActivity activity = SetActivity.instance;
                    // The picker is created once and attached to the activity's root layout
                    if (activity.iconPickerDialog == null) {
                        IconPickerDialog created = activity.iconPickerDialog = new IconPickerDialog(activity);
                        activity.rootLayout.addView(created);
                    }
                    IconPickerDialog iconPickerDialog = activity.iconPickerDialog;
                    // ScaleSettingCallback gets code 8 and this listener, through which it can
                    // reach the page.
                    iconPickerDialog.setOnChooseLis(new ScaleSettingCallback(8, this));
                    iconPickerDialog.showIcons("请选择车标");
                    return;
                }
                case R.id.ll_temperature_unit: {
                    // The stored unit is passed as the current value for each option, with the
                    // same "°C" fallback loadSettings uses.
                    defaultValue = CacheManager.getStringOrDefault("tire_temperature_unit", "°C");
                    AppHelper.addOption("°C", "摄氏度°C", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("°F", "华氏度°F", defaultValue, TirePressureFragment.this.items);
                    SelectDialog selectDialog = SetActivity.instance.getSelectDialog();
                    // Each select row hands SettingsCallback its own code: 7 for the temperature
                    // unit, 9 for the pressure unit and 11 for the tire_xieyi list.
                    selectDialog.setOnChooseLis(new SettingsCallback(7, this));
                    selectDialog.show("温度单位", TirePressureFragment.this.items);
                    return;
                }
                case R.id.ll_tire_app: {
                    // isDebugMode on the App instance is set to false every time the app chooser
                    // is opened from here.
                    App.getInstance().isDebugMode = false;
                    SetActivity activity = SetActivity.instance;
                    // Same lazy one-time creation as the icon picker, here for the app chooser.
                    if (activity.appChooseDialog == null) {
                        AppChooseDialog created = activity.appChooseDialog = new AppChooseDialog(activity);
                        activity.rootLayout.addView(created);
                    }
                    AppChooseDialog appChooseDialog = activity.appChooseDialog;
                    // The chooser reports through IconOpacityCallback with code 9.
                    appChooseDialog.setOnChooseLis(new IconOpacityCallback(9, this));
                    appChooseDialog.showApps("关联应用", "tire");
                    return;
                }
                case R.id.ll_tire_max: {
                    // The stored value must be integer text: Integer.valueOf throws
                    // NumberFormatException otherwise, and onClick does not catch it. Fresh
                    // installs start at 300.
                    String value = CacheManager.getValue("tire_max", "300");
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new WidgetListener(6, this));
                    // The slider spans 200 to 800 and works on the raw stored number, not the
                    // unit-converted text loadSettings displays; with Bar selected it still opens
                    // at 300, not 3.0.
                    sliderDialog.showSlider(200, 800, Integer.valueOf(value), "最高值");
                    return;
                }
                case R.id.ll_tire_min: {
                    String value = CacheManager.getValue("tire_min", "180");
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    // The minimum uses CallbackDispatcher with code 9, while the maximum uses
                    // WidgetListener with code 6.
                    sliderDialog.setOnChooseLis(new CallbackDispatcher(9, this));
                    // Range 150 to 500 with a fallback of 180, the same fallback loadSettings uses
                    // for tire_min.
                    sliderDialog.showSlider(150, 500, Integer.valueOf(value), "最低值");
                    return;
                }
                case R.id.ll_tire_xieyi: {
                    defaultValue = CacheManager.getString2("tire_xieyi");
                    TirePressureFragment.this.items.clear();
                    // The empty code stands for the not-enabled option; loadSettings shows that
                    // same label for the empty code and for any code it does not list.
                    AppHelper.addOption("", "不启用", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("usb", "USB胎压", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("usb2", "USB胎压(铁将军)", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("usb_anr", "USB胎压(ANR)", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("lingpaoc11", "零跑C11", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("changan_log", "长安汽车22款后通用", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("oushang", "欧尚Z6", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("bkakq", "别克昂科旗", defaultValue, TirePressureFragment.this.items);
                    SelectDialog selectDialog2 = SetActivity.instance.getSelectDialog();
                    selectDialog2.setOnChooseLis(new SettingsCallback(11, this));
                    selectDialog2.show("胎压协议", TirePressureFragment.this.items);
                    return;
                }
                case R.id.ll_unit: {
                    // Fallback "kPa" matches loadSettings, which also uses this text as the suffix
                    // after both limits.
                    defaultValue = CacheManager.getStringOrDefault("tire_unit", "kPa");
                    AppHelper.addOption("kPa", "kPa", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("Bar", "Bar", defaultValue, TirePressureFragment.this.items);
                    AppHelper.addOption("Psi", "Psi", defaultValue, TirePressureFragment.this.items);
                    SelectDialog selectDialog4 = SetActivity.instance.getSelectDialog();
                    selectDialog4.setOnChooseLis(new SettingsCallback(9, this));
                    selectDialog4.show("胎压单位", TirePressureFragment.this.items);
                    return;
                }
                case R.id.switch_show_temperature: {
                    // A SwitchCompat has already toggled when onClick runs, so isChecked gives the
                    // new state: "1" is stored when on and "0" when off. The other two switches
                    // follow the same rule.
                    CacheManager.putValue("tire_show_temperature", !((TirePressureBinding) TirePressureFragment.this.binding).switchShowTemperature.isChecked() ? "0" : "1");
                    return;
                }
                case R.id.switch_show_unit: {
                    CacheManager.putValue("tire_show_unit", !((TirePressureBinding) TirePressureFragment.this.binding).switchShowUnit.isChecked() ? "0" : "1");
                    return;
                }
                case R.id.switch_tire_sound: {
                    CacheManager.putValue("tire_sound", !((TirePressureBinding) TirePressureFragment.this.binding).switchTireSound.isChecked() ? "0" : "1");
                    return;
                }
                // Unmatched ids only leave items cleared.
                default: {
                    return;
                }
            }
        }
    }

    /**
     * Makes both float-button lights visible when the service is running; with no instance it does
     * nothing.
     */
    public final void resetFloatButton() {
        FloatButtonService floatButtonService = FloatButtonService.instance;
        if (floatButtonService != null) {
            floatButtonService.setLightVisible(true);
            FloatButtonService.instance.setLightDashVisible(true);
        }
    }

    /**
     * Refreshes every row from CacheManager. Fallback values match those used when opening the
     * pickers, so a fresh install shows the same defaults in both places.
     */
    public final void loadSettings() {

        String xieyi = CacheManager.getString2("tire_xieyi");
        xieyi.getClass();
        // Each known code maps to the same label the picker offers; the empty code and any other
        // code fall to the default label.
        switch (xieyi) {
            case "lingpaoc11": {
                ((TirePressureBinding) this.binding).txtTireXieyi.setText("零跑C11");
                break;
            }
            case "changan_log": {
                ((TirePressureBinding) this.binding).txtTireXieyi.setText("长安汽车22款后通用");
                break;
            }
            case "oushang": {
                ((TirePressureBinding) this.binding).txtTireXieyi.setText("欧尚Z6");
                break;
            }
            case "usb_anr": {
                ((TirePressureBinding) this.binding).txtTireXieyi.setText("USB胎压(ANR)");
                break;
            }
            case "usb": {
                ((TirePressureBinding) this.binding).txtTireXieyi.setText("USB胎压");
                break;
            }
            case "usb2": {
                ((TirePressureBinding) this.binding).txtTireXieyi.setText("USB胎压(铁将军)");
                break;
            }
            case "bkakq": {
                ((TirePressureBinding) this.binding).txtTireXieyi.setText("别克昂科旗");
                break;
            }
            default: {
                ((TirePressureBinding) this.binding).txtTireXieyi.setText("不启用");
                break;
            }
        }
        
        // Both display switches default to "1", so a fresh install shows them on; only the exact
        // text "1" turns a switch on.
        String value = CacheManager.getStringOrDefault("tire_show_unit", "1");
        String value2 = CacheManager.getStringOrDefault("tire_show_temperature", "1");
        ((TirePressureBinding) this.binding).switchShowUnit.setChecked(value.equals("1"));
        ((TirePressureBinding) this.binding).switchShowTemperature.setChecked(value2.equals("1"));
        // value3 is both the label in txtUnit and the suffix appended to both limits below.
        String value3 = CacheManager.getStringOrDefault("tire_unit", "kPa");
        ((TirePressureBinding) this.binding).txtUnit.setText(value3);
        String value4 = CacheManager.getStringOrDefault("tire_temperature_unit", "°C");
        ((TirePressureBinding) this.binding).txtTemperatureUnit.setText(value4);
        String value5 = CacheManager.getStringOrDefault("tire_min", "180");
        String value6 = CacheManager.getStringOrDefault("tire_max", "300");
        value3.getClass();
        String format;
        String format2;
        // Stored limits are in kPa; convert them for display in the chosen unit
        switch (value3) {
            // Bar divides kPa by 100, e.g. 180 → "1.8" and 300 → "3.0". String.format uses the
            // default locale, so some locales show a comma as the decimal mark.
            case "Bar": {
                // Non-integer stored limits make Integer.valueOf throw NumberFormatException,
                // which loadSettings does not catch; only the Bar and Psi branches parse them.
                Integer minValue = Integer.valueOf(value5);
                format = String.format("%.1f", minValue / 100.0);
                Integer maxValue = Integer.valueOf(value6);
                format2 = String.format("%.1f", maxValue / 100.0);
                break;
            }
            case "Psi": {
                Integer minValue = Integer.valueOf(value5);
                // The value is widened to double before dividing, so the fraction survives until
                // %.1f rounds it to one decimal.
                double doubleValue = minValue.intValue();
                // Psi divides kPa by 6.89476, e.g. 180 → "26.1" and 300 → "43.5".
                format = String.format("%.1f", doubleValue / 6.89476d);
                Integer maxValue = Integer.valueOf(value6);
                double doubleValue2 = maxValue.intValue();
                format2 = String.format("%.1f", doubleValue2 / 6.89476d);
                break;
            }
            // kPa and any unit text not listed show the stored numbers unchanged. The unit is
            // appended with no space, so the rows read e.g. "180kPa", "1.8Bar" or "26.1Psi".
            default:
                format = value5;
                format2 = value6;
                break;
        }
        ((TirePressureBinding) this.binding).txtTireMin.setText(format + value3);
        ((TirePressureBinding) this.binding).txtTireMax.setText(format2 + value3);
        // tire_sound is read through getString2 rather than with a "1" fallback, and the switch
        // shows on only when the stored text is exactly "1".
        String value7 = CacheManager.getString2("tire_sound");
        ((TirePressureBinding) this.binding).switchTireSound.setChecked(value7.equals("1"));
        // tire_car_icon holds a file path; an empty value hides the icon view.
        String value8 = CacheManager.getValue("tire_car_icon", "");
        if (!value8.equals("")) {
            try {
                // If the file cannot be decoded, decodeFile returns null and getByteCount throws;
                // the catch swallows it and the icon view keeps its current image and visibility.
                Bitmap decodeFile = BitmapFactory.decodeFile(value8);
                // Skip bitmaps that are too large to draw
                if (((long) decodeFile.getByteCount()) >= 103809024L) {
                    decodeFile = null;
                }
                // Only a decoded bitmap under the size limit is shown and made visible; an
                // oversized one leaves the view as it was.
                if (decodeFile != null) {
                    ((TirePressureBinding) this.binding).imgIcon.setImageBitmap(decodeFile);
                    ((TirePressureBinding) this.binding).imgIcon.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        } else {
            ((TirePressureBinding) this.binding).imgIcon.setVisibility(View.GONE);
        }
        // The stored bing_tire_app value is turned into a display label by AppHelper.getAppLabel;
        // an empty value leaves txtTireApp untouched.
        String string2 = CacheManager.getString2("bing_tire_app");
        if (!string2.equals("")) {
            TextView textView2 = ((TirePressureBinding) this.binding).txtTireApp;
            AppHelper.getInstance();
            textView2.setText(AppHelper.getAppLabel(string2));
        }
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false: container only supplies layout parameters, and the view is not
        // added to it here.
        View inflate = inflater.inflate(R.layout.fragment_set_tire_press, container, false);
        // i always holds the id about to be looked up, so when a lookup returns null the exception
        // below names that view; e.g. a layout without txt_unit fails with txt_unit's resource
        // name.
        int i = R.id.img_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_icon);
        if (imageView != null) {
            i = R.id.ll_icon;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_icon);
            if (linearLayout != null) {
                i = R.id.ll_temperature_unit;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_temperature_unit);
                if (linearLayout2 != null) {
                    i = R.id.ll_tire_app;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_tire_app);
                    if (linearLayout3 != null) {
                        i = R.id.ll_tire_max;
                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_tire_max);
                        if (linearLayout4 != null) {
                            i = R.id.ll_tire_min;
                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_tire_min);
                            if (linearLayout5 != null) {
                                i = R.id.ll_tire_xieyi;
                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_tire_xieyi);
                                if (linearLayout6 != null) {
                                    i = R.id.ll_unit;
                                    LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_unit);
                                    if (linearLayout7 != null) {
                                        i = R.id.switch_show_temperature;
                                        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switch_show_temperature);
                                        if (switchCompat != null) {
                                            i = R.id.switch_show_unit;
                                            SwitchCompat switchCompat2 = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switch_show_unit);
                                            if (switchCompat2 != null) {
                                                i = R.id.switch_tire_sound;
                                                SwitchCompat switchCompat3 = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switch_tire_sound);
                                                if (switchCompat3 != null) {
                                                    i = R.id.txt_temperature_unit;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_temperature_unit);
                                                    if (textView != null) {
                                                        i = R.id.txt_tire_app;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_tire_app);
                                                        if (textView2 != null) {
                                                            i = R.id.txt_tire_max;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_tire_max);
                                                            if (textView3 != null) {
                                                                i = R.id.txt_tire_min;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_tire_min);
                                                                if (textView4 != null) {
                                                                    i = R.id.txt_tire_xieyi;
                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_tire_xieyi);
                                                                    if (textView5 != null) {
                                                                        i = R.id.txt_unit;
                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_unit);
                                                                        if (textView6 != null) {
                                                                            // Reached only when all seventeen child views were
                                                                            // found; the root is cast to RelativeLayout and the
                                                                            // views are passed in the order the
                                                                            // TirePressureBinding constructor expects.
                                                                            return new TirePressureBinding((RelativeLayout) inflate, imageView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, switchCompat, switchCompat2, switchCompat3, textView, textView2, textView3, textView4, textView5, textView6);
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();
        // Seeds items with one option and an empty current value; every onClick clears items
        // before filling a dialog, so this entry is never shown by the dialogs onClick opens.
        AppHelper.addOption("gohome", "返回氢桌面(推荐)", "", this.items);
        ((TirePressureBinding) this.binding).llIcon.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).llTireXieyi.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).llUnit.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).llTemperatureUnit.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).switchTireSound.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).llTireMin.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).llTireMax.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).switchShowUnit.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).switchShowTemperature.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).llTireApp.setOnClickListener(this.clickListener);
        ((TirePressureBinding) this.binding).llIcon.setOnLongClickListener(new LongClickListener(0, this));
        // Runs after the ten clickable views are wired to clickListener and fills every row from
        // CacheManager; the click branches write CacheManager but never call loadSettings
        // themselves.
        loadSettings();
    }
}
