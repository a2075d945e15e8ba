package app.core;

import d8.g_2;
import f8.b_2;

public final class SessionCallback implements g_2 {
    @Override
    public final void e(b_2 d) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void onError(Throwable t) {
        // Any error resets the login flag and last sync time to their initial values.
        UserSession.loginFlag = false;
        UserSession.lastSyncTime = 0L;
    }

    @Override
    public final native void i(Object result);
}
