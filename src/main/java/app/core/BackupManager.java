package app.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.dialog2.BackupDialog;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.RxService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackupManager {
    public static String backupName = "", backupPath = "";
    public static BackupDialog listener;
    public static String accountKey = "", backupTitle = "";

    @SuppressLint("HandlerLeak")
    public static Handler handler = new Handler() {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            HashMap<String, String> dbMap = null;
            switch (msg.what) {
                case 0:
                    if (IndexActivity.instance != null && !IndexActivity.instance.isFinishing())
                        DialogHelper.getProgressDialog(IndexActivity.instance, "",10000).show();

                    dbMap = new HashMap<>();
                    dbMap.put("method", "get.backup.list");

                    AppHelper.addCommonParams(dbMap);

                    ((APIFunction) RxService.createDBApi(APIFunction.class))
                            .getBackupList(dbMap)
                            .compose(ApiConstant.setThread())
                            .subscribe(new CodeEncoder());
                    break;
                case 1:
                    if (IndexActivity.instance != null && !IndexActivity.instance.isFinishing())
                        DialogHelper.getProgressDialog(IndexActivity.instance, "",10000).show();

                    dbMap = new HashMap<>();
                    dbMap.put("method", "backup.xml");
                    dbMap.put("type", "get");
                    dbMap.put("title", backupTitle);
                    dbMap.put("musb_id", accountKey);

                    AppHelper.addCommonParams(dbMap);

                    ((APIFunction) RxService.createDBApi(APIFunction.class))
                            .postData(dbMap)
                            .compose(ApiConstant.setThread())
                            .subscribe(new ErrorObserver());
                    break;
            }
        }
    };

    /** Asks the server for the account's backup list; CodeEncoder hands it to the dialog. */
    public static void requestBackupList() {
        handler.sendEmptyMessage(0);
    }

    /**
     * Fetches one backup of the account (musb_id key, shown as title) and applies it when it comes
     * (ErrorObserver); name is the file the local copy is written to.
     */
    public static void fetchBackup(final String key, final String title, final String name) {
        accountKey = key;
        backupTitle = title;
        backupName = name;
        handler.sendEmptyMessage(1);
    }

    public static native String c(final String input);

    /**
     * Writes every key of a backup (a JSON object of setting → value, as exportAll makes it) into
     * the settings store, like restoreBackup: empty keys and the crash counter are skipped.
     * source names where it came from ("account" for the cloud).
     */
    public static void applyBackup(String json, String source) {
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.equals("") && !key.equals("crash_count")) {
                    CacheManager.putValue(key, object.getString(key));
                }
            }
            Logger.debug("backup", "applied " + object.length() + " settings from " + source);
        } catch (JSONException e) {
            Logger.error("backup", "not a backup: " + e.getMessage());
        }
    }

    /**
     * Keeps a local copy of the backup with this id, as "<id>.json" (or backupName when one is
     * set) under "<storage>/mcar/backup/".
     */
    public static void saveBackup(String key, String value) {
        File dir = new File(App.storagePath + "/mcar/backup/");
        dir.mkdirs();
        String name = backupName.equals("") ? key + ".json" : backupName;
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
            backupPath = file.getAbsolutePath();
        } catch (IOException e) {
            Logger.error("backup", "cannot write " + file + ": " + e.getMessage());
        }
        backupName = "";
    }
}
