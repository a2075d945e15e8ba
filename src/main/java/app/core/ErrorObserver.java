/*
 * Handles the server reply to a backup request and shows the outcome in IndexActivity while that
 * activity exists. Only onNext and onError do work; both first close the progress dialog.
 */
package app.core;

import android.widget.Toast;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.http.BaseEntity;
import com.google.gson.Gson;

public final class ErrorObserver implements io.reactivex.Observer {
    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    /**
     * Reply to a backup fetch (BackupManager message 1): a positive code applies the backup's
     * "data" and keeps a copy under its id; the server's message is shown unless that failed.
     */
    @Override
    public final void onNext(Object obj) {
        // Dismissed first so the progress dialog closes on success and on failure alike.
        DialogHelper.dismissProgress();
        BaseEntity entity = (BaseEntity) obj;
        if (entity.getCode() > 0) {
            try {
                // The "data" member of the result object is turned back into JSON text, so the
                // same string can be applied and stored.
                String json = new Gson().toJsonTree(entity.getResult()).getAsJsonObject().get("data").toString();
                BackupManager.applyBackup(json, "account");
                BackupManager.saveBackup(BackupManager.accountKey, json);
                // The backup's id and title are cached only after apply and save both succeed.
                CacheManager.putValue("musbid", BackupManager.accountKey);
                CacheManager.putValue("musbtitle", BackupManager.backupTitle);
            } catch (Exception e) {
                if (IndexActivity.instance != null) {
                    DialogHelper.showAlert(IndexActivity.instance, "提示", String.valueOf(e.getMessage()), null);
                }
                // Returning here skips the server-message toast, so only the alert is shown.
                return;
            }
        }
        IndexActivity activity = IndexActivity.instance;
        if (activity != null && entity.getMessage() != null) {
            Toast.makeText(activity, entity.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        // Errors only close the dialog; no message is shown.
        DialogHelper.dismissProgress();
    }

    @Override
    public final void onComplete() {
    }
}
