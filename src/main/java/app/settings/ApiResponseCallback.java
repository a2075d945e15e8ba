/*
 * Reports a server reply for AccountFragment. onNext casts the item to BaseEntity and branches on
 * its code. The owner passed to the constructor receives either a toast followed by a backup list
 * request, or an alert.
 */
package app.settings;

import com.calnotor.auto.http.BaseEntity;

import app.core.DialogHelper;
import com.calnotor.auto.http.HttpCallback;
import io.reactivex.disposables.Disposable;

/**
 * Only onNext acts. Completion, errors and subscription are ignored.
 */
public final class ApiResponseCallback implements HttpCallback {
    public final AccountFragment owner;

    public ApiResponseCallback(AccountFragment accountFragmentRef) {
        this.owner = accountFragmentRef;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable err) {
    }

    @Override
    public final void onSubscribe(Disposable p0) {
    }

    @Override
    public final void onNext(Object obj) {
        // The cast throws ClassCastException if the item is not a BaseEntity.
        BaseEntity inf = (BaseEntity) obj;
        // A code above zero counts as success. For example, code 1 toasts the message and requests
        // the backup list again with an empty string. Code 0 or below skips to the alert.
        if (inf.getCode() > 0) {
            AccountFragment accountFragRef = this.owner;
            String message = inf.getMessage();
            int UNSET_CODE = AccountFragment.UNSET_CODE;
            accountFragRef.showToast(message);
            AccountFragment.requestBackupList(this.owner, "");
            return;
        }
        // Failure path: the server message is shown in an alert whose button listener is
        // EmptyDialogClickListener built with 1.
        DialogHelper.showAlert(this.owner.getActivity(), "提示", inf.getMessage(), new EmptyDialogClickListener(1));
    }
}
