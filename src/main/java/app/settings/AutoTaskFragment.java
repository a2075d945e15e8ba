/*
 * Runs the settings page where automated tasks are listed, created and edited. Each task pairs a
 * trigger (start_where), a delay in seconds, an action (start_action) and, for some actions, an
 * argument (start_action_app) that holds an app, a file path or a scale id. The page loads the
 * tasks as JSON from CacheManager under "auto_task_list", sorts them and shows them in a
 * RecyclerView; the add button swaps that list for an edit form bound to taskModel. The picker
 * dialogs come from SetActivity.instance and write their choices back through callback objects
 * that hold this fragment or its click listener. Save checks taskModel, inserts it or replaces the
 * entry at index, and writes the whole list back as JSON.
 */
package app.settings;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;

import app.core.AppHelper;
import app.core.BindingFragment;
import app.core.CacheManager;
import app.core.FilePickerHelper;
import app.core.UriFileCopier;
import androidx.viewbinding.ViewBindings;
import app.databinding.TaskViewBinding;
import app.dialog2.AppChooserView;
import app.dialog2.AppSelectDialog;
import app.dialog2.CallbackAdapter;
import app.dialog2.MultiCallbackHandler;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.home.CallbackDispatcher;
import app.home.IconOpacityCallback;
import app.home.ScaleSettingCallback;
import app.home.SettingCallback;
import app.launcher.ui.AutoTaskAdapter;
import app.ui.AppPickerCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every use of binding casts it to TaskViewBinding, and createBinding is the method here that
 * builds one, so the two must stay in step.
 */
public class AutoTaskFragment extends BindingFragment {

    /**
     * Built in onViewCreated over taskList; save calls notifyDataSetChanged on it after changing
     * the list.
     */
    public AutoTaskAdapter taskAdapter;
    /**
     * The task shown in the edit form. Dialogs and file pickers write into it and refreshView
     * reads it, so refreshView has to run after each change. It is replaced with a fresh object
     * when the view is created, when the add button is tapped and after a save.
     */
    public AutoTaskModel taskModel = new AutoTaskModel();
    /**
     * Starts empty and stays empty when nothing is stored; otherwise onViewCreated replaces it
     * with the list Gson reads from the cache.
     */
    public List<AutoTaskModel> taskList = new ArrayList<>();
    public static final int DEFAULT_FLAG = 0;

