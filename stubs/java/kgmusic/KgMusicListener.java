/*
 * Stand-in: the interface of the Kugou car app's proxy service (package kgmusic as the launcher
 * imports it); the vendor SDK is not available. Answers travel as the com.zaltatro parcelables.
 * A test implements it in a KgMusicListener.Stub and registers that binder for the Kugou proxy
 * component (ShadowApplication.setComponentNameAndServiceForBindService).
 */
package kgmusic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.zaltatro.auto.proxy.result.IntResult;
import com.zaltatro.auto.proxy.result.KgMusicResult;
import com.zaltatro.auto.proxy.result.LongResult;
import com.zaltatro.auto.proxy.result.VoidResult;

public interface KgMusicListener extends IInterface {
    String PACKAGE = "com.zaltatro.android.auto";
    String SERVICE = "com.zaltatro.auto.proxy.ProxyService";
    String DESCRIPTOR = "kgmusic.KgMusicListener";
    int STATE_STOPPED = 0;
    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;

    VoidResult registerCallback(KgMusicCallback callback);

    VoidResult unregisterCallback(KgMusicCallback callback);

    KgMusicResult getCurrentMusic();

    IntResult getPlayState();

    LongResult getPlayPosition();

    VoidResult play();

    VoidResult pause();

    VoidResult next();

    VoidResult previous();

    /** Searches the song by name and singer and plays the first hit. */
    VoidResult searchAndPlay(String musicName, String singerName);

    abstract class Stub extends Binder implements KgMusicListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder, or null when it is not a KgMusicListener. */
        public static KgMusicListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof KgMusicListener ? (KgMusicListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
