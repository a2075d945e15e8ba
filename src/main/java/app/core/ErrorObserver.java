package app.core;

public final class ErrorObserver implements d8.g_2 {
    @Override
    public final void e(f8.b_2 disposable) {
    }

    @Override
    public final native void i(Object obj);

    /**
     * Errors only dismiss the progress dialog; the throwable is not logged.
     */
    @Override
    public final void onError(Throwable throwable) {
        DialogHelper.dismissProgress();
    }

    @Override
    public final void b() {
    }
}
