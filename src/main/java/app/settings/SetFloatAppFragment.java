/*
 * The settings page for floating apps. It binds its layout by hand and shares one click listener
 * between two rows and a switch. updateUi reads change_floatapp_way and
 * switch_default_change_floatapp from CacheManager to set the mode label and the switch. The mode
 * row opens a select dialog, the list row opens the app chooser for show_float_app, and the switch
 * stores "1" or "". binding must exist before onViewCreated runs, because that method and updateUi
 * dereference it.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.DialogHelper;
import androidx.viewbinding.ViewBindings;

import app.dialog2.AppChooserView;
import app.dialog2.SelectDialog;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

import v5.SetFloatAppBinding;

public class SetFloatAppFragment extends BindingFragment {

    public static final int DEFAULT_MODE = 0;
    /**
     * Set in onViewCreated and null before then. The switch handler uses it as the host for its
     * dialog.
     */
    public FragmentActivity activity;
    /**
     * Replaced with a fresh list on every mode click, then filled and handed to the select dialog.
     */
    public List<SelectItem> choices = new ArrayList<>();
    /**
     * One listener shared by all three views; onClick tells them apart by view id.
     */
    public View.OnClickListener onClickListener = new ClickListener();

    /**
     * Named so the dialog callbacks can reach the page through ClickListener.fragment.
     */
    public class ClickListener implements View.OnClickListener {
        public final SetFloatAppFragment fragment = SetFloatAppFragment.this;

        @Override
        public void onClick(View v) {
            String str3;
            int id = v.getId();
            if (id == R.id.ll_change_way) {
                // The stored mode: "1" means switch in order; any other value, including "", means
                // a chooser pops up. updateUi labels the row the same way.
                String changeWay = CacheManager.getString2("change_floatapp_way");
                choices = new ArrayList();
                AppHelper.addOption("", "弹出选择框", changeWay, SetFloatAppFragment.this.choices);
                AppHelper.addOption("1", "按顺序切换", changeWay, SetFloatAppFragment.this.choices);
                SelectDialog selectDialog = SetActivity.instance.getSelectDialog();
                // this is the click listener, not the fragment.
                selectDialog.setOnChooseLis(new ScaleSettingListener(2, this));
                selectDialog.show("点击悬浮应用事件", choices);
            } else if (id == R.id.ll_set_float_app_list) {
                // The home layout is refreshed only when IndexActivity has a live instance.
                if (IndexActivity.instance != null) {
                    IndexActivity.instance.refreshLayout();
                }
                AppChooserView appChooserView = SetActivity.instance.getAppChooser();
                // The chooser gets an AppListChooseListener of kind 0 and is shown with the key
                // show_float_app.
                appChooserView.setOnChooseLis(new AppListChooseListener(0));
                appChooserView.show("悬浮应用", "show_float_app");
            } else if (id == R.id.switch_default_change_floatapp) {
                // The switch has already toggled when onClick runs, so isChecked is the new state:
                // checked stores "1" and unchecked stores "".
                if (((SetFloatAppBinding) binding).switchDefaultChangeFloatapp.isChecked()) {
                    str3 = "1";
                } else {
                    str3 = "";
                }
                CacheManager.putValue("switch_default_change_floatapp", str3);
                DialogHelper.showChoiceDialog(activity, "提示", "直接点击应用图标,默认先悬浮显示，若已是当前悬浮显示，则直接全屏打开应用", new String[]{"我知道了"}, new EmptyDialogClickListener(0));
            }
        }
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_set_float_app, container, false);
        // id always holds the view being looked up, so a failed lookup leaves it naming the
        // missing view for the exception below.
        int id = R.id.ll_change_way;
        LinearLayout llChangeWay = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_change_way);
        if (llChangeWay != null) {
            id = R.id.ll_set_float_app_list;
            LinearLayout llSetFloatAppList = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_set_float_app_list);
            if (llSetFloatAppList != null) {
                id = R.id.switch_default_change_floatapp;
                SwitchCompat switchDefaultChangeFloatapp = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_default_change_floatapp);
                if (switchDefaultChangeFloatapp != null) {
                    id = R.id.txt_change_way;
                    TextView txtChangeWay = (TextView) ViewBindings.findChildViewById(view, R.id.txt_change_way);
                    if (txtChangeWay != null) {
                        // All four child views were found. The root is cast to RelativeLayout, so
                        // the layout's root must be one.
                        return new SetFloatAppBinding((RelativeLayout) view, llChangeWay, llSetFloatAppList, switchDefaultChangeFloatapp, txtChangeWay);
                    }
                }
            }
        }
        // Reached only when a lookup fails. For example, if txt_change_way is missing, id still
        // holds R.id.txt_change_way and its resource name is reported.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void updateUi() {
        String mode = CacheManager.getString2("change_floatapp_way");
        String key = CacheManager.getString2("switch_default_change_floatapp");

        TextView textView = ((SetFloatAppBinding) this.binding).txtChangeWay;
        // Only "1" shows 按顺序切换; any other stored value, including empty, shows 弹出选择框.
        textView.setText(mode.equals("1") ? "按顺序切换" : "弹出选择框");

        ((SetFloatAppBinding) binding).switchDefaultChangeFloatapp.setOnClickListener(onClickListener);
        ((SetFloatAppBinding) binding).switchDefaultChangeFloatapp.setChecked(key.equals("1"));
        if (IndexActivity.instance != null) {
            IndexActivity.instance.refreshLayout();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before any click can happen, so the switch's dialog has an activity to use.
        this.activity = getActivity();
        ((SetFloatAppBinding) this.binding).llChangeWay.setOnClickListener(this.onClickListener);
        ((SetFloatAppBinding) this.binding).llSetFloatAppList.setOnClickListener(this.onClickListener);

        // updateUi also attaches the shared listener to the switch, so the switch responds only
        // after this call.
        updateUi();
    }
}
