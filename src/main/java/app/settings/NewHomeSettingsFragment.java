/*
 * Runs the settings page for the new home screen: it binds a layout of four value rows and five
 * switches, shows the stored values and saves changes through CacheManager. onViewCreated attaches
 * one shared click listener to all nine views and then calls loadSettings. A switch click stores
 * its value at once, reloads the page and shows a saved notice. A value row opens the shared
 * slider or selection dialog from SetActivity.instance with a callback object that takes over
 * saving.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import androidx.viewbinding.ViewBindings;
import app.databinding.FragmentSetNewHomeBinding;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

public class NewHomeSettingsFragment extends BindingFragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Options for the opacity list; it is replaced with a new list each time that row is clicked,
     * so it holds only the latest list.
     */
    public List<SelectItem> items = new ArrayList<>();

    // Handles clicks on the setting rows and switches.
    public ClickListener clickListener = new ClickListener();

    /**
     * Named so the dialog callbacks can reach the page through ClickListener.fragment.
     */
    public class ClickListener implements View.OnClickListener {
        public final NewHomeSettingsFragment fragment = NewHomeSettingsFragment.this;

        /**
         * Switches store "1" or "0" at once; the value rows open the shared slider or list, whose
         * callbacks store the value and reload this page.
         */
        @Override
        public void onClick(View view) {
            FragmentSetNewHomeBinding b = (FragmentSetNewHomeBinding) binding;
            // Only the five switch cases break out to the reload below; every value row, and any
            // other view, returns early.
            switch (view.getId()) {
                case R.id.switch_new_home:
                    // The switch state after the click is stored as "1" or "0".
                    CacheManager.putValue("switch_new_home", b.switchNewHome.isChecked() ? "1" : "0");
                    break;
                case R.id.switch_new_home_loop:
                    CacheManager.putValue("switch_new_home_loop", b.switchNewHomeLoop.isChecked() ? "1" : "0");
                    break;
                case R.id.switch_remember_wallpaper:
                    CacheManager.putValue("switch_remember_wallpaper", b.switchRememberWallpaper.isChecked() ? "1" : "0");
                    break;
                case R.id.switch_show_app_name:
                    CacheManager.putValue("show_app_name_new_home", b.switchShowAppName.isChecked() ? "1" : "0");
                    break;
                case R.id.switch_show_map_widget:
                    CacheManager.putValue("switch_show_map_widget", b.switchShowMapWidget.isChecked() ? "1" : "0");
                    break;
                case R.id.ll_cardview_margin: {
                    // The margin defaults to the pixel size of the dp_11 dimension;
                    // Integer.valueOf below throws NumberFormatException if the stored text is not
                    // a whole number, such as an empty string.
                    String margin = CacheManager.getValue("card_view_margin_new_home", "" + getResources().getDimensionPixelSize(R.dimen.dp_11));
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    // This row uses app.home.CallbackDispatcher with code 7, while the radius row
                    // uses the unqualified CallbackDispatcher with code 6; both receive this
                    // listener.
                    sliderDialog.setOnChooseLis(new app.home.CallbackDispatcher(7, this));
                    // The margin slider spans 0 to 50 and starts at the stored margin.
                    sliderDialog.showSlider(0, 50, Integer.valueOf(margin), "插件间距");
                    return;
                }
                case R.id.ll_cardview_radius: {
                    String radius = CacheManager.getValue("new_home_card_view_radius", "" + getResources().getDimensionPixelSize(R.dimen.widght_radius));
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new CallbackDispatcher(6, this));
                    // The radius slider spans 1 to 150 and starts at the stored radius, which
                    // defaults to the widght_radius dimension in pixels.
                    sliderDialog.showSlider(1, 150, Integer.valueOf(radius), "插件圆角大小");
                    return;
                }
                case R.id.ll_new_home_widget_scale: {
                    // Scale is a percent that defaults to "100"; its slider spans 0 to 100 and
                    // reports to a WidgetListener with code 4.
                    String scale = CacheManager.getValue("new_home_widget_scale", "100");
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new WidgetListener(4, this));
                    sliderDialog.showSlider(0, 100, Integer.valueOf(scale), "请选择显示尺寸");
                    return;
                }
                case R.id.ll_widget_bg_opacity: {
                    String opacity = CacheManager.getValue("widget_bg_opacity", "60");
                    items = new ArrayList<>();
                    // Builds eleven options, 0, 10, up to 100, each keyed by its number as text. 0
                    // and 100 get the fully transparent and opaque labels, and the rest read like
                    // "30%". The stored opacity, default "60", is passed with each option.
                    for (int i = 0; i <= 100; i += 10) {
                        AppHelper.addOption(String.valueOf(i), i == 0 ? "0%(全透明)" : i == 100 ? "100%(不透明)" : i + "%", opacity, items);
                    }
                    SelectDialog selectDialog = SetActivity.instance.getSelectDialog();
                    // The selection callback is a SettingsCallback with code 15 that receives this
                    // listener.
                    selectDialog.setOnChooseLis(new SettingsCallback(15, this));
                    selectDialog.show("背景透明度", items);
                    return;
                }
                default:
                    return;
            }
            // Reloading before the notice makes the page show what was just stored.
            loadSettings();
            notifySaved(NewHomeSettingsFragment.this);
        }
    }

    /**
     * Shows the stored values: card margin and radius (pixels, defaulting to the dimension
     * resources), widget scale and background opacity in percent, and the five switches (the
     * app names and the map widget are on unless turned off).
     */
    public final void loadSettings() {
        FragmentSetNewHomeBinding b = (FragmentSetNewHomeBinding) binding;
        // Returns without doing anything when there is no binding.
        if (b == null) {
            return;
        }
        b.txtCardviewMargin.setText(CacheManager.getValue("card_view_margin_new_home", "" + getResources().getDimensionPixelSize(R.dimen.dp_11)));
        b.txtCardviewRadius.setText(CacheManager.getValue("new_home_card_view_radius", "" + getResources().getDimensionPixelSize(R.dimen.widght_radius)));
        String scale = CacheManager.getValue("new_home_widget_scale", "100");
        // An empty or "100" scale shows the default label; any other value gets a percent sign, so
        // "80" shows as "80%".
        b.txtNewHomeWidgetScale.setText(scale.equals("") || scale.equals("100") ? "默认" : scale + "%");
        b.txtWidgetBgOpacity.setText(CacheManager.getValue("widget_bg_opacity", "60") + "%");
        // The new home switch is read through getString2 and is on for any value other than "0".
        b.switchNewHome.setChecked(!CacheManager.getString2("switch_new_home").equals("0"));
        // The loop switch defaults to "1", so it stays on until "0" is stored.
        b.switchNewHomeLoop.setChecked(CacheManager.getValue("switch_new_home_loop", "1").equals("1"));
        // Remember wallpaper is on only when the stored value is exactly "1".
        b.switchRememberWallpaper.setChecked(CacheManager.getString2("switch_remember_wallpaper").equals("1"));
        b.switchShowAppName.setChecked(CacheManager.getValue("show_app_name_new_home", "1").equals("1"));
        b.switchShowMapWidget.setChecked(CacheManager.getValue("switch_show_map_widget", "1").equals("1"));
    }

    public static void notifySaved(NewHomeSettingsFragment fragment) {
        // Sets isPaused on the running home activity when there is one; the toast shows either
        // way.
        IndexActivity indexActivity = IndexActivity.instance;
        if (indexActivity != null) {
            indexActivity.isPaused = true;
        }

        Toast.makeText(fragment.getActivity(), "保存成功,部分设置重启桌面生效", Toast.LENGTH_SHORT).show();
    }

    // Inflates the layout and binds its views; throws if a required view is missing.
    @Override // app.core.BindingFragment
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without being attached to container.
        View view = inflater.inflate(R.layout.fragment_set_new_home, container, false);
        // id always holds the view being looked up, so when a lookup fails the exception names the
        // first missing view in this order.
        int id = R.id.ll_cardview_margin;
        LinearLayout llCardviewMargin = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_cardview_margin);
        if (llCardviewMargin != null) {
            id = R.id.ll_cardview_radius;
            LinearLayout llCardviewRadius = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_cardview_radius);
            if (llCardviewRadius != null) {
                id = R.id.ll_new_home_widget_scale;
                LinearLayout llNewHomeWidgetScale = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_new_home_widget_scale);
                if (llNewHomeWidgetScale != null) {
                    id = R.id.ll_widget_bg_opacity;
                    LinearLayout llWidgetBgOpacity = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_widget_bg_opacity);
                    if (llWidgetBgOpacity != null) {
                        id = R.id.switch_new_home;
                        SwitchCompat switchNewHome = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_new_home);
                        if (switchNewHome != null) {
                            id = R.id.switch_new_home_loop;
                            SwitchCompat switchNewHomeLoop = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_new_home_loop);
                            if (switchNewHomeLoop != null) {
                                id = R.id.switch_remember_wallpaper;
                                SwitchCompat switchRememberWallpaper = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_remember_wallpaper);
                                if (switchRememberWallpaper != null) {
                                    id = R.id.switch_show_app_name;
                                    SwitchCompat switchShowAppName = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_show_app_name);
                                    if (switchShowAppName != null) {
                                        id = R.id.switch_show_map_widget;
                                        SwitchCompat switchShowMapWidget = (SwitchCompat) ViewBindings.findChildViewById(view,
                                                R.id.switch_show_map_widget);
                                        if (switchShowMapWidget != null) {
                                            id = R.id.txt_cardview_margin;
                                            TextView txtCardviewMargin = (TextView) ViewBindings.findChildViewById(view, R.id.txt_cardview_margin);
                                            if (txtCardviewMargin != null) {
                                                id = R.id.txt_cardview_radius;
                                                TextView txtCardviewRadius = (TextView) ViewBindings.findChildViewById(view, R.id.txt_cardview_radius);
                                                if (txtCardviewRadius != null) {
                                                    id = R.id.txt_new_home_widget_scale;
                                                    TextView txtNewHomeWidgetScale = (TextView) ViewBindings.findChildViewById(view,
                                                            R.id.txt_new_home_widget_scale);
                                                    if (txtNewHomeWidgetScale != null) {
                                                        id = R.id.txt_widget_bg_opacity;
                                                        TextView txtWidgetBgOpacity = (TextView) ViewBindings.findChildViewById(view,
                                                                R.id.txt_widget_bg_opacity);
                                                        if (txtWidgetBgOpacity != null) {
                                                            // The layout root must be a RelativeLayout, or this
                                                            // cast throws ClassCastException.
                                                            return new FragmentSetNewHomeBinding((RelativeLayout) view,
                                                                    llCardviewMargin, llCardviewRadius, llNewHomeWidgetScale,
                                                                    llWidgetBgOpacity, switchNewHome, switchNewHomeLoop,
                                                                    switchRememberWallpaper, switchShowAppName, switchShowMapWidget,
                                                                    txtCardviewMargin, txtCardviewRadius, txtNewHomeWidgetScale,
                                                                    txtWidgetBgOpacity);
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
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();

        ((FragmentSetNewHomeBinding) this.binding).switchNewHome.setOnClickListener(clickListener);
        ((FragmentSetNewHomeBinding) this.binding).switchNewHomeLoop.setOnClickListener(clickListener);
        ((FragmentSetNewHomeBinding) this.binding).switchShowAppName.setOnClickListener(clickListener);
        ((FragmentSetNewHomeBinding) this.binding).switchShowMapWidget.setOnClickListener(clickListener);
        ((FragmentSetNewHomeBinding) this.binding).switchRememberWallpaper.setOnClickListener(clickListener);
        ((FragmentSetNewHomeBinding) this.binding).llCardviewMargin.setOnClickListener(clickListener);
        ((FragmentSetNewHomeBinding) this.binding).llNewHomeWidgetScale.setOnClickListener(clickListener);
        ((FragmentSetNewHomeBinding) this.binding).llWidgetBgOpacity.setOnClickListener(clickListener);
        ((FragmentSetNewHomeBinding) this.binding).llCardviewRadius.setOnClickListener(clickListener);

        // Fills the rows and switch states from the store once all listeners are attached.
        loadSettings();
    }
}