    /**
     * Position that save writes to: -1 appends taskModel as a new task, and 0 or more replaces the
     * entry at that position. The add button and a successful save both reset it to -1.
     */
    public int index = -1;
    /**
     * Tap counter for the title row, used to toggle the task log.
     */
    public int cclick_count = 0;


    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_set_auto_task, container, false);
        // Every required view is looked up in turn; missingId names the first one not found.
        int missingId;
        // A break from this labeled block skips the return and reaches the throw with missingId
        // still naming the view that failed.
        lookup:
        {
            missingId = R.id.btn_cancle;
            TextView btnCancle = (TextView) ViewBindings.findChildViewById(view, R.id.btn_cancle);
            if (btnCancle == null) break lookup;
            missingId = R.id.btn_save;
            TextView btnSave = (TextView) ViewBindings.findChildViewById(view, R.id.btn_save);
            if (btnSave == null) break lookup;
            missingId = R.id.ll_action_path;
            LinearLayout llActionPath = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_action_path);
            if (llActionPath == null) break lookup;
            missingId = R.id.ll_add_task_list;
            LinearLayout llAddTaskList = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_add_task_list);
            if (llAddTaskList == null) break lookup;
            missingId = R.id.ll_start_action;
            LinearLayout llStartAction = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_start_action);
            if (llStartAction == null) break lookup;
            missingId = R.id.ll_start_action_app;
            LinearLayout llStartActionApp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_start_action_app);
            if (llStartActionApp == null) break lookup;
            missingId = R.id.ll_start_second;
            LinearLayout llStartSecond = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_start_second);
            if (llStartSecond == null) break lookup;
            missingId = R.id.ll_start_where;
            LinearLayout llStartWhere = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_start_where);
            if (llStartWhere == null) break lookup;
            missingId = R.id.ll_task_list;
            LinearLayout llTaskList = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_task_list);
            if (llTaskList == null) break lookup;
            missingId = R.id.ll_task_title;
            LinearLayout llTaskTitle = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_task_title);
            if (llTaskTitle == null) break lookup;
            missingId = R.id.rl_add_task;
            RelativeLayout rlAddTask = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_add_task);
            if (rlAddTask == null) break lookup;
            missingId = R.id.rl_task_list;
            RecyclerView rlTaskList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rl_task_list);
            if (rlTaskList == null) break lookup;
            missingId = R.id.tv_action_path;
            // tv_action_path must exist, but it is only checked and is not passed into the
            // binding.
            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_action_path) == null) break lookup;
            missingId = R.id.txt_action_path;
            TextView txtActionPath = (TextView) ViewBindings.findChildViewById(view, R.id.txt_action_path);
            if (txtActionPath == null) break lookup;
            missingId = R.id.txt_nodata;
            TextView txtNodata = (TextView) ViewBindings.findChildViewById(view, R.id.txt_nodata);
            if (txtNodata == null) break lookup;
            missingId = R.id.txt_start_action;
            TextView txtStartAction = (TextView) ViewBindings.findChildViewById(view, R.id.txt_start_action);
            if (txtStartAction == null) break lookup;
            missingId = R.id.txt_start_action_app;
            TextView txtStartActionApp = (TextView) ViewBindings.findChildViewById(view, R.id.txt_start_action_app);
            if (txtStartActionApp == null) break lookup;
            missingId = R.id.txt_start_second;
            TextView txtStartSecond = (TextView) ViewBindings.findChildViewById(view, R.id.txt_start_second);
            if (txtStartSecond == null) break lookup;
            missingId = R.id.txt_start_where;
            TextView txtStartWhere = (TextView) ViewBindings.findChildViewById(view, R.id.txt_start_where);
            if (txtStartWhere == null) break lookup;
            // The arguments are positional and must follow the order of the TaskViewBinding
            // constructor.
            return new TaskViewBinding((RelativeLayout) view, btnCancle, btnSave, llActionPath, llAddTaskList,
                    llStartAction, llStartActionApp, llStartSecond, llStartWhere, llTaskList, llTaskTitle,
                    rlAddTask, rlTaskList, txtActionPath, txtNodata, txtStartAction, txtStartActionApp,
                    txtStartSecond, txtStartWhere);
        }
        // Android's getResourceName returns "package:type/entry", so a missing txt_nodata gives a
        // message ending in ":id/txt_nodata".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }



    /**
     * 刷新界面
     */
    public final void refreshView() {
        ((TaskViewBinding) binding).txtStartWhere.setText(taskModel.start_where_name);
        ((TaskViewBinding) binding).txtStartSecond.setText(taskModel.start_second + "秒");
        ((TaskViewBinding) binding).txtStartAction.setText(taskModel.start_action_name);
        ((TaskViewBinding) binding).txtStartActionApp.setText(taskModel.start_action_app_name);

        // These actions take an app argument and so show the app row. amap_set_scale also uses
        // this row, where a tap opens the scale list instead of the app chooser.
        if (taskModel.start_action.equals("openapp") || taskModel.start_action.equals("openapp_system") ||
                taskModel.start_action.equals("killapp") || taskModel.start_action.equals("enableapp") ||
                taskModel.start_action.equals("disableapp") || taskModel.start_action.equals("amap_set_scale")) {
            ((TaskViewBinding) binding).llStartActionApp.setVisibility(View.VISIBLE);
        } else {
            ((TaskViewBinding) binding).llStartActionApp.setVisibility(View.GONE);
        }

        ((TaskViewBinding) binding).txtActionPath.setText(taskModel.start_action_app_name);
        ((TaskViewBinding) binding).llActionPath.setVisibility(View.GONE);
        if (taskModel.start_action.equals("playaudio")) {
            ((TaskViewBinding) binding).llActionPath.setVisibility(View.VISIBLE);
        }

        // The "no data" text appears only while taskList is empty.
        if (taskList.size() > 0) {
            ((TaskViewBinding) binding).txtNodata.setVisibility(View.GONE);
        } else {
            ((TaskViewBinding) binding).txtNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Long-press handler for the path row. It opens the file picker with true, where a plain tap
     * passes false.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            if (view.getId() == R.id.ll_action_path) {
                FilePickerHelper.getInstance().openPicker(getActivity(), true, new FilePickerHelper.FilePickerCallback() {

                    @Override
                    public void onMultipleSelected() {
                        Log.e("ssss", "2222");
                    }

                    @Override
                    public void onFileSelected(Uri uri) {
                        // The picked Uri is resolved to a path string, which becomes the action
                        // argument.
                        String str = UriFileCopier.resolveFilePath(getActivity(), uri);
                        taskModel.start_action_app = str;
                        // Keeps the part after the last slash, e.g. "/sdcard/Music/a.mp3" gives
                        // "a.mp3"; with no slash, lastIndexOf returns -1, so substring(0) keeps
                        // the whole string.
                        taskModel.start_action_app_name = str.substring(str
                                .lastIndexOf("/") + 1);
                        // The path row reads start_action_app_name, so it is redrawn here.
                        refreshView();
                    }

                });
            }

            // Returning true consumes the long press, so Android does not deliver the click on
            // release, and the ll_action_path branch of clickListener does not run too.
            return true;
        }

    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();
        // Starts the form on a blank task each time the view is created.
        this.taskModel = new AutoTaskModel();
        ((TaskViewBinding) this.binding).rlAddTask.setOnClickListener(this.clickListener);
        ((TaskViewBinding) this.binding).btnCancle.setOnClickListener(this.clickListener);
        ((TaskViewBinding) this.binding).btnSave.setOnClickListener(this.clickListener);
        ((TaskViewBinding) this.binding).llStartWhere.setOnClickListener(this.clickListener);
        ((TaskViewBinding) this.binding).llStartSecond.setOnClickListener(this.clickListener);
        ((TaskViewBinding) this.binding).llStartAction.setOnClickListener(this.clickListener);
        ((TaskViewBinding) this.binding).llStartActionApp.setOnClickListener(this.clickListener);
        ((TaskViewBinding) this.binding).llTaskTitle.setOnClickListener(this.clickListener);
        ((TaskViewBinding) this.binding).llActionPath.setOnClickListener(this.clickListener);
        ((TaskViewBinding) this.binding).llActionPath.setOnLongClickListener(this.longClickListener);

        // A null or empty value leaves taskList as the empty ArrayList from its initializer.
        String text = CacheManager.getString2("auto_task_list");
        if (text != null && !text.equals("")) {
            // The token's getType gives Gson the generic list type, and the result replaces the
            // field.
            this.taskList = (List) new Gson().fromJson(text, new AutoTaskListTypeToken().getType());
        }

        List<AutoTaskModel> tasks = this.taskList;
        try {
            // If the comparator throws, the exception is swallowed and the page still opens, with
            // the list in whatever order it was left.
            Collections.sort(tasks, new TaskStartComparator());
        } catch (Exception ex) {

        }
        this.taskList = tasks;

        // Created after loading and sorting, so the first layout already shows the stored tasks in
        // sorted order.
        this.taskAdapter = new AutoTaskAdapter(this.getContext(), this.taskList);

        ((TaskViewBinding) this.binding).rlTaskList.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        ((TaskViewBinding) this.binding).rlTaskList.setAdapter(this.taskAdapter);

        this.taskAdapter.onSwitchListener = new ScaleSettingCallback(2, this);
        this.taskAdapter.onItemClickListener = new app.settings.CallbackDispatcher(1, this);
        this.taskAdapter.onItemLongClickListener = new ScaleSettingListener(1, this);

        // Sets the form texts and the no-data hint before the user does anything.
        this.refreshView();
    }

    public final void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One shared instance handles every row and button set up in onViewCreated, telling them apart
     * by view id.
     */
    public AutoTaskListener clickListener = new AutoTaskListener();

    /**
     * Named so the dialog callbacks can reach the page through AutoTaskListener.fragment.
     */
    public class AutoTaskListener implements View.OnClickListener {
        /**
         * Lets callbacks that are given this listener, rather than the fragment, reach the page's
         * fields and methods.
         */
        public final AutoTaskFragment fragment = AutoTaskFragment.this;

        @Override
        public void onClick(View v) {

            // first_item holds the top-level group entries and second_item the options of the
            // group being built. Each group's options are attached as the subList of its header
            // before second_item is replaced with a new list.
            ArrayList<SelectItem> first_item = null;
            ArrayList<SelectItem> second_item = null;

            int id =  v.getId();

            // Builds the trigger menu: desktop, system, map and other groups, plus a test group in
            // expert mode.
            if(id == R.id.ll_start_where){
                String dev_mode = CacheManager.getString2("dev_mode");
                first_item = new ArrayList<>();
                second_item = new ArrayList<>();

                AppHelper.addOption("group1", "桌面功能", "", first_item);
                AppHelper.addOption("desk_start", "桌面启动(推荐)", "", second_item);
                AppHelper.addOption("music_pause", "音乐异常暂停", "", second_item);
                // The home-key trigger is offered only when the cached dev_mode value is "1".
                if (dev_mode.equals("1")) {
                    AppHelper.addOption("clickhome", "监听主页键", "", second_item);
                }

                // Attaches the desktop options to the group header added just before them.
                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                second_item = new ArrayList<>();
                AppHelper.addOption("group1", "系统", "", first_item);
                AppHelper.addOption("system_start", "系统启动", "", second_item);
                AppHelper.addOption("system_over", "系统关机", "", second_item);
                AppHelper.addOption("screen_on", "屏幕点亮", "", second_item);
                AppHelper.addOption("screen_off", "屏幕关闭", "", second_item);
                AppHelper.addOption("wifi_connect", "WIFI已连接", "", second_item);
                AppHelper.addOption("wifi_disconnect", "WIFI已断开", "", second_item);
                AppHelper.addOption("mobile_connect", "移动网络已连接", "", second_item);
                AppHelper.addOption("mobile_disconnect", "移动网络已断开", "", second_item);
                AppHelper.addOption("ethernet_connect", "以太网已连接", "", second_item);
                AppHelper.addOption("ethernet_disconnect", "以太网已断开", "", second_item);
                AppHelper.addOption("bt_open", "蓝牙已打开", "", second_item);
                AppHelper.addOption("bt_close", "蓝牙已关闭", "", second_item);

                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                second_item = new ArrayList<>();
                AppHelper.addOption("group1", "地图", "", first_item);
                AppHelper.addOption("amap_onstart", "高德启动完成", "", second_item);
                AppHelper.addOption("amap_start_navi", "开始导航(高德)", "", second_item);
                AppHelper.addOption("amap_exit_navi", "结束导航(高德)", "", second_item);

                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                second_item = new ArrayList<>();
                AppHelper.addOption("group1", "其他", "", first_item);
                AppHelper.addOption("fyt_boot", "方易通休眠唤醒", "", second_item);
                AppHelper.addOption("light_play_over", "巡航灯播报完毕", "", second_item);

                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                // The test group is added only in expert mode, after the four fixed groups.
                if (AppHelper.getInstance().isExpertMode()) {
                    AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;
                    second_item = new ArrayList<>();
                    AppHelper.addOption("group1", "测试", "", first_item);
                    AppHelper.addOption("music_play_success", "音乐播放成功", "", second_item);
                    AppHelper.addOption("speed20", "速度达到20", "", second_item);

                    AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;
                }

                // SettingCallback is given the listener (this), not the fragment, and reaches the
                // page through its fragment field.
                AppSelectDialog appSelectDialog = SetActivity.instance.getAppSelectDialog();
                appSelectDialog.setOnChooseLis(new SettingCallback(1, this));
                appSelectDialog.show("触发条件", first_item);

            } else if(id == R.id.ll_start_second){
                // Delay slider from 0 to 120, starting at the task's current start_second.
                SliderDialog lisDialogOne = SetActivity.instance.getSliderDialog();
                lisDialogOne.setOnChooseLis(new IconOpacityCallback(2, this));
                lisDialogOne.showSlider(0, 120, taskModel.start_second, "延迟秒数");
            } else if(id == R.id.ll_start_action){
                first_item = new ArrayList<>();
                second_item = new ArrayList<>();

                AppHelper.addOption("group1", "应用", "", first_item);
                AppHelper.addOption("openapp", "启动App", "", second_item);
                // Direct launch needs both app control and expert mode.
                if (AppHelper.canControlApps() && AppHelper.getInstance().isExpertMode()) {
                    AppHelper.addOption("openapp_system", "直接启动App", "", second_item);

                }
                AppHelper.addOption("restartdesktop", "重启桌面", "", second_item);

                // Same attachment as the other groups, done here by indexing the last element of
                // first_item directly.
                first_item.get(first_item.size() - 1).subList = second_item;

                second_item = new ArrayList<>();
                AppHelper.addOption("group2", "桌面功能", "", first_item);
                AppHelper.addOption("gohome", "返回氢桌面\n(推荐)", "", second_item);
                AppHelper.addOption("gohome2", "返回氢桌面\n(方式二)", "", second_item);
                AppHelper.addOption("gobasehome", "返回氢桌面\n(模拟系统按键)", "", second_item);
                AppHelper.addOption("gohomeone", "返回氢桌面\n(地图页)", "", second_item);
                AppHelper.addOption("gohomenew", "返回氢桌面\n(普通首页)", "", second_item);
                AppHelper.addOption("gosystemhome", "返回原系统桌面", "", second_item);
                AppHelper.addOption("openwallpaper", "打开壁纸模式", "", second_item);
                AppHelper.addOption("closewallpaper", "关闭壁纸模式", "", second_item);
                AppHelper.addOption("close_more_activity_view_mode", "关闭多画模式", "", second_item);
                AppHelper.addOption("open_more_activity_view_mode", "开启多画模式", "", second_item);
                AppHelper.addOption("close_change_activity_view_pisition", "恢复多画默认位置", "", second_item);
                AppHelper.addOption("day_night", "日夜模式切换", "", second_item);
                AppHelper.addOption("day_night_day", "切换白天模式", "", second_item);
                AppHelper.addOption("day_night_night", "切换夜间模式", "", second_item);

                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                second_item = new ArrayList<>();
                AppHelper.addOption("group3", "音乐", "", first_item);
                AppHelper.addOption("openmusicapp", "启动关联的音乐", "", second_item);
                AppHelper.addOption("playmusicwidget", "播放音乐\n(推荐)", "", second_item);
                AppHelper.addOption("playmusic", "播放音乐\n(模拟系统按键)", "", second_item);
                AppHelper.addOption("jingmoplaymusic", "播放音乐\n(尝试静默启动)", "", second_item);
                AppHelper.addOption("playmusictimer", "强制播放音乐", "", second_item);
                AppHelper.addOption("musicstop", "暂停音乐", "", second_item);
                AppHelper.addOption("musicnext", "下一曲", "", second_item);

                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                second_item = new ArrayList<>();
                AppHelper.addOption("group3", "红绿灯", "", first_item);
                AppHelper.addOption("traff_light_restart", "重启红绿灯服务", "", second_item);
                AppHelper.addOption("traff_light_start", "启动红绿灯服务", "", second_item);
                AppHelper.addOption("traff_light_stop", "关闭红绿灯服务", "", second_item);
                AppHelper.addOption("traff_light_start_tts", "开启领航播报", "", second_item);
                AppHelper.addOption("traff_light_stop_tts", "关闭领航播报", "", second_item);

                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                second_item = new ArrayList<>();
                AppHelper.addOption("group3", "高德地图", "", first_item);
                AppHelper.addOption("amap_to_3d", "切换天空视角", "", second_item);
                AppHelper.addOption("amap_home", "回到高德首页", "", second_item);
                // The dashboard-casting options need both app control and expert mode.
                if (AppHelper.canControlApps() && AppHelper.getInstance().isExpertMode()) {
                    AppHelper.addOption("amap_show_dash", "高德仪表投屏", "", second_item);
                    AppHelper.addOption("amap_start_show_dash", "启动高德并投屏", "", second_item);
                }

                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                second_item = new ArrayList<>();
                AppHelper.addOption("group4", "系统", "", first_item);
                AppHelper.addOption("openap", "开启热点", "", second_item);
                AppHelper.addOption("closeap", "关闭热点", "", second_item);
                AppHelper.addOption("openwifi", "开启Wifi", "", second_item);
                AppHelper.addOption("closewifi", "关闭Wifi", "", second_item);
                AppHelper.addOption("openbluetooth", "开启蓝牙", "", second_item);
                AppHelper.addOption("closebluetooth", "关闭蓝牙", "", second_item);
                AppHelper.addOption("restartbluetooth", "重启蓝牙", "", second_item);
                AppHelper.addOption("readlog", "重启日志服务", "", second_item);

                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                second_item = new ArrayList<>();
                AppHelper.addOption("group5", "其他", "", first_item);
                AppHelper.addOption("playaudio", "播放音频", "", second_item);
                // Without app control only playaudio is offered here; expert mode adds the rest of
                // the list on top of killapp.
                if (AppHelper.canControlApps()) {
                    AppHelper.addOption("killapp", "结束应用", "", second_item);
                    if (AppHelper.getInstance().isExpertMode()) {
                        AppHelper.addOption("amap_continue_navi", "高德-继续导航", "", second_item);
                        AppHelper.addOption("amap_exit_navi", "高德-退出导航", "", second_item);
                        AppHelper.addOption("playmusicfocus", "音频被占用\n继续播放音乐", "", second_item);
                        AppHelper.addOption("AUTONAVI_START_BACKGROUND", "静默启动高德", "", second_item);
                        AppHelper.addOption("disableapp", "冻结应用", "", second_item);
                        AppHelper.addOption("enableapp", "解冻应用", "", second_item);
                        AppHelper.addOption("gwmspeed15", "全景影像-15码", "", second_item);
                        AppHelper.addOption("gwmspeed30", "全景影像-30码", "", second_item);
                        AppHelper.addOption("startcarlife", "启动Carlife", "", second_item);
                        AppHelper.addOption("disableHarmanSpeech", "禁用语音", "", second_item);
                        AppHelper.addOption("enableHarmanSpeech", "启用语音", "", second_item);
                        AppHelper.addOption("harmankillapp", "结束无用进程", "", second_item);
                        AppHelper.addOption("play_kugou_today", "播放今日推荐", "", second_item);
                    }
                }

                AppPickerCallback.getItemFromEnd(first_item,1).subList = second_item;

                AppSelectDialog appSelectDialog = SetActivity.instance.getAppSelectDialog();
                // Unlike the trigger menu, this callback receives the fragment itself.
                appSelectDialog.setOnChooseLis(new CallbackAdapter(3, AutoTaskFragment.this));
                appSelectDialog.show("执行操作", first_item);
            } else if(id == R.id.ll_start_action_app){
                // For amap_set_scale the argument is picked from fixed options, whose ids ("19"
                // down to "14") are paired with the labels shown. Save refuses this action while
                // start_action_app is empty.
                if (taskModel.start_action.equals("amap_set_scale")) {
                    first_item = new ArrayList<>();
                    AppHelper.addOption("19", "10米", "", first_item);
                    AppHelper.addOption("18", "25米", "", first_item);
                    AppHelper.addOption("17", "50米", "", first_item);
                    AppHelper.addOption("16", "100米", "", first_item);
                    AppHelper.addOption("15", "200米", "", first_item);
                    AppHelper.addOption("14", "500米", "", first_item);

                    SelectDialog selectDialog = SetActivity.instance.getSelectDialog();
                    selectDialog.setOnChooseLis(new MultiCallbackHandler(3, AutoTaskFragment.this));
                    selectDialog.show("设置比例尺", first_item);
                } else {
                    // Every other app-row action opens the app chooser, whose callback is the
                    // imported app.home.CallbackDispatcher.
                    AppChooserView appWidget = SetActivity.instance.getAppChooser();
                    appWidget.setOnChooseLis(new CallbackDispatcher(2, this));
                    appWidget.show("请选择要打开的App", "map");
                }
            } else if(id == R.id.ll_task_title){
                // Every tenth tap on the title toggles the task log.
                if (cclick_count >= 10) {
                    cclick_count = 0;
                    // The log counts as on only while "task_log" holds "1". Turning it off removes
                    // the key rather than storing another value.
                    if (CacheManager.getString2("task_log").equals("1")) {
                        CacheManager.removeValue("task_log");
                        showToast("计划任务日志已关闭");
                    } else {
                        CacheManager.putValue("task_log", "1");
                        showToast("计划任务日志已开启");
                    }
                }

                // Trace: taps 1 to 10 raise the count from 0 to 10 without toggling. Tap 11 sees
                // 10, toggles, resets to 0 and increments to 1, so every later toggle comes ten
                // taps after the one before.
                cclick_count++;
            } else if(id == R.id.rl_add_task){
                // index -1 makes the next save append. A blank model and a redraw clear any
                // earlier task from the form before it is shown.
                index = -1;
                taskModel = new AutoTaskModel();
                refreshView();

                ((TaskViewBinding) binding).llAddTaskList.setVisibility(View.VISIBLE);
                ((TaskViewBinding) binding).llTaskList.setVisibility(View.GONE);
                ((TaskViewBinding) binding).rlAddTask.setVisibility(View.GONE);
            } else if(id == R.id.ll_action_path){
                // Same handling as the long press, but the picker is opened with false.
                FilePickerHelper.getInstance().openPicker(getActivity(), false, new FilePickerHelper.FilePickerCallback() {
                    @Override
                    public void onMultipleSelected() {
                        Log.e("ssss", "2222");
                    }

                    @Override
                    public void onFileSelected(Uri uri) {
                        String str = UriFileCopier.resolveFilePath(getActivity(), uri);
                        taskModel.start_action_app = str;
                        taskModel.start_action_app_name = str.substring(str.lastIndexOf("/") + 1);
                        refreshView();
                    }
                });
            } else if(id == R.id.ll_opacity){
                // Reads the stored opacity, with "50" as the default. Integer.valueOf throws
                // NumberFormatException if the stored text is not a whole number.
                String opacity = CacheManager.getStringOrDefault("float_button_opacity", "50");
                SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                sliderDialog.setOnChooseLis(new WidgetListener(1, this));
                // Slider range is 5 to 100, starting at the stored value.
                sliderDialog.showSlider(5, 100, Integer.valueOf(opacity), "请设置透明度");
            } else if(id == R.id.ll_size){
                // Same pattern for the stored size, with "35" as the default and a slider range of
                // 10 to 100.
                String size = CacheManager.getStringOrDefault("float_button_size", "35");
                SliderDialog sliderDialog = SetActivity.instance.getSliderDialog();
                sliderDialog.setOnChooseLis(new ScaleSettingCallback(3, this));
                sliderDialog.showSlider(10, 100, Integer.valueOf(size), "请选择大小");
            } else if(id == R.id.btn_save){
                // Checks run in order and stop at the first failure with its toast: trigger, then
                // action, then the argument the action needs.
                if(taskModel.start_where.equals("")){
                    showToast("请选择触发条件");
                    return;
                }

                if(taskModel.start_action.equals("")){
                    showToast("请选择执行操作");
                    return;
                }

                // A scale task needs its scale choice in start_action_app.
                if (taskModel.start_action.equals("amap_set_scale")) {
                    if (taskModel.start_action_app.equals("")) {
                        showToast("请选择比例尺");
                        return;
                    }
                }

                // App-based actions need a chosen app. playaudio is not checked, so it can be
                // saved without a file path.
                if (taskModel.start_action.equals("openapp") || taskModel.start_action.equals("openapp_system") || taskModel.start_action.equals("killapp") || taskModel.start_action.equals("enableapp") || taskModel.start_action.equals("disableapp")) {
                    if(taskModel.start_action_app.equals("")){
                        showToast("请选择App");
                        return;
                    }
                }

                // index must be a valid position in taskList when it is 0 or more, or set throws
                // IndexOutOfBoundsException.
                if(index >= 0){
                    taskList.set(index, taskModel);
                }else{
                    taskList.add(taskModel);
                }

                // The whole list is written back under the key onViewCreated reads, replacing what
                // was stored.
                CacheManager.putValue("auto_task_list", CacheManager.toJsonString(taskList));
                showToast("保存成功");

                ((TaskViewBinding) binding).btnCancle.callOnClick();
                // The callOnClick above runs the btn_cancle branch to hide the form. The model is
                // then reset so the next add starts blank.
                index = -1;
                taskModel = new AutoTaskModel();
                refreshView();

                // Redraws the list so the added or replaced task shows.
                taskAdapter.notifyDataSetChanged();
            } else if(id == R.id.btn_cancle){
                ((TaskViewBinding) binding).llAddTaskList.setVisibility(View.GONE);
                ((TaskViewBinding) binding).llTaskList.setVisibility(View.VISIBLE);
                ((TaskViewBinding) binding).rlAddTask.setVisibility(View.VISIBLE);
            } else {
                // Fallback for any other id: in expert mode it lists the advanced actions, and
                // otherwise the dialog is shown with an empty list.
                first_item = new ArrayList<>();
                if (AppHelper.getInstance().isExpertMode()) {
                    AppHelper.addOption("playmusicfocus", "音频被占用-继续播放音乐", "", first_item);
                    AppHelper.addOption("AUTONAVI_START_BACKGROUND", "静默启动高德", "", first_item);
                    AppHelper.addOption("killapp", "结束应用", "", first_item);
                    AppHelper.addOption("disableapp", "冻结应用", "", first_item);
                    AppHelper.addOption("enableapp", "解冻应用", "", first_item);
                    AppHelper.addOption("gwmspeed15", "全景影像-15码", "", first_item);
                    AppHelper.addOption("gwmspeed30", "全景影像-30码", "", first_item);
                    AppHelper.addOption("startcarlife", "启动Carlife", "", first_item);
                    AppHelper.addOption("disableHarmanSpeech", "禁用语音", "", first_item);
                    AppHelper.addOption("enableHarmanSpeech", "启用语音", "", first_item);
                    AppHelper.addOption("harmankillapp", "结束无用进程", "", first_item);
                }

                SelectDialog selectDialog = SetActivity.instance.getSelectDialog();
                // Uses the fully named app.settings.CallbackDispatcher and passes the fragment
                // itself.
                selectDialog.setOnChooseLis(new app.settings.CallbackDispatcher(2, AutoTaskFragment.this));
                selectDialog.show("执行操作", first_item);
            }
        }
    }



}
