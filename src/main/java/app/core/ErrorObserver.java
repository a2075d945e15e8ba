package app.core;

public final class ErrorObserver implements io.reactivex.Observer {
    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final native void onNext(Object obj);

    /**
     * Errors only dismiss the progress dialog; the throwable is not logged.
     */
    @Override
    public final void onError(Throwable throwable) {
        DialogHelper.dismissProgress();
    }

    @Override
    public final void onComplete() {
    }
}
