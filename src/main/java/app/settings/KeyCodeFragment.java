/*
 * Lets the user build a list of key-triggered tasks. Each task holds one or two captured key
 * codes, a delay, an action, and an optional app or audio file path. Every click goes through one
 * KeyCaptureListener that switches on the view id. The dialogs it opens from SetActivity.instance
 * report choices back through callback objects that receive this fragment. Saving serializes the
 * whole taskList into CacheManager under "key_code_task_list" and clears
 * KeyActionDispatcher.tasks. onViewCreated wires the listeners, loadSettings fills taskList and
 * the adapter from the cache, and refreshViews then paints currentTask into the form.
 */
package app.settings;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.core.FilePickerHelper;
import app.core.KeyActionDispatcher;
import app.core.Logger;
import app.core.UriFileCopier;
import androidx.viewbinding.ViewBindings;
import app.binding.KeyCodeBinding;
import app.dialog2.ActionCallback;
import app.dialog2.AppSelectDialog;
import app.dialog2.AppChooserView;
import app.dialog2.CallbackAdapter;
import app.dialog2.MultiCallbackHandler;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.CallbackDispatcher;
import app.home.IconOpacityCallback;
import app.home.LongClickHandler;
import app.home.SettingCallback;
import app.home.SettingsCallback;
import app.launcher.ui.AutoTaskAdapter;
import app.ui.AppPickerCallback;
import app.util.StringUtils;

