package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.dialog2.AppChooseDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.AppListFragmentTest;
import app.launcher.ui.AppWidgetAdapter2;
import app.settings.binding.TirePressureBinding;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.widget.TirePressWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 胎压设置, the last tab of 组件设置: its rows store their keys and the tyre card follows. */
@RunWith(RobolectricTestRunner.class)
public class TirePressureFragmentTest {
    private IndexActivity home;
    private SetActivity settings;
    private TirePressureBinding rows;

    @Before
    public void openTheTyrePage() {
        CacheManager.clearCache();
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(3).performClick();
        idle();
        TextView tab = (TextView) settings.tabRow.getChildAt(4);
        assertEquals("胎压设置", tab.getText().toString().trim());
        tab.performClick();
        idle();
        assertTrue(settings.tirePressureFragment.isVisible());
        rows = (TirePressureBinding) settings.tirePressureFragment.binding;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TirePressWidget tyreCard() {
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "TirePressWidget";
        model.type_sku = "1_4";
        model.type_key = "1";
        return (TirePressWidget) AppWidgetBinder.createWidgetRef(home, model, "new_home").getLayout();
    }

    @Test
    public void theUnitTheMaximumAndTheUnitSwitchReachTheTyreCard() {
        // A choice: 胎压单位.
        rows.llUnit.performClick();
        idle();
        SelectDialog select = settings.getSelectDialog();
        assertEquals("胎压单位", select.titleText.getText().toString());
        SettingsFragmentTest.pick(select.appListView, "Bar");
        assertEquals("Bar", CacheManager.getString2("tire_unit"));
        assertEquals("Bar", rows.txtUnit.getText().toString());
        assertEquals("1.8Bar", rows.txtTireMin.getText().toString());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // A slider: 最高值 (kPa).
        rows.llTireMax.performClick();
        SliderDialog slider = settings.getSliderDialog();
        assertEquals(300, slider.slider.getProgress());
        slider.slider.setProgress(260);
        slider.txtConfirm.performClick();
        assertEquals("260", CacheManager.getString2("tire_max"));
        assertEquals("2.6Bar", rows.txtTireMax.getText().toString());

        // A switch: 显示单位 (on by default).
        assertTrue(rows.switchShowUnit.isChecked());
        rows.switchShowUnit.performClick();
        assertEquals("0", CacheManager.getString2("tire_show_unit"));

        TirePressWidget card = tyreCard();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_TPMS_DATA")
                .putExtra("position", "FL").putExtra("pressure", "270").putExtra("temperature", "30"));
        idle();
        assertEquals("2.7", card.frontLeftPressure.getText().toString());
        assertEquals(View.GONE, card.frontLeftUnit.getVisibility());
        assertEquals(Color.parseColor("#f64112"), card.frontLeftPressure.getCurrentTextColor());
    }

    /** The app chooser through its caller, the 关联应用 row. */
    @Test
    public void theAppPickedInTheChooserIsStoredAndATapOnTheTyreCardOpensIt() throws Exception {
        AppListFragmentTest.install("com.example.tpms");
        rows.llTireApp.performClick();
        AppChooseDialog chooser = settings.appChooseDialog;
        assertEquals("关联应用", chooser.titleText.getText().toString());
        assertEquals(View.VISIBLE, chooser.dialogContainer.getVisibility());
        AppListFragmentTest.waitUntil(() -> chooser.appListView.getAdapter() != null
                && position(chooser, "com.example.tpms") >= 0);

        int row = position(chooser, "com.example.tpms");
        chooser.appListView.scrollToPosition(row);
        idle();
        chooser.appListView.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        assertEquals("com.example.tpms", CacheManager.getString2("bing_tire_app"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(rows.txtTireApp.getText().toString().isEmpty());

        tyreCard().performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.tpms", opened.getComponent().getPackageName());
    }

    /** 长安汽车22款后通用 reads the system log; choosing it offers the adb command for READ_LOGS. */
    @Test
    public void choosingTheChanganLogProtocolOffersTheReadLogsCommand() {
        rows.llTireXieyi.performClick();
        idle();
        SettingsFragmentTest.pick(settings.getSelectDialog().appListView, "长安汽车22款后通用");
        assertEquals("changan_log", CacheManager.getString2("tire_xieyi"));
        String command = "adb shell pm grant " + App.getInstance().tag + " android.permission.READ_LOGS";
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().endsWith(command));
        Button copy = prompt.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("复制命令", copy.getText().toString());
        copy.performClick();
        idle();
        ClipboardManager clipboard = settings.getSystemService(ClipboardManager.class);
        assertEquals(command, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    private static int position(AppChooseDialog chooser, String packageName) {
        AppWidgetAdapter2 adapter = (AppWidgetAdapter2) chooser.appListView.getAdapter();
        if (adapter == null) {
            return -1;
        }
        for (int i = 0; i < adapter.apps.size(); i++) {
            if (packageName.equals(adapter.apps.get(i).app_packname)) {
                return i;
            }
        }
        return -1;
    }
}
