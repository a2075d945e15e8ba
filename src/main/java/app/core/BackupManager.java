package app.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.dialog2.BackupDialog;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.RxService;

import java.util.HashMap;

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

    public static native void d(final String key, final String value, final String extra);

    public static native String c(final String input);

    public static native void a(final String key, final String value);

    public static native void b();

    public static native void e(String key, String value);
}
