/*
 * Turns each key press into configured key tasks, key combinations or built-in media and
 * navigation actions; a press arrives as a key value plus its source, "log" or "activity". All
 * state is static. onKeyEvent loads the task list from CacheManager into group_tasks on first use
 * and drops duplicates and bounces using the timestamps in last_click_time. It keeps the previous
 * key in last_message, so a second key within diff_time can form a "first+second" combination. A
 * key that also starts a combination runs after a delay through pre_handler, and magic_method
 * cancels that run. runTasks throttles each task and hands it to runTask, which posts a
 * TaskRunnable to the main thread.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.activity.FullScreenActivity;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;

import app.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Decides whether a key event should trigger one of the user configured
 * auto-tasks, navigation actions, media controls, or just be ignored.
 */
public final class KeyActionDispatcher {

    /**
     * Set by the first "21" press while App.isNotified is true, and cleared by the second press or
     * by a 3000 ms timer; two presses within that window send the exit broadcast.
     */
    public static Boolean backPressed = false;
    //按键任务列表
    public static List<AutoTaskModel> tasks = null;
    /**
     * Maps a trigger name, or "name+name2" for a combination, to its enabled tasks in list order;
     * null when no task list is stored.
     */
    public static HashMap group_tasks;
    /**
     * Holds two kinds of keys, all with epoch-millisecond values: "source_key" entries for the
     * cross-source duplicate check, and bare key values for the bounce, hold and expiry checks.
     */
    public static HashMap last_click_time = new HashMap();
    /**
     * Last run time per task slot "start_where_name_index"; runTasks uses it to block a rerun
     * within 1800 ms.
     */
    public static HashMap exec_last_time = new HashMap();
    /**
     * The previous key value, or "" once it is older than diff_time; while it is non-empty, the
     * next key can look up a combination.
     */
    public static String last_message = "";
    /**
     * Cleared when a combination fires, so a delayed single-key run that is still pending does
     * nothing when it fires.
     */
    public static boolean is_repeat_click = true;
    public static Runnable pre_runnable;
    /**
     * Created on the thread that calls onKeyEvent, so the delayed run happens on that thread's
     * looper.
     */
    public static Handler pre_handler;
    /**
     * Used as a set of every key that appears in an enabled combination, as either the first or
     * the second part.
     */
    public static HashMap is_has_prefix_key = new HashMap();
    /**
     * The combination window in ms, read once: the stored "keycode_interval_time" plus 100, so
     * "1000" gives 1100. A value of -1 means it has not been read yet.
     */
    public static int diff_time = -1;
    /**
     * Reset for each event and set by runTasks; a delayed single-key run sets it only after
     * onKeyEvent has already returned.
     */
    public static boolean isOk = false;


    public KeyActionDispatcher() {
    }
    /**
     * 取消延时任务
     */
    public static void magic_method() {
        // Does nothing when no run is pending; otherwise removes the pending runnable and clears
        // both fields.
        if (pre_handler != null) {
            try {
                if (pre_runnable != null)
                    pre_handler.removeCallbacks(pre_runnable);
                pre_handler = null;
                pre_runnable = null;
            } catch (Exception e) {
            }
        }
    }

    //////////////////////////////////处理按键消息函数/////////////////////////////////////////////////////

