package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.core.CacheManager;
import app.dialog2.SliderDialog;
import app.home.AppListFragmentTest;

import binding.FloatMusicBinding;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.MusicWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatMusicFragmentTest {

    @Before
    public void loggedIn() {
        CacheManager.memCache.clear();
        FloatButtonService.instance = null;
        ShadowSettings.setCanDrawOverlays(true);
        UserInfo user = new UserInfo();
        user.mu_id = 7;
        UserInfo.setUserInfo(user);
    }

    @After
    public void loggedOut() {
        UserInfo.setUserInfo(null);
        FloatButtonService.instance = null;
    }

    @Test
    public void turningTheMusicFloatOnShowsThePlayingTrackInItsWindow() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create().get();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.showWidgetSettingsPage("悬浮音乐");
        shadowOf(Looper.getMainLooper()).idle();

        ((FloatMusicBinding) settings.floatMusicFragment.binding).switchShowFloatMusic.performClick();

        assertEquals("1", CacheManager.getString2("switch_show_float_music"));
        MusicWidget music = service.musicView;
        assertNotNull(music);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(
                service.getSystemService(Context.WINDOW_SERVICE))).getViews().contains(music));
        Intent playing = new Intent("MediaControlNotify");
        playing.putExtra("flag", "changemusicposition");
        playing.putExtra("trackname", "晴天");
        playing.putExtra("name", "周杰伦");
        playing.putExtra("state", true);
        RuntimeEnvironment.getApplication().sendBroadcast(playing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晴天", music.nameText.getText().toString());
        assertEquals("周杰伦", music.singerText.getText().toString());
    }

    @Test
    public void turningTheMusicFloatOffRemovesItsWindow() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create().get();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.showWidgetSettingsPage("悬浮音乐");
        shadowOf(Looper.getMainLooper()).idle();
        FloatMusicBinding page = (FloatMusicBinding) settings.floatMusicFragment.binding;
        page.switchShowFloatMusic.performClick();
        MusicWidget music = service.musicView;
        assertNotNull(music);

        page.switchShowFloatMusic.performClick();

        assertEquals("0", CacheManager.getString2("switch_show_float_music"));
        assertNull(service.musicView);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(
                service.getSystemService(Context.WINDOW_SERVICE))).getViews().contains(music));
    }

    /** The launcher, the service and the 悬浮音乐 page, with the music float turned on there. */
    private static FloatMusicBinding musicFloatOn() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        Robolectric.buildService(FloatButtonService.class).create();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.showWidgetSettingsPage("悬浮音乐");
        shadowOf(Looper.getMainLooper()).idle();
        FloatMusicBinding page = (FloatMusicBinding) settings.floatMusicFragment.binding;
        page.switchShowFloatMusic.performClick();
        return page;
    }

    @Test
    public void openMusicAppAsTheTapActionOpensTheBoundMusicApp() throws Exception {
        AppListFragmentTest.install("com.example.music");
        CacheManager.putValue("binding_music_app_packname", "com.example.music");
        FloatMusicBinding page = musicFloatOn();
        page.llClick.performClick();
        FloatButtonSettingsFragmentTest.choose("打开音乐app");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        MusicWidget music = FloatButtonService.instance.musicView;
        long now = SystemClock.uptimeMillis();
        music.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        music.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.music", opened.getComponent().getPackageName());
    }

    @Test
    public void aNewWidthReachesTheOpenMusicFloatAtOnce() {
        FloatMusicBinding page = musicFloatOn();
        FloatButtonService service = FloatButtonService.instance;

        page.llSize.performClick();
        SliderDialog slider = SetActivity.instance.getSliderDialog();
        slider.slider.setProgress(500);
        slider.txtConfirm.performClick();

        MusicWidget music = service.musicView;
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(
                service.getSystemService(Context.WINDOW_SERVICE))).getViews().contains(music));
        assertEquals((int) (500 * service.getResources().getDisplayMetrics().density + 0.5f), music.getLayoutParams().width);
    }
}
