package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.home.AppListFragmentTest;
import app.databinding.TaskViewBinding;
import app.dialog2.AppSelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.service.AutoTaskService;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;
import com.molihuan.pathselector.adapter.FileListAdapter;
import com.molihuan.pathselector.entity.FileBean;
import com.molihuan.pathselector.utils.MConstants;

import java.io.File;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The 计划任务 page of the settings (高级功能). */
@RunWith(RobolectricTestRunner.class)
public class AutoTaskFragmentTest {

    @Before
    public void freshStore() {
        CacheManager.memCache.clear();
        SetActivity.restartPending = false;
    }

    public static AutoTaskModel task(String where, String whereName, String app) {
        AutoTaskModel task = new AutoTaskModel();
        task.start_where = where;
        task.start_where_name = whereName;
        task.start_action = "openapp";
        task.start_action_name = "打开应用";
        task.start_action_app = app;
        return task;
    }

    static AutoTaskFragment openTaskPage() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(4).performClick();
        settings.tabRow.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return settings.autoTaskFragment;
    }

    /** Long press on the row, then the given button of the confirm dialog. */
    static void longPressAndAnswer(AutoTaskFragment page, int row, int button) {
        RecyclerView rows = ((TaskViewBinding) page.binding).rlTaskList;
        rows.getChildAt(row).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmingTheDeleteOfALongPressedTaskRemovesItFromTheSavedList() {
        List<AutoTaskModel> saved = new ArrayList<>();
        saved.add(task("screen_off", "屏幕关闭", "com.example.nav"));
        saved.add(task("bt_open", "蓝牙已打开", "com.example.music"));
        CacheManager.putValue("auto_task_list", CacheManager.toJsonString(saved));
        AutoTaskFragment page = openTaskPage();
        assertEquals(2, ((TaskViewBinding) page.binding).rlTaskList.getChildCount());
        String removed = page.taskList.get(0).start_action_app;
        String kept = page.taskList.get(1).start_action_app;

        longPressAndAnswer(page, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, page.taskList.size());

        longPressAndAnswer(page, 0, DialogInterface.BUTTON_POSITIVE);
        String stored = CacheManager.getString2("auto_task_list");
        assertTrue(stored.contains(kept));
        assertFalse(stored.contains(removed));
        assertEquals(1, ((TaskViewBinding) page.binding).rlTaskList.getAdapter().getItemCount());
    }

    /** Picks the entry of a grouped choice (触发条件, 执行操作) by its text. */
    static void pickInGroups(AppSelectDialog dialog, String text) {
        RecyclerView groups = dialog.appListView;
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            groups.scrollToPosition(g);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView items = groups.findViewHolderForAdapterPosition(g).itemView.findViewById(R.id.rc_select_list);
            for (int i = 0; i < items.getChildCount(); i++) {
                CustomRadioButton name = items.getChildAt(i).findViewById(R.id.rdo_name);
                if (name.getText().toString().replace("\n", "").equals(text)) {
                    items.getChildAt(i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void aNewAudioTaskIsSavedWithItsTriggerDelayAndFileAndPlaysWhenTheTriggerArrives() throws Exception {
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ding.mp3");
        audio.createNewFile();
        AutoTaskFragment page = openTaskPage();
        SetActivity settings = SetActivity.instance;
        TaskViewBinding form = (TaskViewBinding) page.binding;
        form.rlAddTask.performClick();
        assertEquals(View.VISIBLE, form.llAddTaskList.getVisibility());

        form.llStartWhere.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickInGroups(settings.getAppSelectDialog(), "屏幕关闭");
        form.llStartSecond.performClick();
        SliderDialog slider = settings.getSliderDialog();
        slider.slider.setProgress(3);
        slider.txtConfirm.performClick();
        assertEquals("3秒", form.txtStartSecond.getText().toString());
        form.llStartAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickInGroups(settings.getAppSelectDialog(), "播放音频");
        assertEquals(View.VISIBLE, form.llActionPath.getVisibility());

        // The file row opens the system picker; its answer comes back through SetActivity.
        form.llActionPath.performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
        assertEquals("ding.mp3", form.txtActionPath.getText().toString());

        form.btnSave.performClick();
        assertEquals(View.VISIBLE, form.llTaskList.getVisibility());
        AutoTaskModel saved = page.taskList.get(0);
        assertEquals("screen_off", saved.start_where);
        assertEquals(3, saved.start_second);
        assertEquals("playaudio", saved.start_action);
        assertEquals(audio.getPath(), saved.start_action_app);
        assertTrue(CacheManager.getString2("auto_task_list").contains("\"start_action\":\"playaudio\""));
        shadowOf(Looper.getMainLooper()).idle();
        View rowSwitch = form.rlTaskList.getChildAt(0).findViewById(R.id.switch_open);
        rowSwitch.performClick();
        assertTrue(CacheManager.getString2("auto_task_list").contains("\"start_open\":0"));
        rowSwitch.performClick();

        // The screen goes off: the service plays the file 3 s later.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Robolectric.buildService(FloatButtonService.class).create();
        Intent trigger = new Intent(settings, AutoTaskService.class).putExtra(AutoTaskService.EXTRA_TRIGGER, "screen_off");
        Robolectric.buildService(AutoTaskService.class, trigger).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(DataSource.toDataSource(audio.getPath()), players.get(0).getDataSource());
        FloatButtonService.instance = null;
        AutoTaskService.instance = null;
    }

    @Test
    public void aFileFinishedInTheInAppSelectorAfterALongPressBecomesTheTaskFile() throws Exception {
        ShadowEnvironment.addExternalDir(MConstants.DEFAULT_ROOTPATH);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File audio = new File(MConstants.DEFAULT_ROOTPATH, "chime.mp3");
        audio.createNewFile();
        AutoTaskFragment page = openTaskPage();
        TaskViewBinding form = (TaskViewBinding) page.binding;
        form.rlAddTask.performClick();
        form.llStartAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickInGroups(SetActivity.instance.getAppSelectDialog(), "播放音频");

        // The in-app selector: long press the file to tick it, then 完成 in the title bar.
        form.llActionPath.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog selector = ShadowDialog.getLatestDialog();
        RecyclerView files = selector.findViewById(com.molihuan.pathselector.R.id.recv_file_show);
        AppListFragmentTest.waitUntil(() -> files.getChildCount() > 1);
        List<FileBean> shown = ((FileListAdapter) files.getAdapter()).getData();
        int row = shown.indexOf(shown.stream().filter(f -> "chime.mp3".equals(f.getName())).findFirst().get());
        files.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        files.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        selector.findViewById(com.molihuan.pathselector.R.id.tv_one_option_titlebar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("chime.mp3", form.txtActionPath.getText().toString());
        assertEquals(audio.getPath(), page.taskModel.start_action_app);
    }
}
