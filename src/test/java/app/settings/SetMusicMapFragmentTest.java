package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;


import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.dialog2.SelectDialog;

import com.calnotor.auto.activity.IndexActivity;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.MusicLrcWidget;
import com.calnotor.auto.widget.MusicWidget2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetMusicMapFragmentTest {
    @After
    public void backHome() {
        App.mode = 0;
    }

    @Test
    public void theWidgetSettingsMenuOpensTheMusicAndMapPageWithItsHomeWidgetCard() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.selectMenuRow(3);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.main_small_widget));
    }

    /**
     * 动画次数 不滚动 stops the music card's title marquee; a tap on the card opens the music page
     * left of home, and with the big music page switched off the launcher has no such page.
     */
    @Test
    public void theTitleAnimationAndTheBigMusicPageReachTheHomeScreensMusicCard() {
        CacheManager.clearCache();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.selectMenuRow(3);
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.ll_music_text_anim).performClick();
        ShadowLooper.idleMainLooper();
        SettingsFragmentTest.pick(settings.getSelectDialog().appListView, "不滚动");
        assertEquals("5", CacheManager.getString2("music_text_anim"));

        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        MusicWidget2 card = musicCard(home);
        assertEquals(TextUtils.TruncateAt.END, card.titleView.getEllipsize());
        card.performClick();
        assertEquals(3, App.mode);
        assertEquals(0, home.mainPager.getCurrentItem());

        settings.findViewById(R.id.switch_big_music).performClick();
        assertEquals("close", CacheManager.getString2("music_click_jump"));
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(2, home.mainPager.getAdapter().getItemCount());
        musicCard(home).performClick();
        assertEquals(0, App.mode);
    }

    private static MusicWidget2 musicCard(IndexActivity home) {
        home.switchMode(0);
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = "music";
        return (MusicWidget2) AppWidgetBinder.createWidgetRef(home, model, "new_home").getLayout();
    }

    @Test
    public void theCoverRowsHideTheLyricsPageCoverAndPutTheCoverOnTheHomeWallpaper() {
        CacheManager.memCache.clear();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.selectMenuRow(3);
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

    /** Settings opened while the launcher's home screen is not running. */
    @Test
    public void theVideoCornerSwitchIsStoredWithNoHomeScreenRunning() {
        CacheManager.clearCache();
        IndexActivity.instance = null;
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.selectMenuRow(3);
        ShadowLooper.idleMainLooper();

        settings.findViewById(R.id.switch_video_radius).performClick();

        assertEquals("0", CacheManager.getString2("switch_video_radius"));
    }
}
