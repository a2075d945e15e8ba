/*
 * Serves two unrelated callbacks, and the meaning of target and value depends on which one runs.
 * For a loaded bitmap they are an Activity and a View, and the view is updated on the UI thread.
 * For a confirmed colour input they are a LightSettingsFragment and the value written to
 * light_dist_color.
 */
package app.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import app.core.AlbumArtLoader;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.core.ViewUpdateTask;
import app.dialog2.InputConfirmDialog;

public final class BitmapColorCallback implements InputConfirmDialog.InputCallback, AlbumArtLoader.BitmapCallback {
    public final Object target;
    public final Object value;

    public BitmapColorCallback(Object targetRef, Object valueRef) {
        this.target = targetRef;
        this.value = valueRef;
    }

    @Override
    public final void onBitmap(Bitmap inputBm) {
        Activity a = (Activity) target;
        View vI2 = (View) value;
        // Views must be changed on the main thread, so the update is posted with runOnUiThread.
        // ViewUpdateTask mode 0 gets the bitmap and the view.
        a.runOnUiThread(new ViewUpdateTask(0, inputBm, vI2));
    }

    @Override
    public final void onInputConfirmed(String input, boolean confirmed) {
        LightSettingsFragment outerRef = (LightSettingsFragment) target;
        String valueI3 = (String) value;
        int MODE_DEFAULT = LightSettingsFragment.MODE_DEFAULT;
        outerRef.getClass();
        String s2;
        if (confirmed) {
            // Any '#' the user typed is stripped and exactly one is prefixed, so "ff0000" and
            // "#ff0000" both become "#ff0000".
            s2 = "#" + input.replace("#", "");
            try {
                // parseColor throws on a malformed value, which jumps to the catch before either
                // key is written.
                Color.parseColor(s2);
                CacheManager.putValue("light_dist_color1", s2);
                outerRef.getActivity();
                CacheManager.putValue("light_dist_color", valueI3);
                outerRef.refreshPreview();
            } catch (Exception e) {
                DialogHelper.showAlert(outerRef.getActivity(), "提示", "颜色值格式错误", null);
                // Reopens the distance colour picker with the same value, so the user can enter
                // the colour again.
                outerRef.pickDistColor(valueI3);
            }
        }
    }
}
