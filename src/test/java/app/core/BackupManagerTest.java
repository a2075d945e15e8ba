package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.home.AppListFragmentTest;

import com.calnotor.auto.application.App;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings backups: the local copy under mcar/backup/ and restoring settings from a backup. */
@RunWith(RobolectricTestRunner.class)
public class BackupManagerTest {
    private final MakerServer server = new MakerServer();

    @Before
    public void startServer() throws Exception {
        server.start(0);
        CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aFetchedBackupBringsTheSettingsBackAndIsKeptAsAFile() throws Exception {
        String code = (String) ((java.util.Map<?, ?>) com.calnotor.auto.http.RxService
                .createMusicApi(com.calnotor.auto.http.APIFunction.class)
                .postData(params("get.login.qrcode")).blockingFirst().getResult()).get("code");
        CacheManager.putValue("login_user_token", server.confirmLogin(code, "driver", null));
        java.util.Map<String, String> save = params("backup.xml");
        save.put("type", "backup");
        save.put("musb_id", "-1");
        save.put("title", "我的设置");
        save.put("data", "{\"app_list_column_count\":\"6\",\"crash_count\":\"9\"}");
        com.calnotor.auto.http.RxService.createDBApi(com.calnotor.auto.http.APIFunction.class)
                .postData(save).blockingFirst();
        CacheManager.putValue("app_list_column_count", "4");
        CacheManager.putValue("crash_count", "1");

        // What picking the backup in the restore list does (BackupInfoListener).
        BackupManager.fetchBackup("1", "我的设置", "");
        AppListFragmentTest.waitUntil(() -> CacheManager.getString2("musbid").equals("1"));

        assertEquals("6", CacheManager.getString2("app_list_column_count"));
        assertEquals("1", CacheManager.getString2("crash_count"));
        assertEquals("我的设置", CacheManager.getString2("musbtitle"));
        File copy = new File(App.storagePath + "/mcar/backup/1.json");
        String text = new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("\"app_list_column_count\":\"6\""));
    }

    @Test
    public void aLocalCopyRestoresTheSettingsItHolds() throws Exception {
        CacheManager.putValue("float_button_size", "40");
        // The settings dump as the upload makes it where MMKV is not available.
        BackupManager.saveBackup("7", new org.json.JSONObject(
                App.getInstance().getSharedPreferences("mcar_cache", 4).getAll()).toString());
        CacheManager.putValue("float_button_size", "90");

        File copy = new File(BackupManager.backupPath);
        BackupManager.applyBackup(new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8), "local");

        assertEquals(App.storagePath + "/mcar/backup/7.json", copy.getPath());
        assertEquals("40", CacheManager.getString2("float_button_size"));
    }

    @Test
    public void somethingThatIsNotABackupChangesNothing() {
        CacheManager.putValue("float_button_size", "40");
        BackupManager.applyBackup("<xml/>", "local");
        assertEquals("40", CacheManager.getString2("float_button_size"));
    }

    private static java.util.Map<String, String> params(String method) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("method", method);
        AppHelper.addCommonParams(params);
        return params;
    }
}
