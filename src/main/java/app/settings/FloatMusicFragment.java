/*
 * Settings page for the floating music widget: its size, background opacity, the actions bound to
 * click and long click, and whether it is shown. createBinding inflates the layout and checks each
 * required child. onViewCreated builds the action list, routes five controls to one shared click
 * listener and fills the views. Each control opens a dialog owned by SetActivity.instance, passing
 * a callback that writes a CacheManager key and calls back into this fragment. loadSettings reads
 * those keys back, so it is the step that makes the views match the cache.
 */
package app.settings;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import binding.FloatMusicBinding;
import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import androidx.viewbinding.ViewBindings;
import app.dialog2.ActionCallback;
import app.dialog2.SelectDialog;
import app.dialog2.SettingsCallback;
import app.dialog2.SliderDialog;
import androidx.viewbinding.ViewBinding;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

public class FloatMusicFragment extends BindingFragment {
    public static final int defaultIndex;
    /**
     * Set in onViewCreated, so it is null until then. It serves as the context for the delayed
     * service work.
     */
    public FragmentActivity activity;
    /**
     * Options for the click and long-click dialogs, rebuilt as a new list in onViewCreated.
     */
    public List<SelectItem> selectItems = new ArrayList<>();
    /**
     * One listener serves every control. As an inner class, it reaches the fragment's binding and
     * fields.
     */
    public FloatMusicClickListener clickListener = new FloatMusicClickListener();

    static {
        defaultIndex = 0;
    }

    public final class FloatMusicClickListener implements View.OnClickListener {
        // Enclosing fragment, used by the dialog callbacks
        public final FloatMusicFragment fragment = FloatMusicFragment.this;

        /**
         * Only the fragment creates it, through the clickListener field.
         */
        private FloatMusicClickListener() {
        }

