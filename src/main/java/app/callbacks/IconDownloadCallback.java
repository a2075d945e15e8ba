/*
 * Handles an HTTP response for IconActivity by copying the down_icon_url entry of the result map
 * into the activity's shareLink field.
 */
package app.callbacks;

import com.google.gson.internal.LinkedTreeMap;
import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.http.BaseEntity;

import io.reactivex.disposables.Disposable;
import com.calnotor.auto.http.HttpCallback;

public final class IconDownloadCallback implements HttpCallback {
    public final IconActivity activity;

    public IconDownloadCallback(IconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNext(Object obj) {
        BaseEntity baseEntity = (BaseEntity) obj;
        // Only a positive code stores the link. Other codes, onSubscribe and onError leave
        // shareLink unchanged.
        if (baseEntity.getCode() > 0) {
            // The result is expected to be a Gson LinkedTreeMap. A missing down_icon_url key makes
            // get return null, and toString then throws NullPointerException.
            LinkedTreeMap result = (LinkedTreeMap) baseEntity.getResult();
            this.activity.shareLink = result.get("down_icon_url").toString();
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable t) {
    }
}
