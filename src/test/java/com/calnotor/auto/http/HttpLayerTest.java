package com.calnotor.auto.http;

import static org.junit.Assert.assertEquals;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.model.BackupInfo;
import com.calnotor.auto.stubs.MakerServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The http layer against the server stand-in, with the parameters the app's callers send. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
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

    private static Map<String, String> request(String method) {
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        AppHelper.addCommonParams(params);
        return params;
    }

    @Test
    public void aLoggedInAccountBacksUpAndListsItsBackups() {
        APIFunction api = RxService.createMusicApi(APIFunction.class);
        Map<String, String> qr = request("get.login.qrcode");
        String code = (String) ((Map<?, ?>) api.postData(qr).blockingFirst().getResult()).get("code");
        String token = server.confirmLogin(code, "driver", null);
        CacheManager.putValue("login_user_token", token);

        Map<String, String> save = request("backup.xml");
        save.put("type", "backup");
        save.put("musb_id", "-1");
        save.put("title", "我的设置");
        save.put("data", "{\"app_list_column_count\":\"6\"}");
        APIFunction db = RxService.createDBApi(APIFunction.class);
        assertEquals(1, db.postData(save).blockingFirst().getCode());

        BaseEntity<List<BackupInfo>> list = db.getBackupList(request("get.backup.list")).blockingFirst();
        assertEquals(1, list.getResult().size());
        assertEquals("我的设置", list.getResult().get(0).musb_title);
    }
}
