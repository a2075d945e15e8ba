package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.core.TravelTracker;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.AppListFragmentTest;

import binding.SettingsBinding3;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.BaseReceive;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;
import com.calnotor.auto.widget.WeatherWidgetTest;

import inflater.TintManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

/** 主题壁纸 in the settings, and what the home screen does with it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsFragmentTest {
    private IndexActivity home;
    private SetActivity settings;
    private SettingsBinding3 page;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void openWallpaperPage() {
        CacheManager.clearCache();
        App.isSyncing = false;
        App.pendingIntent = null;
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(2).performClick();
        idle();
        page = (SettingsBinding3) settings.wallpaperSettingsFragment.binding;
    }

    @After
    public void dayAgain() {
        App.isSyncing = false;
        TravelTracker.instance = null;
        TimeZone.setDefault(zone);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File writePicture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The settings return to the home screen as the desktop menu opened them (result 20001). */
    private void backHome() {
        Intent open = new Intent(home, SetActivity.class);
        home.startActivityForResult(open, 20001);
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, null);
        idle();
    }

    /** The music source's broadcast of a track and its cover, which the music page reads. */
    private void playTrackWithCover(String cover) {
        home.sendBroadcast(new Intent("MediaControlNotify").putExtra("flag", "changemusicposition")
                .putExtra("trackname", "晴天").putExtra("img", cover).setPackage(home.getPackageName()));
        idle();
    }

    @Test
    public void thePlayingTracksCoverBecomesTheBlurredHomeWallpaperWhileTheSwitchIsOn() throws Exception {
        page.switchMainMusicBgImg.performClick();
        assertEquals("1", CacheManager.getString2("switch_main_music_bg_img"));
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        assertTrue(home.needRefresh);
        backHome();

        String cover = Uri.fromFile(writePicture("cover.png", 8, 8)).toString();
        playTrackWithCover(cover);
        AppListFragmentTest.waitUntil(() -> home.musicWallpaperLayout.getBackground() != null);
        assertEquals(View.VISIBLE, home.musicWallpaperLayout.getVisibility());
        assertEquals("music_" + cover, CacheManager.getString2("cur_wallpaper_music"));

        page.switchMainMusicBgImg.performClick();
        assertEquals("0", CacheManager.getString2("switch_main_music_bg_img"));
        backHome();
        assertEquals(View.GONE, home.musicWallpaperLayout.getVisibility());
        assertEquals("", CacheManager.getString2("cur_wallpaper_music"));
    }

    @Test
    public void withTheSwitchOffATrackChangeLeavesTheWallpaperAlone() throws Exception {
        String cover = Uri.fromFile(writePicture("cover2.png", 8, 8)).toString();
        // With the switch off setMusicWallpaper returns before it starts a load: nothing to wait for.
        playTrackWithCover(cover);
        assertEquals("", CacheManager.getString2("cur_wallpaper_music"));
        assertEquals(null, home.musicWallpaperLayout.getBackground());
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            CustomRadioButton name = list.getChildAt(i).findViewById(R.id.rdo_name);
            if (text.equals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private void systemNight(int mode) {
        Settings.Secure.putInt(home.getContentResolver(), "ui_night_mode", mode);
        home.getContentResolver().notifyChange(Settings.Secure.getUriFor("ui_night_mode"), null);
        idle();
    }

    @Test
    public void followingTheSystemTheNightTurnsAutoTextWhiteAndTheDayBlack() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<TextView TextColor=\"auto\"/>"));
        parser.next();
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // Nothing installs CustomViewFactory yet, so the label is registered as it would register it.
        TextView label = new TextView(home);
        TintManager.getInstance().addTintedView(label, attrs);
        assertEquals(Color.BLACK, label.getCurrentTextColor());

        page.llNightMode.performClick();
        idle();
        SelectDialog dialog = settings.getSelectDialog();
        assertEquals("选择昼夜模式", dialog.titleText.getText().toString());
        row(dialog.appListView, "跟随系统").performClick();
        assertEquals("system", CacheManager.getValue("theme_type", "amap"));
        assertEquals("跟随系统", page.txtNightMode.getText().toString());

        systemNight(2);
        assertTrue(App.isSyncing);
        assertEquals(Color.WHITE, label.getCurrentTextColor());

        systemNight(1);
        assertEquals(false, App.isSyncing);
        assertEquals(Color.BLACK, label.getCurrentTextColor());
    }

    /** 显示系统壁纸 lets the system's wallpaper through; 主题切换延迟 holds a day/night change back. */
    @Test
    public void theSystemWallpaperShowsAndTheDayNightChangeWaitsTheChosenSeconds() {
        page.switchShowSystemWallpaper.performClick();
        assertEquals("1", CacheManager.getString2("show_system_wallpaper"));
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        assertNull(home.wallpaperView.getDrawable());
        page.switchShowSystemWallpaper.performClick();
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        assertNotNull(home.wallpaperView.getDrawable());

        // The day/night list is tested above; here the home follows the system.
        CacheManager.putValue("theme_type", "system");
        page.switchThemeTimeout.performClick();
        assertEquals(View.VISIBLE, page.llThemeTime.getVisibility());
        page.llThemeTime.performClick();
        SliderDialog slider = settings.getSliderDialog();
        assertEquals("请选择延迟秒数", slider.txtTitle.getText().toString());
        slider.slider.setProgress(5);
        slider.txtConfirm.performClick();
        assertEquals("5秒", page.txtThemeTime.getText().toString());
        systemNight(2);
        assertFalse(App.isSyncing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(App.isSyncing);
    }

    @Test
    public void belowTheBrightnessThresholdTheHomeTurnsNightAndTellsTheMap() {
        // The day/night list is tested above; here the mode is the screen brightness.
        CacheManager.putValue("theme_type", "screen");
        // A slider: 亮度阈值.
        page.llScreenLight.performClick();
        SliderDialog slider = settings.getSliderDialog();
        assertEquals(125, slider.slider.getProgress());
        slider.slider.setProgress(200);
        slider.txtConfirm.performClick();
        assertEquals("200", CacheManager.getString2("theme_screen_light"));
        assertEquals("200", page.txtScreenLight.getText().toString());
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        // A switch: day/night to the map.
        page.switchLightToMap.performClick();
        assertEquals("1", CacheManager.getString2("switch_theme_light_to_map"));

        Settings.System.putInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 150);
        home.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
        idle();
        assertTrue(App.isSyncing);
        Intent toMap = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("AUTONAVI_STANDARD_BROADCAST_RECV".equals(sent.getAction())) {
                toMap = sent;
            }
        }
        assertEquals(2, toMap.getIntExtra("EXTRA_DAY_NIGHT_MODE", 0));

        Settings.System.putInt(home.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 250);
        home.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
        idle();
        assertFalse(App.isSyncing);
    }

    @Test
    public void afterTheLiveWallpaperChooserTheHomeLetsGoOfItsPictureAndLeavesTheVideoToTheSystem() throws Exception {
        CacheManager.putValue("default_bg_uri", Uri.fromFile(writePicture("bg.png", 8, 8)).toString());
        backHome();
        page.llVideoWallpaper.performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        File video = new File(settings.getCacheDir(), "road.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        idle();
        // Whatever the system's live wallpaper chooser answers, the home follows the settings.
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        idle();

        assertEquals("", CacheManager.getString2("default_bg_uri"));
        assertEquals(R.mipmap.wallpaper, shadowOf(home.wallpaperView.getDrawable()).getCreatedFromResId());
        // Play type "" is the system's live wallpaper: the home plays no video of its own.
        assertNull(IndexActivity.videoWallpaper);
    }

    private static void mapSays(int dayNight) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BaseReceive.AMAP_BROADCAST).putExtra("EXTRA_DAY_NIGHT_MODE", dayNight));
        idle();
    }

    @Test
    public void aFixedNightShowsAtOnceAndAtStartAndFollowingAmapTakesTheMapsDayOrNight() {
        page.llNightMode.performClick();
        idle();
        row(settings.getSelectDialog().appListView, "深色模式").performClick();
        assertTrue(App.isSyncing);
        App.isSyncing = false;
        Robolectric.buildActivity(IndexActivity.class).setup();
        assertTrue(App.isSyncing);

        // The list's rows are tested above; here the stored choice is 跟随高德.
        CacheManager.putValue("theme_type", "amap");
        mapSays(1);
        assertFalse(App.isSyncing);
        mapSays(2);
        assertTrue(App.isSyncing);
    }

    /**
     * 日出日落 at Beijing on 21 June. SolarTimeUtils is instrumented so that its clock is
     * Robolectric's, which SystemClock.setCurrentTimeMillis sets and idling moves on.
     */
    @Test
    @Config(instrumentedPackages = "app.core.SolarTimeUtils")
    public void byTheSunTheHomeTurnsNightAtTheSunsetOfThePlaceOfTheLastFix() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        SystemClock.setCurrentTimeMillis(ZonedDateTime.of(2024, 6, 21, 19, 30, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TravelTracker.getInstance(home).startLocationUpdates();
        WeatherWidgetTest.fix(home, 39.9, 116.4);
        idle();

        page.llNightMode.performClick();
        idle();
        // The range of no place yet: past 18:00 it would be night, but Beijing's sun sets later.
        row(settings.getSelectDialog().appListView, "日出日落(07:00~18:00)").performClick();
        assertEquals("日出日落", page.txtNightMode.getText().toString());
        assertFalse(App.isSyncing);
        page.llNightMode.performClick();
        idle();
        row(settings.getSelectDialog().appListView, "日出日落(04:46~19:46)");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertTrue(App.isSyncing);
    }
}
