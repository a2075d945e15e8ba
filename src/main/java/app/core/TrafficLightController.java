package app.core;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.calnotor.auto.application.App;

import com.google.gson.Gson;

import app.callbacks.ActionDispatchRunnable;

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

    public static TrafficLightController getInstance() {
        if (instance == null) {
            instance = new TrafficLightController();
        }
        return instance;
    }

    /**
     * Reads the light and voice switches and prepares the broadcast intent and Gson, so the first polling
     * tick has them.
     */
    public final void warmUp() {
        this.lightEnabled = CacheManager.getString2("switch_light").equals("1");
        this.voiceEnabled = CacheManager.getString2("switch_light_tts").equals("1");
        if (this.gson == null) {
            this.gson = new Gson();
        }
        if (this.intent == null) {
            // TrafficLightWidget listens for this action and reads the JSON from "data".
            this.intent = new Intent("TrafficLightModeXL");
            this.intent.setPackage(App.getInstance().tag);
        }
    }

    /** Starts polling in mode 1; broadcast sends each result to the light widgets. */
    public final void startPrimary(boolean broadcast) {
        this.mode = 1;
        begin(broadcast);
    }

    /** Starts polling in mode 2; broadcast sends each result to the light widgets. */
    public final void startSecondary(boolean broadcast) {
        this.mode = 2;
        begin(broadcast);
    }

    public final void begin(boolean broadcast) {
        warmUp();
        stop();
        this.broadcastEnabled = broadcast;
        this.started = true;
        this.paused = false;
        this.retryCount = 0;
        this.startTime = Long.valueOf(System.currentTimeMillis());
        // The polling task is posted on the main thread by ActionDispatchRunnable kind 4.
        new Handler(Looper.getMainLooper()).post(new ActionDispatchRunnable(4, this));
    }

    /**
     * True while a started, unpaused loop has a result to publish: the light SDK answered with
     * status 0, or lights are simulated.
     */
    public final boolean isReady() {
        return this.started && !this.paused && (this.lightStatus == 0 || this.simulateLights);
    }

    public final void stop() {
        this.started = false;
        if (this.task != null) {
            this.handler.removeCallbacks(this.task);
            this.task = null;
        }
    }

    /** Speaks a guide message, once per distinct text. */
    public final void speak(String text) {
        if (text.equals(this.lastMessage)) {
            return;
        }
        this.lastMessage = text;
        AutoNaviHelper.speak(text);
    }

    /**
     * Starts a new session in the running loop: settings are read again and the start time is
     * renewed; the polling task keeps running.
     */
    public final void restart() {
        warmUp();
        this.paused = false;
        this.startTime = Long.valueOf(System.currentTimeMillis());
        this.lastTime = 0L;
    }

    /** Clears the per-crossing state: simulated phases, last key/status and location flags. */
    public final void reset() {
        this.lastKey = "";
        this.lastStatus = -1;
        this.lastMessage = "";
        this.phaseEndTime = 0L;
        this.curState = 2;
        this.lastPhaseTime = 0L;
        this.firstUpdate = true;
        this.locationUpdated = false;
    }

    /**
     * Takes a location fix. The polling loop forwards the last fix itself only when none came in
     * the last 800 ms.
     */
    public final void onLocation(Location location) {
        if (location == null) {
            return;
        }
        this.location = location;
        this.locationUpdated = true;
        this.firstUpdate = false;
        this.lastTime = Long.valueOf(System.currentTimeMillis());
    }

    public final native void g();

    public final native void i();

    public final native void j();

    public final native void k();

    public final native void l();

    public final native void m();
}
