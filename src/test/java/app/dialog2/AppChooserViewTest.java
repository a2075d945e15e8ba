package app.dialog2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.AppListFragmentTest;
import app.launcher.ui.AppListAdapter;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.uid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class AppChooserViewTest {
    static final String MAP = "com.example.map";

    /** The picker reuses a launcher's app list; a launcher left from another test class lacks MAP. */
    @Before
    public void noLauncherRunning() {
        IndexActivity.instance = null;
    }

    /** The settings' music and map page: a tap on its map row opens the app chooser. */
    private static AppChooserView openMapChooser() throws Exception {
        AppListFragmentTest.install(MAP);
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.selectMenuRow(3);
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.ll_map).performClick();
        return settings.getAppChooser();
    }

    @Test
    public void theMapAppChosenOnTheMusicAndMapPageIsStored() throws Exception {
        AppChooserView chooser = openMapChooser();
        assertEquals("请选择关联的地图App", chooser.titleView.getText().toString());
        assertEquals(View.VISIBLE, chooser.appDialog.getVisibility());
        AppListFragmentTest.waitUntil(() -> chooser.adapter != null && chooser.appListView.getChildCount() > 1);
        View row = null;
        for (int i = 0; i < chooser.appListView.getChildCount(); i++) {
            TextView pack = chooser.appListView.getChildAt(i).findViewById(R.id.app_packname);
            if (MAP.equals(pack.getText().toString())) {
                row = chooser.appListView.getChildAt(i);
            }
        }
        row.performClick();
        assertEquals(MAP, CacheManager.getString2("binding_map_app_packname"));
        assertEquals(MAP + ".MainActivity", CacheManager.getString2("binding_map_app_desc"));
        assertEquals(View.GONE, chooser.appDialog.getVisibility());
    }

    @Test
    public void aRowReboundFromAnAppToASystemEntryShowsNoPackageName() throws Exception {
        AppChooserView chooser = openMapChooser();
        AppListFragmentTest.waitUntil(() -> chooser.adapter != null);
        AppListAdapter adapter = chooser.adapter;
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(chooser.appListView, 0);
        TextView pack = row.itemView.findViewById(R.id.app_packname);
        int map = 0;
        for (int i = 0; i < adapter.items.size() - 1; i++) {
            if (MAP.equals(adapter.items.get(i).app_packname)) {
                map = i;
            }
        }
        adapter.onBindViewHolder(row, map);
        assertEquals(MAP, pack.getText().toString());
        // The first entry is 全部应用, a system entry, which has no package name to show.
        adapter.onBindViewHolder(row, 0);
        assertEquals("", pack.getText().toString());
    }
}
