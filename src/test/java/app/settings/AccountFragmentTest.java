package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.core.UserSession;
import app.databinding.AccountBinding;
import app.dialog2.BackupDialog;
import app.dialog2.InputConfirmDialog;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;
import com.calnotor.auto.uid.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 账户中心 against the server stand-in: QR login, logout, cloud backup. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    private final MakerServer server = new MakerServer();
    private SetActivity settings;
    private AccountFragment page;
    private AccountBinding view;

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

    private void openAccountPage() throws InterruptedException {
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = settings.accountFragment;
        view = (AccountBinding) page.binding;
        AppListFragmentTest.waitUntil(() -> !CacheManager.getString2("login_code").isEmpty());
    }

    /** The phone scans the QR code; the page's check 2 s later picks the user up. */
    private String scanAndWaitForLogin() throws InterruptedException {
        String token = server.confirmLogin(CacheManager.getString2("login_code"), "driver", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppListFragmentTest.waitUntil(UserSession::isLoggedIn);
        return token;
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.app_name);
            if (title.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aScannedLoginQrCodeLogsTheUserInAsANonMemberAndLogoutClearsIt() throws Exception {
        openAccountPage();
        assertEquals(View.VISIBLE, view.llLogin.getVisibility());
        assertEquals(1, server.getRequests("get.login.qrcode").size());

        String token = scanAndWaitForLogin();
        assertEquals(token, CacheManager.getString2("login_user_token"));
        assertTrue(CacheManager.getString2("userinfo").contains("driver"));
        assertFalse(UserSession.isVip());
        assertEquals(View.VISIBLE, view.llUserinfo.getVisibility());
        assertEquals("driver", view.nickname.getText().toString());
        assertEquals("普通用户", view.vipName.getText().toString());

        view.btnExit.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSession.isLoggedIn());
        assertEquals("", CacheManager.getString2("login_user_token"));
        assertEquals("", CacheManager.getString2("userinfo"));
        assertEquals(View.VISIBLE, view.llLogin.getVisibility());
        // Logged out, the page asks for a new login QR code.
        AppListFragmentTest.waitUntil(() -> server.getRequests("get.login.qrcode").size() == 2);
    }

    @Test
    public void aLoginCodeNotYetScannedKeepsThePageOnTheQrCode() throws Exception {
        openAccountPage();
        waitForLoginChecks(1);
        assertFalse(UserSession.isLoggedIn());
        assertEquals(View.VISIBLE, view.llLogin.getVisibility());
        // The check is asked again 2 s after the last answer.
        waitForLoginChecks(2);
    }

    /** The clock moves on while the replies, which come from the io pool, are awaited. */
    private void waitForLoginChecks(int count) throws InterruptedException {
        AppListFragmentTest.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return server.getRequests("check.login").size() >= count;
        });
        assertEquals(count, server.getRequests("check.login").size());
    }

    @Test
    public void aNewCloudBackupIsSavedWithTheSettingsAndListedForRestore() throws Exception {
        CacheManager.putValue("app_list_column_count", "6");
        openAccountPage();
        String token = scanAndWaitForLogin();

        view.llBackupUp.performClick();
        AppListFragmentTest.waitUntil(() -> settings.backupDialog != null);
        BackupDialog chooser = settings.backupDialog;
        shadowOf(Looper.getMainLooper()).idle();
        row(chooser.recycler, "创建新备份").performClick();
        InputConfirmDialog title = settings.getInputDialog();
        title.input.setText("我的设置");
        title.findViewById(R.id.btn_confirm).performClick();
        AppListFragmentTest.waitUntil(() -> page.backupList != null && page.backupList.size() == 1);

        List<Map<String, String>> saved = server.getBackups(token);
        assertEquals(1, saved.size());
        assertEquals("我的设置", saved.get(0).get("musb_title"));
        assertTrue(saved.get(0).get("data").contains("\"app_list_column_count\":\"6\""));
        assertEquals(saved.get(0).get("musb_id"), CacheManager.getString2("musbid"));

        view.llBackupDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要恢复的项目", chooser.titleText.getText().toString());
        assertEquals(View.VISIBLE, row(chooser.recycler, "我的设置").getVisibility());
    }

    @Test
    public void restoringACloudBackupBringsItsSettingsBack() throws Exception {
        CacheManager.putValue("app_list_column_count", "6");
        openAccountPage();
        scanAndWaitForLogin();
        AccountFragment.uploadBackup(page, "backup", "", "我的设置");
        AppListFragmentTest.waitUntil(() -> page.backupList != null && page.backupList.size() == 1);
        CacheManager.putValue("app_list_column_count", "4");

        view.llBackupDown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(settings.backupDialog.recycler, "我的设置").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppListFragmentTest.waitUntil(() -> "6".equals(CacheManager.getString2("app_list_column_count")));
        assertEquals("我的设置", CacheManager.getString2("musbtitle"));
    }

    @Test
    public void theTravelLogSwitchStoresOnAndAsksBeforeTurningOff() throws Exception {
        openAccountPage();
        assertFalse(view.openTravelLog.isChecked());
        view.openTravelLog.performClick();
        assertEquals("1", CacheManager.getString2("open_travel_log"));

        view.openTravelLog.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认关闭行程记录吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.openTravelLog.isChecked());
        assertEquals("1", CacheManager.getString2("open_travel_log"));

        view.openTravelLog.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.openTravelLog.isChecked());
        assertEquals("", CacheManager.getString2("open_travel_log"));
    }
}
