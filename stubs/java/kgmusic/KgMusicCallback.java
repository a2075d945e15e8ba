/*
 * Stand-in: the callback the Kugou car app's proxy service calls back (package kgmusic as the
 * launcher imports it); the vendor SDK is not available. Works in one process (a local binder),
 * which is what a test registers.
 */
package kgmusic;

import android.os.Binder;

import com.zaltatro.auto.proxy.KgMusic;

public abstract class KgMusicCallback extends Binder {
    /** The playing song changed (updateType one of KgMusic.UpdateType). */
    public void onMusicChanged(KgMusic music, String updateType) {
    }

    /** state: KgMusicListener.STATE_PLAYING, STATE_PAUSED or STATE_STOPPED. */
    public void onPlayStateChanged(int state) {
    }
}
