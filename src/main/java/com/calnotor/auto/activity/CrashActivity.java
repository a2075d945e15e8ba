package com.calnotor.auto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.callbacks.ActivityClickListener;
import app.callbacks.ButtonClickListener;
import app.callbacks.CrashClickListener;
import app.callbacks.DebugClickListener;
import app.core.AppHelper;
import app.core.CacheManager;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

public class CrashActivity extends BaseActivity {

    public static final int RESULT_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        // This screen runs in its own process after the crashed one was killed, so the trace comes
        // from the stored temp value when App.userToken is empty here.
        String report = App.userToken;
        if (report == null || report.equals("")) {
            report = CacheManager.getTempValue("last_error");
        }
        ((TextView) findViewById(R.id.txt_crash_log)).setText(report);
        findViewById(R.id.btn_retry).setOnClickListener(new CrashClickListener(this));
        findViewById(R.id.btn_restart).setOnClickListener(new DebugClickListener(0));
        findViewById(R.id.btn_clear_crash).setOnClickListener(new ButtonClickListener(0));
        findViewById(R.id.btn_home_settings).setOnClickListener(new ActivityClickListener(this, 0));
    }

    /**
     * Static, so the activity is passed in explicitly instead of using this.
     */
    public static void retry(CrashActivity activity) {
        // The crash count starts again from zero, then the launcher opens in a fresh task.
        AppHelper.setCrashDismissed(false);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
