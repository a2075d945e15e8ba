package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;

import java.io.File;
import java.io.FileOutputStream;

import app.settings.LightSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The traffic-light page's sound row plays the alert sound the user put in the folder it shows. */
@RunWith(RobolectricTestRunner.class)
public class LightAudioPlayerTest {

    @Test
    public void theSoundRowPlaysTheAlertFromTheShownFolderAtTheChosenVolume() throws Exception {
        CacheManager.clearCache();
        Robolectric.buildActivity(IndexActivity.class).setup();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        ((TextView) settings.tabRow.getChildAt(5)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LightSettingsFragment page = settings.lightSettingsFragment;
        app.databinding.LightSettingsBinding rows = (app.databinding.LightSettingsBinding) page.binding;

        // The page shows the folder (and makes it); a sound put there replaces the bundled one.
        File sound = new File(rows.txtLightAudio.getText().toString(), "哔哔,即将绿灯.wav");
        new FileOutputStream(sound).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        CacheManager.putValue("light_audio_db", "50");

        rows.llLightAudio.performClick();
        ShadowMediaPlayer player = shadowOf(page.audioPlayer.player);
        assertEquals(DataSource.toDataSource(sound.getPath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(0.5f, player.getLeftVolume(), 0.0f);

        // At its end the player is released.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(page.audioPlayer.player);
    }

    @Test
    public void withNoSoundInTheFolderTheBundledAlertPlays() {
        CacheManager.clearCache();
        Robolectric.buildActivity(IndexActivity.class).setup();
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        ((TextView) settings.tabRow.getChildAt(5)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LightSettingsFragment page = settings.lightSettingsFragment;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        ((app.databinding.LightSettingsBinding) page.binding).llLightAudio.performClick();

        // Opened from the app's assets: a missing asset would have released the player.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(page.audioPlayer.player).getState());
    }
}
