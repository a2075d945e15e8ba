/*
 * Downloads the apk at the bound UpdateService's apkUrl into its apkDir on a worker thread and
 * reports back through that service. Each change in whole percent goes both to service.callback
 * and, as message 0, to the service handler. Success sends message 1 with the file. Any exception
 * deletes the partial file and posts the service's runnable, which sends message 2.
 * UpdateService.startUpdate creates and starts the thread, and apkUrl must already be set.
 */
package com.calnotor.auto.utils;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadThread extends Thread {
    public final UpdateService.LocalBinder binder;

    public DownloadThread(UpdateService.LocalBinder localBinder) {
        this.binder = localBinder;
    }

    @Override
    public final void run() {
        UpdateService service = binder.getService();
        File dir = new File(service.apkDir);
        dir.mkdirs();
        // The file name is the last path segment with any query removed, else "mcar.apk". Example:
        // ".../app-2.1.apk?t=5" gives "app-2.1.apk", while ".../download?id=3" gives "download",
        // which lacks ".apk" and is replaced.
        String name = service.apkUrl.substring(service.apkUrl.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        if (!name.endsWith(".apk")) {
            name = "mcar.apk";
        }
        File file = new File(dir, name);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(service.apkUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Any status other than 200 goes to the same failure path as a network error.
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the length is unknown; percent then stays 0 until
            // the end.
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked once per chunk; on interruption the thread returns without sending
                    // any message, and the finally block still disconnects.
                    if (isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: total 200000 and done 50000 give 25. Only changed values are sent,
                    // so a known length yields at most 101 reports.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        if (service.callback != null) {
                            service.callback.onResult(percent);
                        }
                        Message.obtain(service.handler, 0, percent, 0).sendToTarget();
                    }
                }
            }
            // Sent after try-with-resources has closed the output stream, so the file is complete
            // when install begins.
            Message.obtain(service.handler, 1, file).sendToTarget();
        } catch (Exception e) {
            file.delete();
            service.handler.post(service.runnable);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
