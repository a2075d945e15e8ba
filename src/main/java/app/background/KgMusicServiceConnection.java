package app.background;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaltatro.auto.proxy.KgMusic;

import kgmusic.KgMusicCallback;
import kgmusic.KgMusicListener;

/**
 * ServiceConnection for the KgMusic proxy service; the connection callbacks and the other methods
 * run in native code.
 */
public final class KgMusicServiceConnection implements ServiceConnection {
    public static KgMusicServiceConnection instance = null;
    public static boolean connected = false;
    public KgMusicListener listener;
    public KgMusic kgService = null;
    public Long startTime;
    /**
     * The chained initializer sets both startTime and lastTime to 0, so neither starts null.
     */
    public Long lastTime = startTime = 0L;
    public boolean playing = false;
    public ServiceCallback callback = new ServiceCallback();

    public final class ServiceCallback extends KgMusicCallback {
    }

    public static native KgMusicServiceConnection a();

    public final native int b();

    public final native void c();

    public final native void d(String str);

    public final native void e();

    public final native void f(String str, String str2);

    @Override // android.content.ServiceConnection
    public final native void onServiceConnected(ComponentName componentName, IBinder iBinder);

    @Override // android.content.ServiceConnection
    public final native void onServiceDisconnected(ComponentName componentName);
}
