package app.callbacks;

import com.google.gson.internal.LinkedTreeMap;
import com.calnotor.auto.activity.WallpaperActivity;
import com.calnotor.auto.http.BaseEntity;

import d8.g_2;
import f8.b_2;

public final class WallpaperUrlCallback implements g_2 {
    public final WallpaperActivity activity;

    public WallpaperUrlCallback(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void e(b_2 d) {
    }

    /**
     * Only a positive code stores the link. The result must then be a map with down_wallpaper_url,
     * or the cast or toString throws.
     */
    @Override
    public final void i(Object obj) {
        BaseEntity baseEntity = (BaseEntity) obj;
        if (baseEntity.getCode() > 0) {
            activity.shareUrl = ((LinkedTreeMap) baseEntity.getResult()).get("down_wallpaper_url").toString();
        }
    }

    @Override
    public final void onError(Throwable t) {
    }

    @Override
    public final void b() {
    }
}
