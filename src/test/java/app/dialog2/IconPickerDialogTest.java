package app.dialog2;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.core.CacheManager;
import app.home.AppListFragment;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconPickerDialogTest {
    static final String NAV = "com.example.nav";

    @Before
    public void freshSettings() {
        CacheManager.clearCache();
    }

    @After
    public void backHome() {
        App.mode = 0;
    }

    @Test
    public void anIconChosenFromTheAppListMenuIsStoredAndShownForThatApp() throws Exception {
        File icon = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CacheManager.putValue("custom_icon_paths", icon.getPath());
        AppListFragmentTest.install(NAV);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.switchMode(1);
        AppListFragment list = activity.appListFragment;
        AppListFragmentTest.waitUntil(() -> list.adapterReady);
        int index = AppListFragmentTest.shownPackages(list).indexOf(NAV);
        list.gridPager.itemLongClickListener.onItemLongClick(null, list.gridPager.getChildAt(index), index, 0);
        QuickAppDialogTest.chooseInLatestListDialog("自定义图标");

        IconPickerDialog picker = activity.getIconPicker();
        assertEquals("请选择图标", picker.txtTitle.getText().toString());
        assertEquals(2, picker.iconGrid.getChildCount());
        list.adapterReady = false;
        picker.iconGrid.getChildAt(1).performClick();
        assertEquals(icon.getPath(), CacheManager.getString2("app_icon_" + NAV));

        AppListFragmentTest.waitUntil(() -> list.adapterReady);
        int shown = AppListFragmentTest.shownPackages(list).indexOf(NAV);
        ImageView image = list.gridPager.getChildAt(shown).findViewById(R.id.app_icon);
        assertEquals(7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
