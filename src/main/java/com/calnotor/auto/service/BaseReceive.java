package com.calnotor.auto.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.List;

import app.core.CacheManager;
import app.core.SearchMusicController;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

public class BaseReceive extends BroadcastReceiver {
    /**
     * STATE_IDLE is 0, the same value an unset int holds.
     */
    public static final int STATE_IDLE = 0;

    public boolean registered = false;

    /**
     * lastTime and lastAction start at 0 and "" rather than null, so both hold values before any
     * broadcast arrives. lastTime is a boxed Long.
     */
    public Long lastTime = 0L;
    public String lastAction = "";

    public boolean busy = false;

    /** Amap's broadcast to other apps, and its state codes for start, navigation start and end. */
    public static final String AMAP_BROADCAST = "AUTONAVI_STANDARD_BROADCAST_SEND";

    @Override
    public final void onReceive(Context context, Intent intent) {
        handleIntent(context, intent, false);
        // 跟随高德 ("theme_type" "amap", and "amapnight" with the sun): the map's day or night, in
        // the extra and values the app sends the map its own with (MapNavigator.sendDayNightMode:
        // 1 day, 2 night).
        if (AMAP_BROADCAST.equals(intent.getAction()) && CacheManager.getValue("theme_type", "amap").startsWith("amap")) {
            int mode = intent.getIntExtra("EXTRA_DAY_NIGHT_MODE", 0);
            if ((mode == 1 || mode == 2) && App.isSyncing != (mode == 2)) {
                IndexActivity.setCarMode(mode == 2);
            }
        }
        SearchMusicController.getInstance().onReceive(context, intent.getAction(), intent);
    }

    /** The trigger id (AutoTaskFragment's list) of a broadcast, or "" for none. */
    public static String triggerOf(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return "";
        }
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
                return "system_start";
            case Intent.ACTION_SHUTDOWN:
                return "system_over";
            case Intent.ACTION_SCREEN_ON:
                return "screen_on";
            case Intent.ACTION_SCREEN_OFF:
                return "screen_off";
            case BluetoothAdapter.ACTION_STATE_CHANGED: {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                return state == BluetoothAdapter.STATE_ON ? "bt_open" : state == BluetoothAdapter.STATE_OFF ? "bt_close" : "";
            }
            case ConnectivityManager.CONNECTIVITY_ACTION: {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info == null) {
                    return "";
                }
                String kind = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                        : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile"
                        : info.getType() == ConnectivityManager.TYPE_ETHERNET ? "ethernet" : "";
                if (kind.equals("")) {
                    return "";
                }
                return kind + (info.isConnected() ? "_connect" : "_disconnect");
            }
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                return "homekey".equals(intent.getStringExtra("reason")) ? "clickhome" : "";
            case AMAP_BROADCAST: {
                if (intent.getIntExtra("KEY_TYPE", 0) != 10019) {
                    return "";
                }
                int state = intent.getIntExtra("EXTRA_STATE", -1);
                return state == 0 ? "amap_onstart" : state == 8 ? "amap_start_navi" : state == 9 ? "amap_exit_navi" : "";
            }
            default:
                return "";
        }
    }

    /**
     * Turns a broadcast into its trigger and starts AutoTaskService with it. The same trigger
     * again within a second is dropped.
     */
    public final void handleIntent(Context context, Intent intent, boolean isScheduled) {
        String trigger = triggerOf(context, intent);
        if (trigger.equals("")) {
            return;
        }
        long now = System.currentTimeMillis();
        if (trigger.equals(lastAction) && now - lastTime < 1000L) {
            return;
        }
        lastAction = trigger;
        lastTime = now;
        Intent start = new Intent(context, AutoTaskService.class);
        start.putExtra(AutoTaskService.EXTRA_TRIGGER, trigger);
        try {
            context.startService(start);
        } catch (Exception e) {
            AutoTaskService service = AutoTaskService.instance;
            if (service != null) {
                service.runTriggerTasks(trigger);
            }
        }
    }

    public final native void d(Context context);


    public final native void e(Context context, List list, int temp_id);


    public final native void f();


    public static native void a(BaseReceive receiver);

    /**
     * Registers the receiver at run time for the broadcasts a manifest receiver does not get
     * (screen on/off, connectivity, Amap), and the key, voice and app-start broadcasts that
     * SearchMusicController handles.
     */
    public static void register(BaseReceive receiver, Context context) {
        if (receiver.registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(AMAP_BROADCAST);
        filter.addAction("com.hsae.carspeechservice.local.avm_rvm");
        filter.addAction("com.iflytek.autofly.handMessage1");
        filter.addAction("appstartsuccess");
        SearchMusicController.addKeyActions(filter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receiver.registered = true;
    }
}
