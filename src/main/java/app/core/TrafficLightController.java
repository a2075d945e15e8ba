package app.core;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;

import com.google.gson.Gson;

/**
 * State for the light polling loop. LightStatusTask reads and writes these fields on the handler's
 * thread.
 */
public final class TrafficLightController {
    public static TrafficLightController instance;
    public int curState;
    public Long startTime;
    public String lastKey;
    public int lastStatus;
    public Long phaseEndTime;
    public long intervalMillis;
    public boolean lightEnabled;
    public boolean simulateLights;
    public boolean voiceEnabled;
    public boolean trimVoicePrefix;
    public int mode;
    public boolean locationUpdated;
    public boolean firstUpdate;
    public boolean paused;
    public boolean broadcastEnabled;
    public boolean guideVoiceEnabled;
    public String lastMessage;
    public int lightStatus;
    public int retryCount;

    public boolean started;
    public Long lastTime;
    public LightAudioPlayer stateListener;
    public Intent intent;
    public Handler handler;
    public int toggle;
    public Location location;
    public LightStatusTask task;
    public Gson gson;
    public Long lastPhaseTime;

    public TrafficLightController() {
        this.started = false;
        this.lastTime = 0L;
        this.startTime = Long.valueOf(System.currentTimeMillis());
        this.stateListener = null;
        this.lightEnabled = false;
        this.simulateLights = false;
        this.voiceEnabled = false;
        this.trimVoicePrefix = false;
        this.mode = 1;
        this.lastKey = "";
        this.locationUpdated = false;
        this.firstUpdate = true;
        this.paused = false;
        this.broadcastEnabled = false;
        this.guideVoiceEnabled = true;
        this.lastMessage = "";
        this.lightStatus = 0;
        this.lastStatus = -1;
        // 0 forces a phase switch on the first simulated tick.
        this.phaseEndTime = 0L;
        // Starting at 2 makes the first simulated phase state 1, which lasts 21000 ms.
        this.curState = 2;
        this.retryCount = 0;
        // Bound to the Looper of the constructing thread, so LightStatusTask always runs on that
        // thread.
        this.handler = new Handler();
        // Below 1000 ms, location forwarding runs only on every other tick.
        this.intervalMillis = 1000L;
        this.toggle = 0;
        this.lastPhaseTime = 0L;
    }

    public static native TrafficLightController a();

    public final native void b(boolean enabled);

    public final native void c(boolean active);

    public final native boolean d();

    public final native void e();

    public final native void f(String text);

    public final native void g();

    public final native void h();

    public final native void i();

    public final native void j();

    public final native void k();

    public final native void l();

    public final native void m();

    public final native void n();

    public final native void o(Location location);
}
