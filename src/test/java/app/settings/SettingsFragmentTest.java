package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SettingsBinding2;
import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.AppListFragment;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 桌面布局, the page SetActivity opens first: its rows store their keys and the home screen follows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private IndexActivity home;
    private SetActivity settings;
    private SettingsFragment page;
    private SettingsBinding2 rows;

    @Before
    public void openTheLayoutPage() {
        CacheManager.clearCache();
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = settings.settingsFragment;
        rows = (SettingsBinding2) page.binding;
    }

    @After
    public void backHome() {
        App.mode = 0;
    }

    private void openTab(String title) {
        ViewGroup tabs = page.getView().findViewById(R.id.group_radio);
        if (tabs.getChildCount() == 0) {
            tabs = page.getView().findViewById(R.id.group_radio_su);
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().trim().equals(title)) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static void pick(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            CustomRadioButton name = list.getChildAt(i).findViewById(R.id.rdo_name);
            if (text.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A restarted home screen, on its app list page once the apps are loaded. */
    private static AppListFragment restartedAppList() throws Exception {
        IndexActivity restarted = Robolectric.buildActivity(IndexActivity.class).setup().get();
        restarted.switchMode(1);
        AppListFragment list = restarted.appListFragment;
        AppListFragmentTest.waitUntil(() -> list.adapterReady);
        return list;
    }

    @Test
    public void theAppListTabsColumnsIconScaleAndNameBackgroundReachTheRestartedHomeScreen() throws Exception {
        AppListFragmentTest.install("com.example.nav");
        openTab("应用列表");
        assertEquals(View.VISIBLE, page.appListGroup.getVisibility());
        assertEquals(View.GONE, page.basicGroup.getVisibility());

        // A choice: 显示列数.
        rows.llAppColumnCount.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog select = settings.getSelectDialog();
        assertEquals("选择显示列数", select.titleText.getText().toString());
        pick(select.appListView, "显示3列");
        assertEquals("3", CacheManager.getString2("app_list_column_count"));
        assertEquals("3列", rows.txtAppColumnCount.getText().toString());
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isPaused);

        // A slider: 图标大小.
        rows.llAppIconScale.performClick();
        SliderDialog slider = settings.getSliderDialog();
        assertEquals(100, slider.slider.getProgress());
        slider.slider.setProgress(120);
        slider.txtConfirm.performClick();
        assertEquals("120", CacheManager.getString2("app_icon_scale"));
        assertEquals("120%", rows.txtAppIconScale.getText().toString());

        // A switch: 显示名称背景 (on by default).
        assertTrue(rows.switchShowAppNameBg.isChecked());
        rows.switchShowAppNameBg.performClick();
        assertEquals("0", CacheManager.getString2("show_app_name_bg"));
        assertFalse(rows.switchShowAppNameBg.isChecked());

        AppListFragment list = restartedAppList();
        assertEquals(3, list.gridPager.colCount);
        int icon = list.getResources().getDimensionPixelSize(R.dimen.dp_50);
        assertEquals(Math.round(1.2f * icon), list.adapter.iconSize);
        TextView name = list.gridPager.getChildAt(0).findViewById(R.id.app_name);
        assertEquals(null, name.getBackground());
    }
}
