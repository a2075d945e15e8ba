package app.settings;

import app.core.DialogHelper;
import com.calnotor.auto.http.HttpCallback;
import io.reactivex.disposables.Disposable;

/**
 * A native method handles success.
 */
public final class UnbindErrorCallback implements HttpCallback {
    public final LightSettingsFragment owner;

    public UnbindErrorCallback(LightSettingsFragment lfRef) {
        this.owner = lfRef;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final native void onNext(Object princ);

    /**
     * A network error closes the progress dialog opened by UnbindDialogListener and shows a
     * failure alert.
     */
    @Override
    public final void onError(Throwable err) {
        DialogHelper.dismissProgress();
        DialogHelper.showAlert(owner.getActivity(), "提示", "网络异常,换绑失败", null);
    }

    @Override
    public final void onSubscribe(Disposable arg1) {
    }
}
