/*
 * Applies a loaded bitmap as the background of a LinearLayout and makes the layout visible;
 * BitmapLoadCallback posts it to the UI thread. When path is "1" it also stores the music name
 * and, with App.isVoiceOn, clears the float window views before and schedules a clear after. If
 * the bitmap is already recycled, nothing is done. Every exception is swallowed.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

import app.core.CacheManager;
import app.core.FloatWindowManager;

public final class BitmapApplyRunnable implements Runnable {
    public final Bitmap bitmap;
    public final String path;
    public final String music;
    public final LinearLayout container;

    @Override
    public final void run() {
        String str = path;
        LinearLayout linearLayout = container;
        try {
            // A null path throws on the first equals call; the outer catch absorbs it, so the
            // layout stays untouched.
            if (!bitmap.isRecycled()) {

                if (str.equals("1") && App.isVoiceOn) {
                    try {
                        FloatWindowManager.getInstance(IndexActivity.instance).removeAllViews();
                    } catch (Exception ignored) {
                    }
                }
                // Checked again because the float window removal above runs between the two
                // checks.
                if (!bitmap.isRecycled()) {
                    linearLayout.setBackground(new BitmapDrawable(bitmap));
                }
                linearLayout.setVisibility(View.VISIBLE);
                if (str.equals("1")) {
                    // For example, music "3" is stored as "music_3".
                    CacheManager.putValue("cur_wallpaper_music", "music_" + music);
                }
                if (str.equals("1") && App.isVoiceOn) {
                    FloatWindowManager.getInstance(IndexActivity.instance).scheduleClear();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public BitmapApplyRunnable(Bitmap bitmap, LinearLayout container, String path, String music) {
        this.bitmap = bitmap;
        this.path = path;
        this.container = container;
        this.music = music;
    }
}