    /**
     * 处理按键事件
     *
     * @param _activity 当前界面
     * @param time_span 按键值
     * @param msg       事件来源（log 或 activity）
     * @return 是否已执行任务
     */
    public static boolean onKeyEvent(Activity _activity, String time_span, String msg) {
        //同一按键同时来自log和activity时，300毫秒内只处理先到的一条
        String itemId = StringUtils.concat3(msg, "_", time_span);
        // Only the other source is compared. A "log" event for key X that arrives 250 ms after an
        // "activity" event for X returns false. Two "log" events pass this step and are left to
        // the bounce checks below.
        if (msg.equals("log")) {
            if (last_click_time.containsKey("activity_" + time_span)) {
                long diff = System.currentTimeMillis() - Long.valueOf(last_click_time.get("activity_" + time_span).toString());
                if (diff <= 300) {
                    return false;
                }
            }
        } else if (msg.equals("activity")) {
            if (last_click_time.containsKey("log_" + time_span)) {
                long diff = System.currentTimeMillis() - Long.valueOf(last_click_time.get("log_" + time_span).toString());
                if (diff <= 300) {
                    return false;
                }
            }
        }
        // This source's time is stored before any other check, so events that are dropped later
        // still open the 300 ms window for the other source.
        last_click_time.put(itemId, System.currentTimeMillis());
        isOk = false;
        if (diff_time < 0) {
            //不存在默认1000
            diff_time = Integer.valueOf(CacheManager.getValue("keycode_interval_time", "1000")) + 100;
        }
        try {
            // The list is parsed only while tasks is null. An empty stored string leaves tasks
            // null, so the cache is read again on the next event.
            if (tasks == null) {
                String taskJson = CacheManager.getString2("key_code_task_list");
                //将任务按按键名分组存入group_tasks
                if (taskJson != null && !taskJson.equals("")) {
                    Gson gson = new Gson();
                    tasks = gson.fromJson(taskJson, new TypeToken<List<AutoTaskModel>>(){}.getType());

                    // Both maps are rebuilt together from the parsed list, so group keys and
                    // prefix keys stay in step.
                    group_tasks = new HashMap();
                    is_has_prefix_key = new HashMap();
                    if (tasks != null && tasks.size() > 0) {
                        int index = 0;
                        while (index < tasks.size()) {
                            //配置的名称需存在，且开关为1（打开）
                            if (!tasks.get(index).start_where_name.equals("") && tasks.get(index).start_open == 1) {
                                //存入前缀
                                if (tasks.get(index).start_where_name_2 != null && !tasks.get(index).start_where_name_2.equals("")) {
                                    is_has_prefix_key.put(tasks.get(index).start_where_name, "");
                                    is_has_prefix_key.put(tasks.get(index).start_where_name_2, "");
                                }
                                String where_name = "";

                                where_name = tasks.get(index).start_where_name;
                                // For example, names "A" and "B" give the group key "A+B", and
                                // both "A" and "B" were marked as prefix keys above.
                                if (tasks.get(index).start_where_name_2 != null && !tasks.get(index).start_where_name_2.equals("")) {
                                    where_name += "+" + tasks.get(index).start_where_name_2;
                                }
                                // Several tasks may share one trigger; each is appended, so all of
                                // them run in list order.
                                List<AutoTaskModel> group_data = (List<AutoTaskModel>) group_tasks.get(where_name);
                                if (group_data == null) {
                                    group_data = new ArrayList<AutoTaskModel>();
                                }
                                group_data.add(tasks.get(index));
                                group_tasks.put(where_name, group_data);
                            }
                            index++;
                        }
                    }

                } else {
                    group_tasks = null;
                }
            }
            // A key with no task, no prefix role and no built-in case below is ignored unless AppHelper
            // reports bound.
            if (!is_has_prefix_key.containsKey(time_span)
                    && (group_tasks == null || !group_tasks.containsKey(time_span))
                    && ",131,132,294,295,19,20,22,21,".indexOf("," + time_span + ",") < 0) {
                if (!AppHelper.getInstance().isBound()) {
                    return false;
                }
            }
            //判断双击
            if (last_message.length() > 0) {
                if (last_click_time.containsKey(last_message)) {
                    long dtime = System.currentTimeMillis() - Long.valueOf(last_click_time.get(last_message).toString());
                    if (dtime >= diff_time) {
                        last_message = "";
                    }
                }
            }
            if (last_message.equals(time_span)) {
                if (last_click_time.containsKey(time_span)) {
                    long dtime = System.currentTimeMillis() - Long.valueOf(last_click_time.get(time_span).toString());
                    // The same key again within 100 ms counts as a bounce and is dropped, unless a
                    // "key+key" group such as "A+A" exists; in that case the press goes on to the
                    // combination branch.
                    if (dtime <= 100) {
                        if (group_tasks == null || !group_tasks.containsKey(time_span + "+" + time_span)) {
                            last_message = time_span;
                            last_click_time.put(time_span, System.currentTimeMillis());
                            return false;
                        }
                    }
                }
            }
            // For "=66" with shell keys enabled, the key's tasks do not run. A key event is
            // injected through the shell instead, and the method returns false whether or not exec
            // succeeds.
            if (group_tasks != null && group_tasks.containsKey(time_span) && time_span.equals("=66") && AppHelper.getInstance().isShellKeyEnabled()) {
                try {
                    Runtime.getRuntime().exec(new String[]{"/system/bin/sh", "-c", "input keyevent 243"});
                    return false;
                } catch (IOException ex) {
                    return false;
                }
            }

            // Example: "A" is pressed, then "B" within diff_time, and an "A+B" group exists. The
            // pending delayed "A" run is cancelled and only the "A+B" tasks run.
            if (group_tasks != null && last_message.length() > 0 && group_tasks.containsKey(last_message + "+" + time_span)) {
                //判断上一个按键不为空
                magic_method();
                is_repeat_click = false;
                runTasks(last_message + "+" + time_span, msg);
            } else if (group_tasks != null && group_tasks.containsKey(time_span)) {
                //重复点击同久按下只触发一次
                if (last_click_time.containsKey(time_span)) {
                    long dtime = System.currentTimeMillis() - Long.valueOf(last_click_time.get(time_span).toString());
                    // A repeat of the same key within 300 ms refreshes its timestamp and returns,
                    // so a held key that keeps reporting fires its tasks only once.
                    if (dtime <= 300) {
                        last_message = time_span;
                        last_click_time.put(time_span, System.currentTimeMillis());
                        return false;
                    }
                }
                magic_method();
                is_repeat_click = true;
                // When the key also starts a combination, its own tasks wait diff_time. If a
                // second key forms a combination first, is_repeat_click is false and the delayed
                // run skips them.
                if (is_has_prefix_key.containsKey(time_span)) {
                    pre_runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (is_repeat_click) {
                                runTasks(time_span, msg);
                            }
                        }
                    };
                    // new Handler() binds to the calling thread's looper, so this path needs
                    // onKeyEvent to run on a looper thread. Otherwise the constructor throws, and
                    // the outer catch drops the key's tasks.
                    pre_handler = new Handler();
                    pre_handler.postDelayed(pre_runnable, diff_time);
                } else {
                    runTasks(time_span, msg);
                }
            } else {
                // Any other key cancels a pending delayed run before the built-in handling below.
                magic_method();
                // Package of the bound app, used as the target of the navigation broadcasts below.
                String appConnected = CacheManager.getString2("binding_map_app_packname");
                //已登出或没有绑定成功时不生效
                if (!App.isLoggedOut && AppHelper.getInstance().isBound()) {
                    switch (time_span) {
                        case "131":
                            //音量
                            AudioManager audioManager7 = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // From Android 6.0 on, nothing happens without the write-settings
                                // permission.
                                if (!Settings.System.canWrite(App.getInstance())) {
                                    break;
                                }
                            }
                            // From Android 9 the system changes the volume by one step. Earlier
                            // versions set the level one higher by hand and stop at the stream
                            // maximum.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                audioManager7.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                            } else {
                                if (audioManager7.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager7.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                                    audioManager7.setStreamVolume(AudioManager.STREAM_MUSIC,
                                            audioManager7.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, AudioManager.FLAG_SHOW_UI);
                                }
                            }
                            break;
                        case "132":
                            AudioManager audioManager8 = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(App.getInstance())) {
                                    break;
                                }
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                audioManager8.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                            } else {
                                // By-hand lowering stops at level 0.
                                if (audioManager8.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                                    audioManager8.setStreamVolume(AudioManager.STREAM_MUSIC,
                                            audioManager8.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, AudioManager.FLAG_SHOW_UI);
                                }
                            }
                            break;
                        case "19":
                            //播放暂停
                            Intent keyIntent5 = new Intent();
                            keyIntent5.setAction("MediaControlNotify");
                            keyIntent5.putExtra("flag", "play");
                            keyIntent5.setPackage(App.getInstance().getPackageName());
                            // The broadcast is restricted to this app's own package.
                            _activity.sendBroadcast(keyIntent5);
                            break;
                        case "20":
                            // When the app is not locked, no FullScreenActivity exists and the
                            // home card is not visible, this key only calls toggleMapMute. That
                            // call is also skipped when App.currentUrl contains a particular
                            // package name.
                            if (!App.isLocked && FullScreenActivity.instance == null) {
                                if (IndexActivity.instance == null
                                        || IndexActivity.instance.homeFragment3 == null
                                        || IndexActivity.instance.homeFragment3.cardView.getVisibility() != View.VISIBLE) {
                                    if (!App.currentUrl.contains("com.autonavi")) {
                                        AppHelper.getInstance().toggleMapMute();
                                    }
                                    break;
                                }
                            }
                            // In the other cases (locked, full screen shown, or card visible),
                            // App.tabIndex flips between 0 and 1 and is sent as EXTRA_MUTE to the
                            // bound package; the toast shows 1 as muted.
                            App.tabIndex = App.tabIndex == 1 ? 0 : 1;
                            Intent badIntent1 = new Intent();
                            badIntent1.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
                            badIntent1.putExtra("KEY_TYPE", 10047);
                            badIntent1.putExtra("EXTRA_MUTE", App.tabIndex);
                            badIntent1.setPackage(appConnected);
                            AppHelper.getInstance();
                            try {
                                _activity.sendBroadcast(badIntent1);
                            } catch (Exception ex) {
                            }
                            // The toast appears only when App.mode is not 0.
                            if (App.mode != 0) {
                                Toast.makeText(_activity, App.tabIndex == 1 ? "地图已静音" : "已恢复播报", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "21":
                            // Acts only in mode 0. Without a notification it calls
                            // navigateToCompany; with one it needs two presses to send the exit
                            // broadcast.
                            if (App.mode == 0) {
                                if (App.isNotified) {
                                    if (backPressed == true) {
                                        backPressed = false;
                                        App.isNotified = false;
                                        Intent badIntent21 = new Intent();
                                        badIntent21.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
                                        badIntent21.putExtra("KEY_TYPE", 10010);
                                        badIntent21.setPackage(appConnected);
                                        AppHelper.getInstance();
                                        try {
                                            _activity.sendBroadcast(badIntent21);
                                        } catch (SecurityException ex) {
                                            break;
                                        } catch (NullPointerException ex) {
                                            break;
                                        }
                                    } else {
                                        backPressed = true;
                                        //在3秒钟之内按两次返回键，就会退出
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                backPressed = false;
                                            }
                                        }, 3000);
                                        Toast toast = Toast.makeText(_activity, "再按一次退出导航", Toast.LENGTH_SHORT);
                                        // With bottom gravity, the x offset is half the display
                                        // width minus the dp_130 dimension, and the y offset is 20
                                        // px.
                                        toast.setGravity(Gravity.BOTTOM, _activity.getWindowManager().getDefaultDisplay().getWidth() / 2 - _activity.getResources().getDimensionPixelSize(R.dimen.dp_130), 20);
                                        toast.show();
                                    }
                                } else {
                                    MapNavigator.getInstance().navigateToCompany();
                                }
                            }
                            break;
                        case "294":

                            // Start and stop navigation act only in mode 0 or while
                            // FullScreenActivity is shown.
                            if (!(App.mode == 0 || FullScreenActivity.instance != null)) {
                                break;
                            }
                            MapNavigator.getInstance().startNavi();
                            break;
                        case "295":

                            if (!(App.mode == 0 || FullScreenActivity.instance != null)) {
                                break;
                            }
                            MapNavigator.getInstance().stopNavi();
                            break;
                        case "22":
                            // Mode 0 only: with a notification it sends one broadcast to the bound
                            // package, otherwise it calls navigateToHome.
                            if (App.mode == 0) {
                                if (App.isNotified) {
                                    Intent badIntent22 = new Intent();
                                    badIntent22.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
                                    badIntent22.putExtra("KEY_TYPE", 12012);
                                    badIntent22.putExtra("EXTRA_TYPE", 1);
                                    badIntent22.setPackage(appConnected);
                                    AppHelper.getInstance();
                                    try {
                                        _activity.sendBroadcast(badIntent22);
                                    } catch (SecurityException ex) {
                                        break;
                                    } catch (NullPointerException ex) {
                                        break;
                                    }
                                } else {
                                    MapNavigator.getInstance().navigateToHome();
                                }
                            }
                            break;
                    }
                }
            }
        } catch (RuntimeException e) {
        } catch (Exception ex) {
        }
        // Every path that reaches this point, including ignored keys and swallowed exceptions,
        // records this key so the next key can pair with it. The earlier returns skip this step,
        // except the bounce and hold paths, which record the key themselves.
        last_message = time_span;
        last_click_time.put(time_span, System.currentTimeMillis());
        // True when runTasks found at least one task during this call, even if throttling then
        // skipped it; a delayed run reports nothing here.
        return isOk;

    }

    //运行任务
    public static void runTasks(String _message,String msg) {
        // group_tasks must be non-null here; onKeyEvent checks it before each call.
        List<AutoTaskModel> has_array = (List<AutoTaskModel>) group_tasks.get(_message);
        if (has_array != null) {
            for (int i = 0; i < has_array.size(); i++) {
                AutoTaskModel has_item = (AutoTaskModel) has_array.get(i);
                if (has_item != null) {
                    try {
                        // Set before the throttle check, so a throttled task still makes
                        // onKeyEvent return true.
                        isOk = true;
                        //同按键无法持续执行同一个动作
                        if (!exec_last_time.containsKey(has_item.start_where_name + "_" + i) || (System.currentTimeMillis() - Long.valueOf(exec_last_time.get(has_item.start_where_name + "_" + i).toString())) > 1800) {
                            // Only "activity" events record a time, so repeated "log" events pass
                            // unless an activity event recorded the same slot within 1800 ms.
                            if (msg.equals("activity")) {
                                exec_last_time.put(has_item.start_where_name + "_" + i, System.currentTimeMillis());
                            }
                            if (has_item.start_where_name.startsWith("长按") && IndexActivity.instance != null) {
                                IndexActivity.instance.showMessage("长按已触发");
                            }
                            // When the service is not running, it is started and the task is
                            // posted 1000 ms later on this thread's looper through ActionRunnable,
                            // which then calls runTask.
                            if (FloatButtonService.instance == null) {
                                AppHelper.startFloatService(App.getInstance());
                                new Handler().postDelayed(new ActionRunnable(has_item), 1000);
                            } else {
                                runTask(has_item);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }


    /** Runs one key task's action on the main thread, through the float button service. */
    public static void runTask(AutoTaskModel task) {
        // Posting to the main looper lets callers use this from any thread; TaskRunnable checks
        // the float button service again when it runs.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(task));
    }
}
