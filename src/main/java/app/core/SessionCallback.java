package app.core;

import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.model.UserInfo;
import com.google.gson.Gson;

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

    /**
     * A user-info reply: a positive code with a user stores it (in memory and as "userinfo") and
     * marks the session synced now; any other reply resets the session flags like an error.
     */
    @Override
    public final void onNext(Object result) {
        BaseEntity entity = (BaseEntity) result;
        if (entity.getCode() > 0 && entity.getResult() instanceof UserInfo) {
            UserInfo info = (UserInfo) entity.getResult();
            UserInfo.setUserInfo(info);
            CacheManager.putValue("userinfo", new Gson().toJson(info));
            UserSession.loginFlag = true;
            UserSession.lastSyncTime = System.currentTimeMillis();
        } else {
            UserSession.loginFlag = false;
            UserSession.lastSyncTime = 0L;
        }
    }
}
