/*
 * Links the update button to UpdateService. Once bound, it gives the service the download callback
 * and starts the download. If the connection is lost, it dismisses the progress dialog.
 */
package com.calnotor.auto.utils;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.home.SettingsCallback;

public final class UpdateServiceConnection implements ServiceConnection {
    public final ProgressDialog progressDialog;
    public final DialogHelper.Callback callback;

    public UpdateServiceConnection(SettingsCallback settingsCallback, ProgressDialog progressDialog) {
        this.callback = settingsCallback;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast works only for the in-process LocalBinder returned by UpdateService.onBind.
        UpdateService service = ((UpdateService.LocalBinder) iBinder).getService();
        // Set before startUpdate so the first percentage already reaches the callback.
        service.callback = callback;
        UpdateService.startUpdate(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