import com.google.gson.Gson;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KeyCodeFragment extends BindingFragment<KeyCodeBinding> {

    /**
     * captureMode selects where a confirmed capture goes: 1 writes start_where_name, and any other
     * value writes start_where_name_2; the two trigger rows set it to 1 or 2.
     */
    public static final int DEFAULT_MODE = 0;
    public int captureMode = DEFAULT_MODE;

    /**
     * loadSettings replaces this list with the deserialized one and builds the adapter over that
     * same object, so in-place edits from save show up after notifyDataSetChanged.
     */
    public List<AutoTaskModel> taskList = new ArrayList<>();
    public AutoTaskAdapter taskAdapter;

    /**
     * Latest code reported to onKeyCaptured or set elsewhere; an empty string means nothing was
     * captured, and btn_ok_keycode then leaves the task untouched.
     */
    public String keyCode = "";
    /**
     * Task being edited in the form; it is replaced by a fresh model on view creation, on add and
     * after each save.
     */
    public AutoTaskModel currentTask = new AutoTaskModel();

    /**
     * Raw HashMap used as a set of distinct codes seen during one capture; each key is stored with
     * itself as value.
     */
    public HashMap keyCodes = new HashMap<>();
    /**
     * Cached in onViewCreated and used as the owner of the log-listen permission dialog.
     */
    public FragmentActivity hostActivity;
    /**
     * -1 makes save append a new task; a non-negative value makes save replace the task at that
     * position.
     */
    public int editingIndex = -1;

    @Override
    public final KeyCodeBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToParent false, so the returned root is the layout's own root, which
        // is cast to RelativeLayout when building the binding.
        View view = inflater.inflate(R.layout.fragment_set_key_code, container, false);
        // 逐个查找子视图, 缺失时抛出异常
        int id;
        // Each lookup records its id before searching, so a break out of this labeled block leaves
        // id holding the view that was missing, which names it in the exception below.
        missingId:
        {
            id = R.id.btn_cancle;
            TextView btnCancle = (TextView) ViewBindings.findChildViewById(view, R.id.btn_cancle);
            if (btnCancle == null) break missingId;
            id = R.id.btn_input_keycode;
            TextView btnInputKeycode = (TextView) ViewBindings.findChildViewById(view, R.id.btn_input_keycode);
            if (btnInputKeycode == null) break missingId;
            id = R.id.btn_ok_keycode;
            TextView btnOkKeycode = (TextView) ViewBindings.findChildViewById(view, R.id.btn_ok_keycode);
            if (btnOkKeycode == null) break missingId;
            id = R.id.btn_save;
            TextView btnSave = (TextView) ViewBindings.findChildViewById(view, R.id.btn_save);
            if (btnSave == null) break missingId;
            id = R.id.ll_action_path;
            LinearLayout llActionPath = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_action_path);
            if (llActionPath == null) break missingId;
            id = R.id.ll_add_task_list;
            LinearLayout llAddTaskList = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_add_task_list);
            if (llAddTaskList == null) break missingId;
            id = R.id.ll_keycode_interval_time;
            LinearLayout llKeycodeIntervalTime = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_keycode_interval_time);
            if (llKeycodeIntervalTime == null) break missingId;
            id = R.id.ll_listen_set;
            LinearLayout llListenSet = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_listen_set);
            if (llListenSet == null) break missingId;
            id = R.id.ll_log_restart;
            LinearLayout llLogRestart = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_log_restart);
            if (llLogRestart == null) break missingId;
            id = R.id.ll_start_action;
            LinearLayout llStartAction = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_start_action);
            if (llStartAction == null) break missingId;
            id = R.id.ll_start_action_app;
            LinearLayout llStartActionApp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_start_action_app);
            if (llStartActionApp == null) break missingId;
            id = R.id.ll_start_second;
            LinearLayout llStartSecond = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_start_second);
            if (llStartSecond == null) break missingId;
            id = R.id.ll_start_where;
            LinearLayout llStartWhere = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_start_where);
            if (llStartWhere == null) break missingId;
            id = R.id.ll_start_where2;
            LinearLayout llStartWhere2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_start_where2);
            if (llStartWhere2 == null) break missingId;
            id = R.id.ll_task_list;
            LinearLayout llTaskList = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_task_list);
            if (llTaskList == null) break missingId;
            id = R.id.rl_add_task;
            RelativeLayout rlAddTask = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_add_task);
            if (rlAddTask == null) break missingId;
            id = R.id.rl_keycode;
            RelativeLayout rlKeycode = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_keycode);
            if (rlKeycode == null) break missingId;
            id = R.id.rl_task_list;
            RecyclerView rlTaskList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rl_task_list);
            if (rlTaskList == null) break missingId;
            id = R.id.switch_log_restart;
            SwitchCompat switchLogRestart = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_log_restart);
            if (switchLogRestart == null) break missingId;
            id = R.id.switch_start_log_listen;
            SwitchCompat switchStartLogListen = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_start_log_listen);
            if (switchStartLogListen == null) break missingId;
            id = R.id.switch_stop_keyevent;
            SwitchCompat switchStopKeyevent = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_stop_keyevent);
            if (switchStopKeyevent == null) break missingId;
            id = R.id.tv_action_path;
            // tv_action_path must be present in the layout, but it is only checked and is not
            // passed to the binding.
            if (ViewBindings.findChildViewById(view, R.id.tv_action_path) == null) break missingId;
            id = R.id.txt_action_path;
            TextView txtActionPath = (TextView) ViewBindings.findChildViewById(view, R.id.txt_action_path);
            if (txtActionPath == null) break missingId;
            id = R.id.txt_keycode;
            TextView txtKeycode = (TextView) ViewBindings.findChildViewById(view, R.id.txt_keycode);
            if (txtKeycode == null) break missingId;
            id = R.id.txt_keycode_interval_time;
            TextView txtKeycodeIntervalTime = (TextView) ViewBindings.findChildViewById(view, R.id.txt_keycode_interval_time);
            if (txtKeycodeIntervalTime == null) break missingId;
            id = R.id.txt_listen_set;
            TextView txtListenSet = (TextView) ViewBindings.findChildViewById(view, R.id.txt_listen_set);
            if (txtListenSet == null) break missingId;
            id = R.id.txt_nodata;
            TextView txtNodata = (TextView) ViewBindings.findChildViewById(view, R.id.txt_nodata);
            if (txtNodata == null) break missingId;
            id = R.id.txt_start_action;
            TextView txtStartAction = (TextView) ViewBindings.findChildViewById(view, R.id.txt_start_action);
            if (txtStartAction == null) break missingId;
            id = R.id.txt_start_action_app;
            TextView txtStartActionApp = (TextView) ViewBindings.findChildViewById(view, R.id.txt_start_action_app);
            if (txtStartActionApp == null) break missingId;
            id = R.id.txt_start_second;
            TextView txtStartSecond = (TextView) ViewBindings.findChildViewById(view, R.id.txt_start_second);
            if (txtStartSecond == null) break missingId;
            id = R.id.txt_start_where;
            TextView txtStartWhere = (TextView) ViewBindings.findChildViewById(view, R.id.txt_start_where);
            if (txtStartWhere == null) break missingId;
            id = R.id.txt_start_where2;
            TextView txtStartWhere2 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_start_where2);
            if (txtStartWhere2 == null) break missingId;
            // Argument order must match KeyCodeBinding's constructor exactly, since most arguments
            // share the types TextView and LinearLayout and a swap would still compile.
            return new KeyCodeBinding((RelativeLayout) view, btnCancle, btnInputKeycode, btnOkKeycode, btnSave,
                    llActionPath, llAddTaskList, llKeycodeIntervalTime, llListenSet, llLogRestart, llStartAction,
                    llStartActionApp, llStartSecond, llStartWhere, llStartWhere2, llTaskList, rlAddTask, rlKeycode,
                    rlTaskList, switchLogRestart, switchStartLogListen, switchStopKeyevent, txtActionPath,
                    txtKeycode, txtKeycodeIntervalTime, txtListenSet, txtNodata, txtStartAction,
                    txtStartActionApp, txtStartSecond, txtStartWhere, txtStartWhere2);
        }
        // getResourceName yields the full "package:type/entry" name, so the message identifies the
        // layout id that failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Nothing is prepared here; listeners, cached settings and the form are all set up in
     * onViewCreated.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /** 监听器: 添加任务按钮. */
    private View.OnClickListener addTaskListener = v -> {
        // Resetting the index makes the next save append instead of overwriting the task last
        // opened for editing.
        editingIndex = -1;
        currentTask = new AutoTaskModel();
        // Repaints the form from the fresh model, so fields left over from a previous task are
        // cleared before the form is shown.
        refreshViews();

        // Switches from list mode to form mode; the btn_cancle branch of KeyCaptureListener
        // performs the reverse swap.
        binding.llAddTaskList.setVisibility(View.VISIBLE);
        binding.llTaskList.setVisibility(View.GONE);
        binding.rlAddTask.setVisibility(View.GONE);
    };

    /** 监听器: 保存任务按钮. */
    private View.OnClickListener saveTaskListener = v -> {
        // Checks run in order (trigger, then action, then app for app-based actions); the first
        // failure shows a toast and returns before anything is stored. These fields must be
        // non-null for equals to be called.
        if (currentTask.start_where.equals("")) {
            showToast("请添加code");
            return;
        }
        if (currentTask.start_action.equals("")) {
            showToast("请选择执行操作");
            return;
        }
        // These five actions are the same set for which refreshViews shows the app row, so a new
        // app-based action has to be added in both places.
        if (currentTask.start_action.equals("openapp") || currentTask.start_action.equals("killapp")
                || currentTask.start_action.equals("openfloatapp") || currentTask.start_action.equals("enableapp")
                || currentTask.start_action.equals("disableapp")) {
            if (currentTask.start_action_app.equals("")) {
                showToast("请选择App");
                return;
            }
        }

        // With editingIndex 2 the third entry is replaced; with -1 the task is appended at the
        // end.
        if (editingIndex >= 0) {
            taskList.set(editingIndex, currentTask);
        } else {
            taskList.add(currentTask);
        }
        // The entire list is re-serialized, and the JSON overwrites the previous cached value;
        // loadSettings reads it back under the same key.
        CacheManager.putValue("key_code_task_list", CacheManager.toJsonString(taskList));
        // Dropped after the new JSON is written, so the dispatcher reloads the saved list.
        KeyActionDispatcher.tasks = null;
        showToast("保存成功");

        // Goes through KeyCaptureListener's btn_cancle branch to return to the list view without
        // duplicating that visibility logic.
        binding.btnCancle.callOnClick();
        editingIndex = -1;
        keyCode = "";
        // A new model is required because the saved object now sits in taskList, and further form
        // edits would otherwise change the stored entry.
        currentTask = new AutoTaskModel();
        // Runs before the adapter notify so that the empty-list label and the list height reflect
        // the new task count.
        refreshViews();

        taskAdapter.notifyDataSetChanged();
    };

    /**
     * One shared listener handles every clickable view wired in onViewCreated; it tells them apart
     * by view id.
     */
    public KeyCaptureListener btnClickListener = new KeyCaptureListener();

    /**
     * Named so the dialog callbacks can reach the page through KeyCaptureListener.fragment.
     */
    public class KeyCaptureListener implements View.OnClickListener {
        /**
         * Exposes the enclosing fragment, so callbacks that are handed this listener can reach the
         * page's fields and methods.
         */
        public final KeyCodeFragment fragment = KeyCodeFragment.this;

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancle:
                    binding.llAddTaskList.setVisibility(View.GONE);
                    binding.llTaskList.setVisibility(View.VISIBLE);
                    binding.rlAddTask.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_ok_keycode:
                    // Clears the flag that the trigger rows raise when a capture starts, so it
                    // only stays set while the capture overlay is open.
                    SetActivity.restartPending = false;
                    binding.rlKeycode.setVisibility(View.GONE);
                    // If no code was reported, the overlay simply closes and the task keeps its
                    // previous trigger.
                    if (!keyCode.equals("")) {
                        // Marks the trigger type; a non-empty start_where is what save requires
                        // before it will store the task.
                        currentTask.start_where = "keycode";
                        // Example: after tapping the second trigger row, captureMode is 2, so a
                        // confirmed code lands in start_where_name_2 and txtStartWhere2.
                        if (captureMode == 1) {
                            currentTask.start_where_name = keyCode + "";
                            binding.txtStartWhere.setText(keyCode + "");
                        } else {
                            currentTask.start_where_name_2 = keyCode + "";
                            binding.txtStartWhere2.setText(keyCode + "");
                        }
                    }

                    break;
                case R.id.btn_input_keycode: {
                    // Manual entry path for codes that cannot be captured; the text entered is
                    // delivered to an ActionCallback built with code 4 and this listener.
                    SetActivity.instance.getInputDialog().show("按键code", "",
                            "请手动输入", new ActionCallback(4, this));
                    break;
                }
                case R.id.ll_start_where: {//按键选择
                    // A fresh map ensures codes from an earlier capture do not reappear in the
                    // multiple-key choice dialog shown by onKeyCaptured.
                    keyCodes = new HashMap<>();
                    keyCode = "";
                    captureMode = 1;
                    binding.txtKeycode.setText("请按下按键");
                    binding.rlKeycode.setVisibility(View.VISIBLE);
                    // Raised for the duration of the capture; btn_ok_keycode lowers it again.
                    SetActivity.restartPending = true;
                    break;
                }
                case R.id.ll_start_where2: {//按键选择
                    // Same setup as the first trigger row, except captureMode 2 routes the
                    // confirmed code to the second slot.
                    keyCodes = new HashMap<>();
                    keyCode = "";
                    captureMode = 2;
                    binding.txtKeycode.setText("请按下按键");
                    binding.rlKeycode.setVisibility(View.VISIBLE);
                    SetActivity.restartPending = true;
                    break;
                }
                case R.id.ll_start_second: {//延迟时间选择
                    SliderDialog dialogHelper = SetActivity.instance.getSliderDialog();
                    // The slider spans 0 to 120 seconds and starts at the task's current delay;
                    // the chosen value comes back through a SeekListener built with code 0.
                    dialogHelper.setOnChooseLis(new SeekListener(0, this));
                    dialogHelper.showSlider(0, 120, Integer.valueOf(currentTask.start_second), "延迟秒数");
                    break;
                }
                case R.id.ll_start_action://执行操作选择
                    // Each block appends a group header to groupItems and then attaches its option
                    // list with getItemFromEnd(groupItems, 1); keep each header directly before
                    // its assignment when adding groups.
                    ArrayList<SelectItem> groupItems = new ArrayList<>();
                    ArrayList<SelectItem> appItems = new ArrayList<>();
                    AppHelper.addOption("group1", "应用","", groupItems);

                    AppHelper.addOption("openapp", "启动App","", appItems);
                    AppHelper.addOption("openfloatapp", "打开指定悬浮应用","", appItems);
                    AppHelper.addOption("restartdesktop", "重启桌面","", appItems);
                    AppPickerCallback.getItemFromEnd(groupItems, 1).subList = appItems;

                    ArrayList<SelectItem> deskItems = new ArrayList<>();
                    AppHelper.addOption("group1", "桌面功能","", groupItems);
                    AppHelper.addOption("gohome", "返回汜桌面","", deskItems);
                    AppHelper.addOption("gohomeone", "返回汜桌面\n(地图页)","", deskItems);
                    AppHelper.addOption("gohomenew", "返回汜桌面\n(普通首页)","", deskItems);
                    AppHelper.addOption("gosystemhome", "返回原系统桌面","", deskItems);
                    AppHelper.addOption("homeappchange", "首页/应用列表切换","", deskItems);
                    AppHelper.addOption("homemusicchange", "首页/音乐页切换","", deskItems);
                    AppHelper.addOption("homehomechange", "双首页切换","", deskItems);
                    AppHelper.addOption("openorclosewallpaper", "壁纸模式切换","", deskItems);
                    AppHelper.addOption("day_night", "日夜模式切换","", deskItems);
                    AppPickerCallback.getItemFromEnd(groupItems, 1).subList = deskItems;

                    ArrayList<SelectItem> musicItems = new ArrayList<>();
                    AppHelper.addOption("group1", "音乐操作-常规","", groupItems);

                    AppHelper.addOption("musicchange", "暂停/播放音乐","", musicItems);
                    AppHelper.addOption("musicplay", "播放音乐","", musicItems);
                    AppHelper.addOption("musicstop", "暂停音乐","", musicItems);
                    AppHelper.addOption("musicprev", "上一曲","", musicItems);
                    AppHelper.addOption("musicnext", "下一曲","", musicItems);

                    AppHelper.addOption("volumeup", "音量加大","", musicItems);
                    AppHelper.addOption("volumedown", "音量减小","", musicItems);
                    AppPickerCallback.getItemFromEnd(groupItems, 1).subList = musicItems;

                    ArrayList<SelectItem> ftapfzItems = new ArrayList<>();
                    AppHelper.addOption("group1", "音乐操作-适配互联软件","", groupItems);

                    AppHelper.addOption("musicchangeaudio", "暂停/播放\n方案","", ftapfzItems);
                    AppHelper.addOption("musicchangeaudio1", "暂停/播放\n方案1","", ftapfzItems);
                    AppHelper.addOption("musicchangeaudio2", "暂停/播放\n方案2","", ftapfzItems);
                    AppHelper.addOption("musicprevaudio", "上一曲","", ftapfzItems);
                    AppHelper.addOption("musicnextaudio", "下一曲","", ftapfzItems);
                    AppPickerCallback.getItemFromEnd(groupItems, 1).subList = ftapfzItems;

                    ArrayList<SelectItem> hdlItems = new ArrayList<>();
                    AppHelper.addOption("group3", "红绿灯","", groupItems);

                    AppHelper.addOption("traff_light_start", "启动红绿灯服务","", hdlItems);
                    AppHelper.addOption("traff_light_stop", "关闭红绿灯服务","", hdlItems);
                    AppPickerCallback.getItemFromEnd(groupItems, 1).subList = hdlItems;

                    ArrayList<SelectItem> sysItems = new ArrayList<>();
                    AppHelper.addOption("group1", "系统","", groupItems);

                    AppHelper.addOption("goback", "模拟返回","", sysItems);

                    AppHelper.addOption("openap", "开启热点","", sysItems);
                    AppHelper.addOption("closeap", "关闭热点","", sysItems);
                    AppHelper.addOption("openwifi", "开启Wifi","", sysItems);
                    AppHelper.addOption("closewifi", "关闭Wifi","", sysItems);

                    AppHelper.addOption("openbluetooth", "开启蓝牙","", sysItems);
                    AppHelper.addOption("closebluetooth", "关闭蓝牙","", sysItems);
                    AppHelper.addOption("restartbluetooth", "重启蓝牙","", sysItems);

                    AppHelper.addOption("readlog", "重启日志服务","", sysItems);
                    AppPickerCallback.getItemFromEnd(groupItems, 1).subList = sysItems;

                    ArrayList<SelectItem> maptItems = new ArrayList<>();
                    AppHelper.addOption("group1", "地图","", groupItems);

                    AppHelper.addOption("mapzoombig", "放大地图","", maptItems);
                    AppHelper.addOption("mapzoomsmall", "缩放地图","", maptItems);
                    AppHelper.addOption("mapmute", "静音/取消","", maptItems);

                    // This option is offered only when AppHelper.canControlApps() is true and
                    // expert mode is on.
                    if (AppHelper.canControlApps() && AppHelper.getInstance().isExpertMode()) {
                        AppHelper.addOption("amap_show_dash", "高德仪表投屏","", maptItems);
                    }
                    AppPickerCallback.getItemFromEnd(groupItems, 1).subList = maptItems;

                    ArrayList<SelectItem> otherItems = new ArrayList<>();
                    AppHelper.addOption("group5", "其他","", groupItems);

                    AppHelper.addOption("playaudio", "播放音频","", otherItems);
                    // killapp needs only canControlApps(); the options nested below also require
                    // expert mode, including disableapp and enableapp, which save treats as
                    // app-based.
                    if (AppHelper.canControlApps()) {
                        AppHelper.addOption("killapp", "结束应用","", otherItems);
                        if (AppHelper.getInstance().isExpertMode()) {
                            AppHelper.addOption("douyinnext", "抖音下一个","", otherItems);
                            AppHelper.addOption("douyinprev", "抖音上一个","", otherItems);
                            AppHelper.addOption("gwmspeed15", "全景影像-15码","", otherItems);
                            AppHelper.addOption("gwmspeed30", "全景影像-30码","", otherItems);

                            AppHelper.addOption("opencarlinkapp", "打开互联App","", otherItems);
                            AppHelper.addOption("disableHarmanSpeech", "禁用语音","", otherItems);
                            AppHelper.addOption("enableHarmanSpeech", "启用语音","", otherItems);
                            AppHelper.addOption("openamapandbaidu", "打开高德或百度","", otherItems);
                            AppHelper.addOption("disableapp", "冻结应用","", otherItems);
                            AppHelper.addOption("enableapp", "解冻应用","", otherItems);

                        }
                    }
                    AppPickerCallback.getItemFromEnd(groupItems, 1).subList = otherItems;

                    AppSelectDialog appSelectDialog = SetActivity.instance.getAppSelectDialog();
                    // The chosen action returns through a SettingsCallback built with code 2 and
                    // this listener.
                    SettingsCallback settingsCallback = new SettingsCallback(2, this);
                    appSelectDialog.setOnChooseLis(settingsCallback);
                    appSelectDialog.show("执行操作", groupItems);
                    break;
                case R.id.ll_start_action_app:

                    AppChooserView chooserDialog = SetActivity.instance.getAppChooser();
                    // The picked app returns through a SettingCallback built with code 3; the app
                    // is stored in the task's app fields, which save checks for app-based actions.
                    chooserDialog.setOnChooseLis(new SettingCallback(3, this));
                    chooserDialog.show("请选择要打开的App", "map");
                    break;
                case R.id.btn_save:
                    // Save and add are routed through the lambda listeners, so every click on this
                    // page enters through this single switch.
                    saveTaskListener.onClick(view);
                    break;
                case R.id.rl_add_task:
                    addTaskListener.onClick(view);
                    break;
                case R.id.ll_action_path://获取路径，文本描述路径
                    // The file path shares start_action_app with app selection. The display name
                    // is the text after the last '/': "/sdcard/a.mp3" gives "a.mp3", and a path
                    // with no slash gives lastIndexOf -1 + 1 = 0, which keeps the whole string.
                    FilePickerHelper.getInstance().openPicker(getActivity(), false, new FilePickerHelper.FilePickerCallback() {
                        @Override
                        public void onFileSelected(Uri uri) {
                            String path = UriFileCopier.resolveFilePath(getActivity(), uri);
                            currentTask.start_action_app = path;
                            currentTask.start_action_app_name = path.substring(path.lastIndexOf("/") + 1);
                            refreshViews();
                        }

                        @Override
                        public void onMultipleSelected() {
                            Log.e("ssss","2222");
                        }
                    });
                    break;
                case R.id.ll_keycode_interval_time:
                    ArrayList<SelectItem> itemsLst = new ArrayList();
                    getActivity();
                    // Current interval in milliseconds, read as a string with "1000" as the
                    // default.
                    String timeString = CacheManager.getValue("keycode_interval_time", "1000");
                    // Offers 11 steps from 1000 to 3000 ms, 200 apart. The label divides by 1000.0
                    // and strips ".0": 1200 gives "1.2秒", and 2000 gives "2.0秒", which becomes
                    // "2秒".
                    for (int t = 1000; t <= 3000; t = t + 200) {
                        AppHelper.addOption(t + "", ((float) t / 1000.0 + "秒").replace(".0", ""), timeString, itemsLst);
                    }


                    SelectDialog choiceDialog = SetActivity.instance.getSelectDialog();
                    // The chosen interval returns through a ScaleSettingListener built with code
                    // 5.
                    choiceDialog.setOnChooseLis(new ScaleSettingListener(5, this));
                    choiceDialog.show("间隔时间",  itemsLst);
                    break;
                case R.id.switch_log_restart:
                    // Stored as "1" or "0", the format loadSettings compares against; the warning
                    // alert appears only when the switch is turned on.
                    CacheManager.putValue("switch_log_restart", binding.switchLogRestart.isChecked() ? "1" : "0");
                    if (binding.switchLogRestart.isChecked()) {
                        DialogHelper.showAlert(getActivity(), "提示", "针对部分车机日志权限会被其他应用抢占,导致无法使用方控,开启后将尝试抢回，非必要不开启!", null);
                    }
                    break;
                case R.id.switch_start_log_listen:
                    // Reduces to the switch's checked state.
                    boolean pendingValue = !binding.switchStartLogListen.isChecked() ? false : true;

                    FragmentActivity activity = hostActivity;
                    CacheManager.putValue("switch_start_log_listen", pendingValue ? "1" : "0");


                    if (binding.switchStartLogListen.isChecked()) {
                        DialogHelper.showChoiceDialog(hostActivity, "提示", StringUtils.appendBoth(new StringBuilder().append("目前仅支持部分车机,该功能需要使用adb授权,授权后请重启桌面，命令：adb shell pm grant "), App.getInstance().tag, " android.permission.READ_LOGS"), new String[]{"知道了", "复制命令"}, new PermissionDialogListener(this, 1));
                        FloatButtonService serviceInstance = FloatButtonService.instance;
                        // If the floating-button service is not running, it is started, and a
                        // refresh is posted one second later so it runs after startup; a running
                        // service is refreshed immediately.
                        if (serviceInstance == null) {
                            AppHelper.startFloatService(App.getInstance());
                            new Handler().postDelayed(new KeyCodeServiceStarter(), 1000);
                        } else {
                            serviceInstance.refresh();
                        }

                    }

                    // Re-reads the cached switches, so ll_log_restart appears or hides to match
                    // the new value; this also rebuilds the task adapter.
                    loadSettings();
                    break;
                case R.id.switch_stop_keyevent:
                    boolean pendingValue2 =  !binding.switchStopKeyevent.isChecked() ? false : true;

                    // Only persisted; nothing on this page reacts to it until the settings are
                    // read again.
                    CacheManager.putValue("switch_stop_keyevent", pendingValue2 ? "1" : "0");

                    break;

                case R.id.ll_size:
                    // The slider spans 10 to 100 and starts from the cached float_button_size
                    // (default "35"); a CallbackAdapter built with code 7 receives the value.
                    String sizeCache = CacheManager.getValue("float_button_size", "35");
                    SliderDialog dialogSize = SetActivity.instance.getSliderDialog();
                    dialogSize.setOnChooseLis(new CallbackAdapter(7, this));
                    dialogSize.showSlider(10, 100, Integer.valueOf(sizeCache), "请选择大小");
                    break;
                case R.id.ll_opacity:
                    // The slider spans 5 to 100 and starts from the cached float_button_opacity
                    // (default "50"); an IconOpacityCallback built with code 5 receives the value.
                    String opacityCache = CacheManager.getValue("float_button_opacity", "50");
                    SliderDialog dialogAlpha = SetActivity.instance.getSliderDialog();
                    dialogAlpha.setOnChooseLis(new IconOpacityCallback(5, this));
                    dialogAlpha.showSlider(5, 100, Integer.valueOf(opacityCache), "请设置透明度");
                    break;

                default:
                    break;
            }
        }
    }

    // ======================== Utility Methods ========================


    public final void refreshViews() {
        // Copies currentTask into the form labels; only start_where_name_2 is guarded against
        // null, and the other fields are passed as they are.
        binding.txtStartWhere.setText(currentTask.start_where_name);

        TextView txtStartWhere2 = binding.txtStartWhere2;
        String text2 = currentTask.start_where_name_2;
        txtStartWhere2.setText(text2 == null ? "" : text2);

        // Shows the delay with a seconds suffix, for example 5 becomes "5秒".
        binding.txtStartSecond.setText(String.valueOf(currentTask.start_second) + "秒");
        binding.txtStartAction.setText(currentTask.start_action_name);
        binding.txtStartActionApp.setText(currentTask.start_action_app_name);

        // The app row is shown only for the five app-based actions that save also validates.
        if (currentTask.start_action.equals("openapp") || currentTask.start_action.equals("killapp")||currentTask.start_action.equals("openfloatapp")||currentTask.start_action.equals("enableapp")||currentTask.start_action.equals("disableapp")) {
            binding.llStartActionApp.setVisibility(View.VISIBLE);
        } else {
            binding.llStartActionApp.setVisibility(View.GONE);
        }
        // The path label reuses start_action_app_name, which holds the file name after a file
        // pick.
        binding.txtActionPath.setText(currentTask.start_action_app_name);

        // The path row is hidden first and shown again only for playaudio, so switching away from
        // that action hides it.
        binding.llActionPath.setVisibility(View.GONE);
        if (currentTask.start_action.equals("playaudio")) {
            binding.llActionPath.setVisibility(View.VISIBLE);
        }


        // The no-data label is visible only when taskList is empty.
        if (taskList.size() > 0) {
            binding.txtNodata.setVisibility(View.GONE);
        } else {
            binding.txtNodata.setVisibility(View.VISIBLE);
        }

        getActivity();
        String timeString = CacheManager.getValue("keycode_interval_time", "1000");
        // The cached milliseconds are shown as seconds: "1400" gives 1.4, displayed as "1.4秒", and
        // "1000" gives "1秒" once ".0" is stripped.
        binding.txtKeycodeIntervalTime.setText((Integer.valueOf(timeString) / 1000.0 + "秒").replace(".0", ""));

        // With nested scrolling off, the list is sized to show every row: 3 tasks give a height of
        // 3 × dp_50 pixels, and none gives 0. The cast requires the RecyclerView's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.rlTaskList.getLayoutParams();
        int cellHeight = getResources().getDimensionPixelSize(R.dimen.dp_50);
        params.height = taskList.size() * cellHeight;
        params.weight = 0;
        binding.rlTaskList.setLayoutParams(params);
    }

    /**
     * Restores the three switches from cached "1"/"0" strings, then the task list, then builds a
     * new adapter and its callbacks. Calling it again replaces the adapter, and it reloads
     * taskList only when the cache holds a non-empty value.
     */
    public final void loadSettings() {
        //启用日志监听功能
        boolean isStretchEnabled = CacheManager.getString2("switch_start_log_listen").equals("1");
        binding.switchStartLogListen.setChecked(isStretchEnabled);

        boolean isShinshEnabled = CacheManager.getString2("switch_log_restart").equals("1");
        binding.switchLogRestart.setChecked(isShinshEnabled);

        //停止按键事件
        boolean isStopKeyEventEnabled = CacheManager.getString2("switch_stop_keyevent").equals("1");
        binding.switchStopKeyevent.setChecked(isStopKeyEventEnabled);

        // The log-restart row only makes sense while log listening is on, so its visibility
        // follows that switch.
        if (isStretchEnabled) {
            binding.llLogRestart.setVisibility(View.VISIBLE);
        } else {
            binding.llLogRestart.setVisibility(View.GONE);
        }

        String savedList = CacheManager.getString2("key_code_task_list");
        if (savedList != null&&!savedList.equals("")) {
            // KeyCodeTaskListType gives Gson the generic List of AutoTaskModel type. The result
            // replaces taskList, so in-memory tasks that were never saved are dropped.
            taskList = new Gson().fromJson(savedList, new KeyCodeTaskListType().getType());
        }

        // A new adapter is bound to whatever taskList currently is, so it must be created after
        // the list is reloaded above.
        taskAdapter = new AutoTaskAdapter(getContext(), taskList);
        binding.rlTaskList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.rlTaskList.setAdapter(taskAdapter);
        binding.rlTaskList.setNestedScrollingEnabled(false);

        //选择监听器
        taskAdapter.onSwitchListener = new CallbackAdapter(6, this);

        taskAdapter.onItemClickListener = new app.settings.SettingsCallback(5, this);

        taskAdapter.onItemLongClickListener = new MultiCallbackHandler(5, this);
    }



    /**
     * Stores and displays each reported code and collects distinct non-empty codes in keyCodes.
     * Once two or more distinct codes are seen, a choice dialog lists them all. Example: code x,
     * then x again, then y gives no dialog, no dialog, and then a 2-item list. Each further new
     * code reopens the dialog, and the order follows HashMap iteration, not press order.
     */
    public final void onKeyCaptured(String keyCode) {
        try {
            this.keyCode = keyCode;
            try {
                // A failure to update the label is logged, and capture continues so the code is
                // still recorded.
                binding.txtKeycode.setText(String.valueOf(keyCode));
            } catch (Exception e) {
                Logger.error("keyframe", e.toString());
            }

            // An empty code still becomes keyCode and clears the label, but it is not added to the
            // set.
            if (keyCode.equals("")) {
                return;
            }
            if (!keyCodes.containsKey(keyCode)) {
                keyCodes.put(keyCode, keyCode);
            }

            if (keyCodes.size() > 1) {
                ArrayList<SelectItem> itemsLst = new ArrayList();

                Iterator iterator = keyCodes.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String mapKeyCode = (String) entry.getKey();
                    AppHelper.addOption(mapKeyCode + "", mapKeyCode, "", itemsLst);
                }

                SelectDialog choiceDialog = SetActivity.instance.getSelectDialog();
                // The code the user picks returns through a CallbackDispatcher built with code 4
                // and this fragment.
                choiceDialog.setOnChooseLis(new CallbackDispatcher(4, this));
                choiceDialog.show("监听到" + itemsLst.size() + "个按键,选择你认为可用",  itemsLst);
            }
        } catch (Exception e) {
        }
    }

    public final void showToast(String message) {
        // Uses the host activity as the context and the short duration.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Long press on the path row opens the same picker as a click, but passes true instead of
     * false; the chosen path is handled identically.
     */
    public View.OnLongClickListener pathLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.ll_action_path://获取路径，文本描述路径
                    FilePickerHelper.getInstance().openPicker(getActivity(), true, new FilePickerHelper.FilePickerCallback() {
                        @Override
                        public void onFileSelected(Uri uri) {
                            String path = UriFileCopier.resolveFilePath(getActivity(), uri);
                            currentTask.start_action_app = path;
                            currentTask.start_action_app_name = path.substring(path.lastIndexOf("/") + 1);
                            refreshViews();
                        }

                        @Override
                        public void onMultipleSelected() {
                            Log.e("ssss","2222");
                        }
                    });
                    break;
                default:
                    break;
            }
            // Returns true, consuming the long press, so the click on this row does not open a
            // second picker on release.
            return true;
        }
    };


    // ======================== Lifecycle & Init ========================

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Callers of refreshViews depend on the order here: listeners first, then loadSettings
        // fills taskList and the adapter, and only then does refreshViews read taskList's size.
        super.onViewCreated(view, savedInstanceState);
        this.hostActivity = this.getActivity();
        // Starts with an empty task, so the form never shows a task carried over from an earlier
        // view.
        this.currentTask = new AutoTaskModel();

        binding.rlAddTask.setOnClickListener(btnClickListener);
        binding.btnCancle.setOnClickListener(btnClickListener);
        binding.btnSave.setOnClickListener(btnClickListener);
        binding.llStartWhere.setOnClickListener(btnClickListener);
        binding.llStartWhere2.setOnClickListener(btnClickListener);
        // The second trigger row also takes a long press, handled by a LongClickHandler built with
        // this fragment and 2.
        binding.llStartWhere2.setOnLongClickListener(new LongClickHandler(this, 2));
        binding.llStartSecond.setOnClickListener(btnClickListener);
        binding.llStartAction.setOnClickListener(btnClickListener);
        binding.llStartActionApp.setOnClickListener(btnClickListener);
        binding.btnOkKeycode.setOnClickListener(btnClickListener);
        binding.btnInputKeycode.setOnClickListener(btnClickListener);
        binding.switchStartLogListen.setOnClickListener(btnClickListener);
        binding.switchStopKeyevent.setOnClickListener(btnClickListener);
        binding.llKeycodeIntervalTime.setOnClickListener(btnClickListener);
        binding.switchLogRestart.setOnClickListener(btnClickListener);
        binding.llActionPath.setOnClickListener(btnClickListener);


        binding.llActionPath.setOnLongClickListener(pathLongClickListener);
        // The listen-settings row reacts only to long press, through a LongClickActionListener
        // built with code 0.
        binding.llListenSet.setOnLongClickListener(new LongClickActionListener(0, this));

        loadSettings();
        refreshViews();

    }

}
