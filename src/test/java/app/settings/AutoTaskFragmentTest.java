package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.databinding.TaskViewBinding;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.model.AutoTaskModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 计划任务 page of the settings (高级功能). */
@RunWith(RobolectricTestRunner.class)
public class AutoTaskFragmentTest {

    @Before
    public void freshStore() {
        CacheManager.memCache.clear();
        SetActivity.restartPending = false;
    }

    static AutoTaskModel task(String where, String whereName, String app) {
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
}
