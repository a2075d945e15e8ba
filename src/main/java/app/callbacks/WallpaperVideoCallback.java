/*
 * HTTP callback that, on a positive result code, reads down_wallpaper_video_url from the result
 * and stores it as the activity's shareUrl. A code of zero or below leaves shareUrl unchanged. The
 * subscribe, error and complete callbacks are empty.
 */
package app.callbacks;

import com.google.gson.internal.LinkedTreeMap;
import com.calnotor.auto.activity.WallpaperVideoActivity;
import com.calnotor.auto.http.BaseEntity;

import com.calnotor.auto.http.HttpCallback;
import io.reactivex.disposables.Disposable;

public final class WallpaperVideoCallback implements HttpCallback {
    public final WallpaperVideoActivity activity;

    public WallpaperVideoCallback(WallpaperVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNext(Object obj) {
        BaseEntity baseEntity = (BaseEntity) obj;
        if (baseEntity.getCode() > 0) {
            // Gson turns an untyped JSON object into a LinkedTreeMap. A missing key makes get
            // return null, so toString throws.
            this.activity.shareUrl = ((LinkedTreeMap) baseEntity.getResult()).get("down_wallpaper_video_url").toString();
        }
    }

    @Override
    public final void onSubscribe(Disposable handle) {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }
}
