package com.calnotor.auto.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.core.CacheManager;

import com.calnotor.auto.model.AutoTaskModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AutoTaskService extends Service {

    /**
     * Static handle to the service, reachable from outside without binding.
     */
    public static AutoTaskService instance;
    public List<AutoTaskModel> tasks = new ArrayList<>();

    public Handler handler;

    public AutoTaskTickRunnable tickTask;

    /** Extra of the start intent that names the trigger that fired (a trigger id of AutoTaskFragment). */
    public static final String EXTRA_TRIGGER = "start_where";

    /**
     * Runs every switched-on task whose trigger is value, each after its own delay
     * (start_second).
     */
    public final void runTriggerTasks(String value) {
        if (value == null || value.equals("")) {
            return;
        }
        // 开机自动播放音乐 ("switch_boot_start_play_music").
        if (value.equals("system_start") && CacheManager.getString2("switch_boot_start_play_music").equals("1")) {
            AutoTaskModel play = new AutoTaskModel();
            play.start_action = "musicplay";
            handler.post(new AutoTaskRunnable(this, play));
        }
        for (AutoTaskModel task : tasks) {
            if (task.start_open == 1 && value.equals(task.start_where)) {
                handler.postDelayed(new AutoTaskRunnable(this, task), Math.max(0, task.start_second) * 1000L);
            }
        }
    }

    /** Reads the saved task list (auto_task_list). */
    public final void loadTasks() {
        List<AutoTaskModel> loaded = null;
        try {
            String json = CacheManager.getString2("auto_task_list");
            if (json != null && !json.equals("")) {
                loaded = new Gson().fromJson(json, new AutoTaskListToken().getType());
            }
        } catch (Exception ignored) {
        }
        tasks = loaded != null ? loaded : new ArrayList<AutoTaskModel>();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound. It is used only as a started service.
        return null;
    }

    /**
     * Reloads the tasks (they may have been edited) and runs those of the trigger the intent
     * names.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            tickTask = new AutoTaskTickRunnable(this);
            handler.postDelayed(tickTask, AutoTaskTickRunnable.PERIOD_MS);
        }
        loadTasks();
        if (intent != null) {
            runTriggerTasks(intent.getStringExtra(EXTRA_TRIGGER));
        }
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // The guard is needed because handler has no initial value. Removing tickTask drops any
        // pending tick posted on it before the service goes away.
        if (handler != null) {
            handler.removeCallbacks(tickTask);
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
