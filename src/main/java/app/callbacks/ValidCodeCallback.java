/*
 * Handles the server reply to a validation-code check. A positive result code saves the code,
 * opens IndexActivity and finishes the validation screen. Otherwise it shows an alert with a fixed
 * title and the server's message. The subscribe, error and complete callbacks are empty.
 */
package app.callbacks;

import android.content.Intent;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.ValidActivity;
import com.calnotor.auto.http.BaseEntity;

import app.core.CacheManager;
import app.core.DialogHelper;

import com.calnotor.auto.http.HttpCallback;
import io.reactivex.disposables.Disposable;

public final class ValidCodeCallback implements HttpCallback {
    public final ValidActivity activity;
    public final String code;

    public ValidCodeCallback(ValidActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onNext(Object obj) {
        BaseEntity baseEntity = (BaseEntity) obj;
        DialogHelper.dismissProgress();
        // A code greater than zero counts as success; zero or a negative code shows the alert
        // instead.
        if (baseEntity.getCode() > 0) {
            // The code is cached under check_valid_code before IndexActivity is started.
            CacheManager.putValue("check_valid_code", this.code);
            Intent intent = new Intent(this.activity, IndexActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        DialogHelper.dismissProgress();
        // A null listener is passed, so closing the alert triggers no extra action from here.
        DialogHelper.showAlert(this.activity, "\u63d0\u793a", baseEntity.getMessage(), null);
    }

    @Override
    public final void onSubscribe(Disposable handle) {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }
}
