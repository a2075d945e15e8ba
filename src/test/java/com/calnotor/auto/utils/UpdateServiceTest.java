package com.calnotor.auto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void theNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = new byte[20000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mcar-2.0.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
            App.storagePath = home.getFilesDir().getPath();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mcar-2.0.apk";
            UpdateService service = Robolectric.buildService(UpdateService.class,
                    new Intent().putExtra("apkUrl", url)).create().startCommand(0, 1).get();
            service.workerThread.join(10000);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(apk.length, new File(App.storagePath + "/mcar/apk/mcar-2.0.apk").length());
            Intent install = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(shadowOf(service.notificationManager).getNotification(UpdateService.NOTIFY_ID)
                    .extras.getCharSequence("android.text").toString().equals("下载完成,点击安装"));
        } finally {
            server.stop(0);
        }
    }
}
