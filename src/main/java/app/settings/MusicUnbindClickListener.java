/*
 * Long-press handler that unbinds the music app: it deletes the stored package name and
 * description, notifies AppHelper, shows a toast, then sends a "MediaControlNotify" broadcast with
 * flag "changeapp" limited to the app's own package. Returning true consumes the long press, so no
 * ordinary click follows it.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import app.core.AppHelper;
import app.core.CacheManager;

public final class MusicUnbindClickListener implements View.OnLongClickListener {
    public final SetMusicMapFragment host;
    public MusicUnbindClickListener(SetMusicMapFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View view) {
        SetMusicMapFragment fragment = this.host;
        int zero = SetMusicMapFragment.ZERO;

        CacheManager.removeValue("binding_music_app_packname");
        CacheManager.removeValue("binding_music_app_desc");
        AppHelper.onMusicAppChanged();
        fragment.showToast("已清除音乐插件关联");

        Intent intent = new Intent();
        intent.setAction("MediaControlNotify");
        intent.putExtra("flag", "changeapp");
        intent.setPackage(fragment.activity.getPackageName());
        fragment.activity.sendBroadcast(intent);
        return true;
    }
}
