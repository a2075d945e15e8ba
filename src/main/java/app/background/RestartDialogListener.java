package app.background;

import android.content.DialogInterface;

import app.core.AppHelper;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.FloatButtonService;

public final class RestartDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button only clears running. Any other button shows
        // a toast instead. Every button restarts the app.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FloatButtonService.running = false;
        } else {
            IndexActivity.instance.showMessage("即将重启");
        }
        App.getInstance().isDebugMode = false;
        AppHelper.restartApp();
    }
}
