package app.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class SessionCallback implements Observer {
    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable t) {
        // Any error resets the login flag and last sync time to their initial values.
        UserSession.loginFlag = false;
        UserSession.lastSyncTime = 0L;
    }

    @Override
    public final native void onNext(Object result);
}
