/*
 * Plays short sound files through a single MediaPlayer field. Each play call first stops and
 * releases any current player. It then builds a new player with a volume taken from the
 * "light_audio_db" setting, sets the audio usage or stream type, prepares synchronously and
 * starts. Only playWithType with a type other than 0 or 1 requests audio focus, and release always
 * abandons focus. Any exception during setup releases the player, so a failed play leaves player
 * null.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

import app.ui.VideoPlayerErrorListener;

import java.io.File;

public final class LightAudioPlayer {

    public final AudioManager audioManager;

    public MediaPlayer player;

    /**
     * The same listener instance is passed to requestAudioFocus and abandonAudioFocus, which is
     * how the two calls are matched. Focus changes are ignored.
     */
    public final AudioFocusListener focusListener = new AudioFocusListener();

    public LightAudioPlayer(ContextWrapper wrapper) {
        audioManager = (AudioManager) wrapper.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public final void abandonFocus() {
        try {
            audioManager.abandonAudioFocus(focusListener);
        } catch (Exception e) {
        }
    }

    public static final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public final void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * Nulls player so later calls treat it as idle. The finally block abandons focus even if
     * release() throws.
     */
    public final void release() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
        } finally {
            abandonFocus();
        }
    }

    /**
     * If the path does not exist, no data source is set, so prepare() throws. The catch then
     * releases the player.
     */
    public final void playFile(String path) {
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
            }
            release();
        } catch (Exception e) {
        }
        try {
            player = new MediaPlayer();
            CacheManager.getStringOrDefault("light_audio_channel", "0");
            String db = CacheManager.getStringOrDefault("light_audio_db", "80");
            // The setting is a percentage. Example: "80" gives 0.8 for both channels, and a
            // non-numeric value throws and ends in release().
            float volume = Float.valueOf(db).floatValue() / 100.0f;
            player.setVolume(volume, volume);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            File f = new File(path);
            if (f.exists()) {
                player.setDataSource(f.getPath());
            }
            // The completion listener receives this player wrapper.
            player.setOnCompletionListener(new PlaybackCompletionListener(this));
            player.setOnErrorListener(new VideoPlayerErrorListener());
            player.prepare();
            player.start();
        } catch (Exception e2) {
            release();
        }
    }

    /**
     * Type 0 uses the stored channel as usage with speech content and takes no focus. Type 1 uses
     * media usage without focus. Type 3 requests transient focus, and any other type requests
     * transient focus that allows ducking.
     */
    public final void playWithType(int type, String fileName) {
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
            }
            release();
        } catch (Exception e) {
        }
        try {
            player = new MediaPlayer();
            // Parsed as an integer. On Lollipop and later it is used as an AudioAttributes usage
            // constant, and below that as a stream type.
            String channel = CacheManager.getStringOrDefault("light_audio_channel", "0");
            String db = CacheManager.getStringOrDefault("light_audio_db", "80");
            float volume = Float.valueOf(db).floatValue() / 100.0f;
            player.setVolume(volume, volume);
            if (type == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    player.setAudioAttributes(new AudioAttributes.Builder().setUsage(Integer.valueOf(channel)).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
                } else {
                    player.setAudioStreamType(Integer.valueOf(channel));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                } else {
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                if (type != 1) {
                    if (type == 3) {
                        audioManager.isMusicActive();
                    }
                    int i = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
                    if (type == 3) {
                        i = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
                    }
                    audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, i);
                }
            }
            // A file under App.storageRoot/amcar/wav overrides the bundled asset of the same name.
            // Otherwise the asset is opened through IndexActivity.instance.
            File f = new File(App.storageRoot + "/amcar/wav/" + fileName);
            if (f.exists()) {
                player.setDataSource(f.getPath());
            } else {
                AssetManager am = IndexActivity.instance.getAssets();
                AssetFileDescriptor afd = am.openFd(fileName);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // setDataSource has already taken the descriptor range, so the asset descriptor is
                // closed before prepare().
                afd.close();
            }
            player.setOnCompletionListener(new PlaybackCompletionListener(this));
            player.setOnErrorListener(new VideoPlayerErrorListener());
            player.prepare();
            player.start();
        } catch (Exception e3) {
            release();
        }
    }
}
