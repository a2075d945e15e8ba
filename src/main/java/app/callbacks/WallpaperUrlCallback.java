/*
 * RxJava observer that, for a response with a positive code, reads the down_wallpaper_url entry
 * from the Gson map result into the activity's shareUploadUrl. Other codes, errors and completion
 * are ignored.
 */
package app.callbacks;

import com.google.gson.internal.LinkedTreeMap;
import com.calnotor.auto.activity.WallpaperActivity;
import com.calnotor.auto.http.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class WallpaperUrlCallback implements Observer {
    public final WallpaperActivity activity;

    public WallpaperUrlCallback(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object obj) {
        BaseEntity baseEntity = (BaseEntity) obj;
        if (baseEntity.getCode() > 0) {
            // The result must be a LinkedTreeMap holding this key; otherwise the cast or toString
            // throws.
            activity.shareUploadUrl = ((LinkedTreeMap) baseEntity.getResult()).get("down_wallpaper_url").toString();
        }
    }

    @Override
    public final void onError(Throwable t) {
    }

    @Override
    public final void onComplete() {
    }
}
