package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;


import app.core.AutoNaviHelper;
import app.core.CacheManager;
import app.core.KeyActionDispatcherTest;
import app.core.TrafficLightController;
import app.databinding.LightSettingsBinding;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.activity.IndexActivity;
import com.aldanix.light.LightHandler;
import com.aldanix.light.bean.CrossTli;
import com.aldanix.light.bean.GuideInfoResult;
import com.aldanix.light.bean.LightInfoResult;
import com.aldanix.light.bean.LightPhase;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.BlurShapeWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** 红绿灯 (高级功能): its rows store their keys, and the float light and its alerts follow them. */
@RunWith(RobolectricTestRunner.class)
public class LightSettingsFragmentTest {
    private ActivityController<IndexActivity> launcher;
    private IndexActivity home;
    private SetActivity settings;
    private LightSettingsBinding rows;

    @Before
    public void openTheLightPage() {
        CacheManager.clearCache();
        FloatButtonService.instance = null;
        TrafficLightController.instance = null;
        launcher = Robolectric.buildActivity(IndexActivity.class).setup();
        home = launcher.get();
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        TextView tab = (TextView) settings.tabRow.getChildAt(5);
        assertEquals("红绿灯", tab.getText().toString().trim());
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows = (LightSettingsBinding) settings.lightSettingsFragment.binding;
    }

    @After
    public void lightsOff() {
        TrafficLightController.getInstance().stop();
        TrafficLightController.instance = null;
        LightHandler.getInstance().setLightInfo(null);
        LightHandler.getInstance().setGuideInfo(null);
        UserInfo.setUserInfo(null);
        App.getInstance().isCreated = false;
        FloatButtonService.instance = null;
    }

    /** Signed in and bound, the float service running, and 红绿灯 on. */
    private FloatButtonService lightOn() {
        KeyActionDispatcherTest.signInBoundToThisDevice();
        ShadowSettings.setCanDrawOverlays(true);
        FloatButtonService service = Robolectric.buildService(FloatButtonService.class).create().get();
        rows.switchLight.performClick();
        return service;
    }

    /** The light SDK sees a crossing 80 m ahead whose light turns from red to green in millis. */
    private static void redLightAhead(long millis) {
        LightPhase red = new LightPhase();
        red.flowDir = 1;
        red.curState = 1;
        red.curEndTime = System.currentTimeMillis() + millis;
        red.nextState = 2;
        red.nextEndTime = red.curEndTime + 30000;
        CrossTli cross = new CrossTli();
        cross.dist = 80;
        cross.phases = new ArrayList<>(Collections.singletonList(red));
        LightInfoResult result = new LightInfoResult();
        result.crossTlis = new ArrayList<>(Collections.singletonList(cross));
        LightHandler.getInstance().setLightInfo(result);
    }

    private void choose(LinearLayout row, String option) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragmentTest.pick(settings.getSelectDialog().appListView, option);
    }

    @Test
    public void theFloatLightTakesItsSwitchSizeBackgroundAndPageFromThisPage() {
        FloatButtonService service = lightOn();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.lightView);

        rows.llLightScale.performClick();
        settings.getSliderDialog().slider.setProgress(150);
        settings.getSliderDialog().txtConfirm.performClick();
        choose(rows.llLightBg, "黑色");
        choose(rows.llFloatLightPage, "桌面以外");
        rows.switchFloatLight.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BlurShapeWidget light = service.lightView;
        assertEquals(1.5f, light.scale, 0f);
        assertEquals(Color.BLACK, ((GradientDrawable) light.rootView.getBackground()).getColor().getDefaultColor());
        redLightAhead(20000);
        service.runAction("traff_light_start", "", "key");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("80m", light.distText.getText().toString());
        // 桌面以外: hidden while the launcher is in front, shown once it is left.
        assertEquals(View.GONE, light.getVisibility());
        launcher.pause();
        assertEquals(View.VISIBLE, light.getVisibility());
    }

    @Test
    public void aRedLightAboutToTurnGreenIsAnnouncedAsTheSoundAndVoiceRowsSay() {
        FloatButtonService service = lightOn();
        // A slider: 绿灯前几秒提示, the lead time of the alert.
        rows.llLightAudioSecond.performClick();
        settings.getSliderDialog().slider.setProgress(10);
        settings.getSliderDialog().txtConfirm.performClick();
        rows.switchFloatLight.performClick();
        rows.switchLightAudio.performClick();
        choose(rows.llMusicLightRule, "暂停音乐");
        rows.switchLightTts.performClick();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AutoNaviHelper.textToSpeech = null;
        AutoNaviHelper.speechReady = false;
        // The voice is behind the account's activation gate, which the account code sets.
        App.getInstance().isCreated = true;
        GuideInfoResult guide = new GuideInfoResult();
        guide.ttsMsg = "前方路口红灯,即将绿灯";
        LightHandler.getInstance().setGuideInfo(guide);
        shadowOf(Looper.getMainLooper()).idle();

        redLightAhead(8000);
        service.runAction("traff_light_start", "", "key");
        shadowOf(Looper.getMainLooper()).idle();

        // 哔哔,即将绿灯 plays once, holding the audio focus while it lasts (暂停音乐).
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(TrafficLightController.getInstance().stateListener.player).getState());
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
        // The voice engine comes up and speaks the guide.
        shadowOf(AutoNaviHelper.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(guide.ttsMsg, shadowOf(AutoNaviHelper.textToSpeech).getLastSpokenText());
    }

    @Test
    public void theSizeSliderAndTheDistanceAlignmentAreStoredWithTheRestartNotice() {
        // A slider: 红绿灯大小.
        rows.llLightScale.performClick();
        SliderDialog slider = settings.getSliderDialog();
        assertEquals(100, slider.slider.getProgress());
        slider.slider.setProgress(150);
        slider.txtConfirm.performClick();
        assertEquals("150", CacheManager.getString2("light_scale"));
        assertEquals("150%", rows.txtLightScale.getText().toString());
        assertEquals("保存成功,部分设置重启桌面生效", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isPaused);

        // A choice: the distance row's alignment.
        rows.llLightDistAlign.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialog select = settings.getSelectDialog();
        SettingsFragmentTest.pick(select.appListView, "居右");
        assertEquals("right", CacheManager.getString2("light_dist_align"));
        assertEquals("居右", rows.txtLightDistAlign.getText().toString());
    }
}
