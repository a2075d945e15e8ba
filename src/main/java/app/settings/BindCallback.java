package app.settings;

import app.core.DialogHelper;

public final class BindCallback implements io.reactivex.Observer {

    public final LightSettingsFragment fragment;

    public BindCallback(LightSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final native void onNext(Object object);

    @Override
    public final void onComplete() {
    }

    /**
     * On error only the progress dialog is closed, and no message is shown.
     */
    @Override
    public final void onError(Throwable th) {
        DialogHelper.dismissProgress();
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
