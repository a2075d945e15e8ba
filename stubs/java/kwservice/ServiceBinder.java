/*
 * Stand-in: the binder the Kuwo car music app returns when bound (package kwservice as the
 * launcher imports it); the vendor SDK is not available. It hands out the app's player. A test
 * registers one for the Kuwo component (ShadowApplication.setComponentNameAndServiceForBindService).
 */
package kwservice;

import android.os.Binder;
import android.os.IBinder;

import kwmusic.MusicPlayer;

public class ServiceBinder extends Binder {
    public static final String PACKAGE = "cn.kuwo.kwmusiccar";
    public static final String SERVICE = "cn.kuwo.service.remote.RemoteService";

    private final MusicPlayer player;

    public ServiceBinder(MusicPlayer player) {
        this.player = player;
    }

    /** The binder as a ServiceBinder, or null when it is not one. */
    public static ServiceBinder asBinder(IBinder binder) {
        return binder instanceof ServiceBinder ? (ServiceBinder) binder : null;
    }

    public MusicPlayer getPlayer() {
        return player;
    }
}
