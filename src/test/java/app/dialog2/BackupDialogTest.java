package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.core.CacheManager;
import app.core.UserSession;
import app.databinding.AccountBinding;
import app.settings.AccountFragment;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;
import com.calnotor.auto.uid.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cloud backup list as the account page (账户中心) opens it. */
@RunWith(RobolectricTestRunner.class)
public class BackupDialogTest {
    private final MakerServer server = new MakerServer();

    @Before
    public void startServer() throws Exception {
        server.start(0);
        CacheManager.memCache.clear();
        UserSession.clear();
        CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.clear();
        CacheManager.removeValue(ApiConstant.SERVER_URL_KEY);
    }

    private static List<String> titles(BackupDialog dialog) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < dialog.recycler.getChildCount(); i++) {
            titles.add(((TextView) dialog.recycler.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aLongPressedBackupInTheRestoreListIsDeletedAfterConfirming() throws Exception {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment page = settings.accountFragment;
        AppListFragmentTest.waitUntil(() -> !CacheManager.getString2("login_code").isEmpty());
        String token = server.confirmLogin(CacheManager.getString2("login_code"), "driver", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppListFragmentTest.waitUntil(UserSession::isLoggedIn);
        AccountFragment.uploadBackup(page, "backup", "", "旧设置");
        AppListFragmentTest.waitUntil(() -> page.backupList != null && page.backupList.size() == 1);
        AccountFragment.uploadBackup(page, "backup", "", "我的设置");
        AppListFragmentTest.waitUntil(() -> page.backupList.size() == 2);

        ((AccountBinding) page.binding).llBackupDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackupDialog dialog = settings.backupDialog;
        assertEquals(List.of("旧设置", "我的设置"), titles(dialog));
        dialog.recycler.getChildAt(0).performLongClick();
        assertEquals("确认删除备份\"旧设置\"吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppListFragmentTest.waitUntil(() -> page.backupList.size() == 1);

        assertEquals("我的设置", server.getBackups(token).get(0).get("musb_title"));
        assertEquals(1, server.getBackups(token).size());
        assertEquals(View.VISIBLE, dialog.dialogPanel.getVisibility());
        assertEquals(List.of("我的设置"), titles(dialog));
    }
}