        /**
         * Dispatches on the clicked view's id, and ids not listed are ignored.
         */
        @Override
        public void onClick(View view) {
            SelectDialog dialog;
            int id = view.getId();
            // Serves as the "off" value for the show switch, the default size, and the code of the
            // fully transparent opacity option.
            String str = "0";
            switch (id) {
                // The click dialog gets an app.settings.SettingsCallback with 6, while the
                // long-click dialog gets the imported app.dialog2.SettingsCallback with 4. Both
                // dialogs show the same selectItems.
                case R.id.ll_click:
                    dialog = SetActivity.instance.getSelectDialog();
                    dialog.setOnChooseLis(new app.settings.SettingsCallback(6, this));
                    dialog.show("绑定事件", FloatMusicFragment.this.selectItems);
                    return;
                case R.id.ll_long_click:
                    dialog = SetActivity.instance.getSelectDialog();
                    dialog.setOnChooseLis(new SettingsCallback(4, this));
                    dialog.show("绑定事件", FloatMusicFragment.this.selectItems);
                    return;
                case R.id.ll_size:
                    // The stored size must parse as an integer for Integer.valueOf below. It
                    // defaults to "0" when the key is absent.
                    String value = CacheManager.getValue("float_music_size", str);
                    SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                    sliderDialog.setOnChooseLis(new CallbackDispatcher(2, this));
                    // The slider runs from 0 to 1500 and starts at the stored size. The confirmed
                    // value reaches CallbackDispatcher type 2, which saves float_music_size and
                    // reloads the service and this page.
                    sliderDialog.showSlider(0, 1500, Integer.valueOf(value), "请选择宽度");
                    return;
                case R.id.ll_widget_bg_opacity:
                    FragmentActivity context = FloatMusicFragment.this.activity;
                    // The current opacity, default "60", is passed with every option to addOption.
                    String value2 = CacheManager.getValue("float_music_bg_opacity", "60");
                    List arrayList = new ArrayList();
                    // Eleven options, with codes "0" to "100" in steps of 10, labelled as
                    // percentages; the two ends are marked fully transparent and opaque.
                    AppHelper.addOption(str, "0%(全透明)", value2, arrayList);
                    AppHelper.addOption("10", "10%", value2, arrayList);
                    AppHelper.addOption("20", "20%", value2, arrayList);
                    AppHelper.addOption("30", "30%", value2, arrayList);
                    AppHelper.addOption("40", "40%", value2, arrayList);
                    AppHelper.addOption("50", "50%", value2, arrayList);
                    AppHelper.addOption("60", "60%", value2, arrayList);
                    AppHelper.addOption("70", "70%", value2, arrayList);
                    AppHelper.addOption("80", "80%", value2, arrayList);
                    AppHelper.addOption("90", "90%", value2, arrayList);
                    AppHelper.addOption("100", "100%(不透明)", value2, arrayList);
                    SelectDialog opacityDialog = SetActivity.instance.getSelectDialog();
                    // The chosen opacity is handled by ActionCallback with type 2.
                    opacityDialog.setOnChooseLis(new ActionCallback(2, this));
                    opacityDialog.show("背景透明度", arrayList);
                    return;
                case R.id.switch_show_float_music:
                    // A switch toggles before its click listener runs, so isChecked here is the
                    // new state: true means the user just turned it on.
                    if (((FloatMusicBinding) FloatMusicFragment.this.binding).switchShowFloatMusic.isChecked()) {
                        boolean restartPending = SetActivity.restartPending;
                        // Without overlay permission, the key is not written; the user is told and
                        // sent to request the permission.
                        if (SetActivity.checkOverlayPermission(FloatMusicFragment.this.getActivity())) {
                            String str2;
                            // Inside this branch the switch is checked, so "1" is stored.
                            if (((FloatMusicBinding) FloatMusicFragment.this.binding).switchShowFloatMusic.isChecked()) {
                                str2 = "1";
                            } else {
                                str2 = str;
                            }
                            FragmentActivity context2 = FloatMusicFragment.this.activity;
                            CacheManager.putValue("switch_show_float_music", str2);
                            // Exceptions from updating or starting the service are swallowed, so
                            // the toast and loadSettings still run.
                            try {
                                FloatButtonService service = FloatButtonService.instance;
                                // A running service is reloaded and told to show the float music.
                                // Otherwise the service is started, and 1000 ms later
                                // FloatButtonTask(0) runs on the activity's UI thread.
                                if (service != null) {
                                    service.reload();
                                    FloatButtonService.instance.showFloatMusic(true);
                                } else {
                                    AppHelper.getInstance();
                                    AppHelper.startFloatService(FloatMusicFragment.this.getActivity());
                                    // The no-argument Handler uses the calling thread's looper,
                                    // which is the UI thread here.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            context2.runOnUiThread(new FloatButtonTask(0));
                                        }
                                    }, 1000);
                                }
                            } catch (Exception unused) {
                            }
                            if (((FloatMusicBinding) FloatMusicFragment.this.binding).switchShowFloatMusic.isChecked()) {
                                Toast.makeText(FloatMusicFragment.this.getActivity(), "开启成功,请确保已开启[显示在其他应用上层]权限", Toast.LENGTH_LONG).show();
                                // On API 27 and above, the overlay permission is checked again
                                // with Settings.canDrawOverlays and requested if it is still
                                // missing.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                                        && !Settings.canDrawOverlays(FloatMusicFragment.this.getActivity())) {
                                    SetActivity.instance.requestOverlayPermission();
                                }
                            }
                        } else {
                            // The message inserts the app_name string into the permission prompt.
                            Toast.makeText(FloatMusicFragment.this.getActivity(), new StringBuilder().append("请开启").append(FloatMusicFragment.this.getString(R.string.app_name)).append("[显示在其他应用上层]权限").toString(), Toast.LENGTH_LONG).show();
                            SetActivity.instance.requestOverlayPermission();
                        }
                    } else {
                        String str3;
                        // The switch was just turned off, so "0" is stored and a running service
                        // hides the float music. If no service is running, nothing more happens.
                        if (((FloatMusicBinding) FloatMusicFragment.this.binding).switchShowFloatMusic.isChecked()) {
                            str3 = "1";
                        } else {
                            str3 = str;
                        }
                        CacheManager.putValue("switch_show_float_music", str3);
                        FloatButtonService service = FloatButtonService.instance;
                        if (service != null) {
                            service.reload();
                            FloatButtonService.instance.showFloatMusic(false);
                        }
                    }
                    // Re-reads the cache into the views. When permission was missing the key was
                    // left unchanged, so the switch returns to its stored state.
                    FloatMusicFragment.this.loadSettings();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Inflates fragment_set_float_music and looks up each of the nine child views the binding
     * needs. i tracks the id being looked up, so a failure names it: if ll_size is missing, i is
     * R.id.ll_size and the NullPointerException message ends with that id's resource name.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_set_float_music, viewGroup, false);
        int i = R.id.ll_click;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_click);
        if (linearLayout != null) {
            i = R.id.ll_long_click;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_long_click);
            if (linearLayout2 != null) {
                i = R.id.ll_size;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_size);
                if (linearLayout3 != null) {
                    i = R.id.ll_widget_bg_opacity;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_widget_bg_opacity);
                    if (linearLayout4 != null) {
                        i = R.id.switch_show_float_music;
                        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(inflate, R.id.switch_show_float_music);
                        if (switchCompat != null) {
                            i = R.id.txt_click;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_click);
                            if (textView != null) {
                                i = R.id.txt_long_click;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_long_click);
                                if (textView2 != null) {
                                    i = R.id.txt_size;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_size);
                                    if (textView3 != null) {
                                        i = R.id.txt_widget_bg_opacity;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_widget_bg_opacity);
                                        if (textView4 != null) {
                                            // The cast requires the layout's root to be a
                                            // RelativeLayout.
                                            return new FloatMusicBinding((RelativeLayout) inflate, linearLayout, linearLayout2, linearLayout3, linearLayout4, switchCompat, textView, textView2, textView3, textView4);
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

    /**
     * Fills the views from the cache. Size shows "0" in place of an empty or absent value, and the
     * switch is checked only for exactly "1". The two action names appear as stored, and opacity
     * gets a percent sign, "60%" by default.
     */
    public final void loadSettings() {
        String str = "0";
        String value = CacheManager.getValue("float_music_size", "");
        TextView textView = ((FloatMusicBinding) this.binding).txtSize;
        if (value.equals("")) {
            value = str;
        }
        textView.setText(value);
        ((FloatMusicBinding) this.binding).switchShowFloatMusic.setChecked(CacheManager.getValue("switch_show_float_music", str).equals("1"));
        value = CacheManager.getValue("float_music_click_name", "");
        ((FloatMusicBinding) this.binding).txtClick.setText(value);
        value = CacheManager.getValue("float_music_long_click_name", "");
        ((FloatMusicBinding) this.binding).txtLongClick.setText(value);
        ((FloatMusicBinding) this.binding).txtWidgetBgOpacity.setText(new StringBuilder().append(CacheManager.getValue("float_music_bg_opacity", "60")).append("%").toString());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before any click, since it sets activity and selectItems, which the listener uses.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.activity = getActivity();
        // Building a new list each time keeps the four options from doubling when the view is
        // created again.
        List<SelectItem> items = new ArrayList<>();
        // The option codes are no, gohome, gomusic and closefloatmusic; the empty third argument
        // passes no current value.
        AppHelper.addOption("no", "无", "", items);
        this.selectItems = items;
        AppHelper.addOption("gohome", "返回氢桌面", "", items);
        this.selectItems = items;
        AppHelper.addOption("gomusic", "打开音乐app", "", items);
        this.selectItems = items;
        AppHelper.addOption("closefloatmusic", "暂时关闭悬浮音乐", "", items);
        this.selectItems = items;
        ((FloatMusicBinding) this.binding).switchShowFloatMusic.setOnClickListener(this.clickListener);
        ((FloatMusicBinding) this.binding).llClick.setOnClickListener(this.clickListener);
        ((FloatMusicBinding) this.binding).llSize.setOnClickListener(this.clickListener);
        ((FloatMusicBinding) this.binding).llLongClick.setOnClickListener(this.clickListener);
        ((FloatMusicBinding) this.binding).llWidgetBgOpacity.setOnClickListener(this.clickListener);
        // Listeners are attached before loadSettings, and the setChecked call there does not fire
        // the click listener.
        loadSettings();
    }
}
