package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import app.binding.SettingsBinding;
import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.LrcView;
import com.calnotor.auto.widget.MusicWidget;
import com.calnotor.auto.widget.MusicWidget2;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatLrcSettingsFragmentTest {

    private FloatButtonService service;
    private SettingsBinding page;

    @Before
    public void loggedInWithTheServiceRunningAndTheLyricPageOpen() {
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
        MusicWidget2.lyricText = "";
        ShadowSettings.setCanDrawOverlays(true);
        UserInfo user = new UserInfo();
        user.mu_id = 7;
        UserInfo.setUserInfo(user);
        Robolectric.buildActivity(IndexActivity.class).setup();
        service = Robolectric.buildService(FloatButtonService.class).create().get();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.showWidgetSettingsPage("悬浮歌词");
        shadowOf(Looper.getMainLooper()).idle();
        page = (SettingsBinding) settings.floatLrcFragment.binding;
    }

    @After
    public void loggedOut() {
        UserInfo.setUserInfo(null);
        MusicWidget2.lyricText = "";
        FloatButtonService.instance = null;
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(
                service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void theFloatLyricsShowTheLineThePlayingTrackIsAt() {
        page.switchShowFloatMusic.performClick();

        assertEquals("1", CacheManager.getString2("switch_show_float_music_lrc"));
        MusicWidget lyrics = service.lyricView;
        assertNotNull(lyrics);
        assertTrue(windows().contains(lyrics));

        MusicWidget2.lyricText = "[00:01.00]故事的小黄花\n[00:05.00]从出生那年就飘着\n[00:09.00]童年的荡秋千";
        Intent playing = new Intent("MediaControlNotify");
        playing.putExtra("flag", "changemusicposition");
        playing.putExtra("trackname", "晴天");
        playing.putExtra("name", "周杰伦");
        playing.putExtra("state", true);
        playing.putExtra("position", 6000L);
        // The music source reports the position again on its next poll.
        for (int poll = 0; poll < 2; poll++) {
            RuntimeEnvironment.getApplication().sendBroadcast(playing);
            // Long enough for a frame, so the window is attached and runs what its view posted.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }

        LrcView lrc = lyrics.lrcView;
        assertEquals(3, lrc.entries.size());
        assertEquals("从出生那年就飘着", lrc.entries.get(lrc.currentLine).label);
    }

    @Test
    public void turningTheFloatLyricsOffRemovesTheirWindow() {
        page.switchShowFloatMusic.performClick();
        MusicWidget lyrics = service.lyricView;
        assertTrue(windows().contains(lyrics));

        page.switchShowFloatMusic.performClick();

        assertEquals("0", CacheManager.getString2("switch_show_float_music_lrc"));
        assertFalse(page.switchShowFloatMusic.isChecked());
        assertNull(service.lyricView);
        assertFalse(windows().contains(lyrics));
    }

    @Test
    public void theFloatLyricsTakeNoTrackBroadcastsOnceTurnedOff() {
        page.switchShowFloatMusic.performClick();
        MusicWidget lyrics = service.lyricView;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));

        page.switchShowFloatMusic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent playing = new Intent("MediaControlNotify");
        playing.putExtra("flag", "changemusicposition");
        playing.putExtra("trackname", "晴天");
        playing.putExtra("name", "周杰伦");
        RuntimeEnvironment.getApplication().sendBroadcast(playing);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(windows().contains(lyrics));
        assertEquals("", lyrics.currentTitle);
    }

    @Test
    public void theTextSizeAndAlignmentChosenHereShapeTheFloatLyrics() {
        page.switchShowFloatMusic.performClick();

        page.llMusicFontSize.performClick();
        SliderDialog slider = SetActivity.instance.getSliderDialog();
        assertEquals("请设置默认文字大小", slider.txtTitle.getText().toString());
        slider.slider.setProgress(30);
        slider.txtConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("30", CacheManager.getString2("float_music_lrc_font_size"));
        assertEquals("30", page.txtMusicFontSize.getText().toString());
        MusicWidget lyrics = service.lyricView;
        assertTrue(windows().contains(lyrics));
        assertEquals(30f, lyrics.lrcView.normalTextSize, 0.01f);

        // A choice: 对齐方式.
        page.llMusicTextAlign.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragmentTest.pick(SetActivity.instance.getSelectDialog().appListView, "右对齐");
        assertEquals("右对齐", page.txtMusicTextAlign.getText().toString());
        assertTrue(windows().contains(service.lyricView));
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, service.lyricView.lrcView.alignment());
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDoubleTapLocksTheFloatLyricsSoDraggingNoLongerMovesThem() {
        page.switchShowFloatMusic.performClick();
        MusicWidget lyrics = service.lyricView;
        for (int tap = 0; tap < 2; tap++) {
            touch(lyrics, MotionEvent.ACTION_DOWN, 100, 100);
            touch(lyrics, MotionEvent.ACTION_UP, 100, 100);
        }

        assertEquals("1", CacheManager.getString2("float_music_lrc_lock"));
        assertEquals("悬浮歌词已锁定", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager.LayoutParams params = service.lyricParams;
        int x = params.x;
        int y = params.y;

        touch(lyrics, MotionEvent.ACTION_DOWN, 100, 100);
        touch(lyrics, MotionEvent.ACTION_MOVE, 300, 250);
        touch(lyrics, MotionEvent.ACTION_UP, 300, 250);

        assertEquals(x, params.x);
        assertEquals(y, params.y);
        assertEquals(String.valueOf(x), CacheManager.getString2("float_music_lrc_last_x"));
    }

    @Test
    public void lockChosenAsTheTapActionLocksTheFloatLyricsOnATap() {
        page.switchShowFloatMusic.performClick();
        page.llClick.performClick();
        FloatButtonSettingsFragmentTest.choose("悬浮歌词锁定/解锁");
        MusicWidget lyrics = service.lyricView;

        touch(lyrics, MotionEvent.ACTION_DOWN, 100, 100);
        touch(lyrics, MotionEvent.ACTION_UP, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));

        assertEquals("1", CacheManager.getString2("float_music_lrc_lock"));
        assertEquals("悬浮歌词已锁定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterTheScreenChoiceTheTapBindingStillOffersTheLyricActions() {
        ShadowDisplayManager.addDisplay("w800dp-h480dp");
        page.llLrcDashScreen.performClick();
        SelectDialog dialog = SetActivity.instance.getSelectDialog();
        assertEquals("选择显示屏幕", dialog.titleText.getText().toString());
        dialog.backIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        page.llClick.performClick();
        assertEquals("绑定事件", dialog.titleText.getText().toString());
        assertEquals("悬浮歌词锁定/解锁", dialog.items.get(dialog.items.size() - 1).text);
        FloatButtonSettingsFragmentTest.choose("悬浮歌词锁定/解锁");

        assertEquals("lock", CacheManager.getString2("float_music_lrc_click"));
        assertEquals("悬浮歌词锁定/解锁", page.txtClick.getText().toString());
    }

    @Test
    public void theDashboardLyricsStayOffTheSecondDisplayForAnAccountThatIsNotAMember() {
        ShadowDisplayManager.addDisplay("w800dp-h480dp");

        page.switchLrcDashboard.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("该功能需开通会员服务", ShadowToast.getTextOfLatestToast());
        assertFalse(page.switchLrcDashboard.isChecked());
        assertNull(service.lrcDashView);
    }
}
