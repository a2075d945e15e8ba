package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;


import app.core.CacheManager;
import app.dialog2.SelectDialog;

import com.calnotor.auto.activity.IndexActivity;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.MusicLrcWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetMusicMapFragmentTest {

    @Test
    public void theWidgetSettingsMenuOpensTheMusicAndMapPageWithItsHomeWidgetCard() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.c(3);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.main_small_widget));
    }

    @Test
    public void theCoverRowsHideTheLyricsPageCoverAndPutTheCoverOnTheHomeWallpaper() {
        CacheManager.memCache.clear();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.c(3);
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.ll_music_cd_style).performClick();
        ShadowLooper.idleMainLooper();
        SelectDialog select = settings.getSelectDialog();
        assertEquals("选择样式", select.titleText.getText().toString());
        SettingsFragmentTest.pick(select.appListView, "不显示");
        settings.findViewById(R.id.switch_main_music_bg_img).performClick();

        assertEquals("hide", CacheManager.getString2("music_fragment_cd_style"));
        assertEquals("不显示", ((android.widget.TextView) settings.findViewById(R.id.txt_music_cd_style)).getText().toString());
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(View.GONE, MusicLrcWidget.instance.cdLayout.getVisibility());
        assertTrue(home.applyMusicBackground);
    }
}
