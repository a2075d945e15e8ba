package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.IndexAppSelectCallback;
import app.core.CacheManager;
import app.home.AppListFragment;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuickAppDialogTest {
    static final String NAV = "com.example.nav";

    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @After
    public void backHome() {
        App.mode = 0;
    }

    /** Taps the row with this label in the list dialog shown last. */
    public static void chooseInLatestListDialog(String label) {
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(rows.getAdapter().getItem(i)))) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void anAppAddedFromTheAppListMenuIsOfferedInTheQuickDialogAndATapLaunchesIt() throws Exception {
        AppListFragmentTest.install(NAV);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.switchMode(1);
        AppListFragment list = activity.appListFragment;
        AppListFragmentTest.waitUntil(() -> list.adapterReady);
        int index = AppListFragmentTest.shownPackages(list).indexOf(NAV);
        list.gridPager.itemLongClickListener.onItemLongClick(null, list.gridPager.getChildAt(index), index, 0);
        chooseInLatestListDialog("添加为常用应用");
        assertEquals(NAV, CacheManager.getString2("quick_app_list"));

        QuickAppDialog dialog = activity.getQuickAppDialog();
        dialog.setOnChooseLis(new IndexAppSelectCallback(activity));
        dialog.show("quick_app");
        assertEquals(View.VISIBLE, dialog.dialogApp.getVisibility());
        assertEquals(1, dialog.appGrid.getChildCount());
        View cell = dialog.appGrid.getChildAt(0);
        assertTrue(((TextView) cell.findViewById(R.id.app_name)).getText().length() > 0);

        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        cell.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(NAV, NAV + ".MainActivity"), started.getComponent());
    }
}
