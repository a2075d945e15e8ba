/*
 * When the positive button is pressed, clears the main, music, backup and temp caches and wipes
 * the mcar_cache_temp shared preferences. It also empties the Glide and ImageLoader memory caches
 * and flags the home activity before showing a toast. Other buttons do nothing.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.core.CacheManager;
import com.bumptech.glide.Glide;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

public final class RestoreCacheListener implements DialogInterface.OnClickListener {

    public final SetOtherClickListener owner;

    public RestoreCacheListener(SetOtherClickListener listener) {
        owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SetOtherClickListener listener = owner;

        if (which == DialogInterface.BUTTON_POSITIVE) {
            //清除所有缓存
            CacheManager.clearCache();
            CacheManager.clearMusicCache();
            CacheManager.clearBackups();
            // The preferences file is opened with MODE_MULTI_PROCESS and cleared with apply, which
            // updates memory at once and writes to disk asynchronously.
            SharedPreferences sharedPreferences2 = App.getInstance().getSharedPreferences("mcar_cache_temp", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor edit2 = sharedPreferences2.edit();
            edit2.clear();
            edit2.apply();
            CacheManager.clearTemp();
            Glide.get(listener.fragment.getActivity()).clearMemory();
            ImageLoader s = ImageLoader.getInstance();
            s.clearMemoryCache();
            s.getMemoryCache().clear();
            // The ClearCacheAltTask thread starts only when this runs on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new ClearCacheAltTask(listener, s)).start();
            }

            if (IndexActivity.instance != null) {
                IndexActivity indexActivity = IndexActivity.instance;
                // initBindings is set only when a home activity instance exists.
                indexActivity.initBindings = true;
            }

            Toast.makeText(listener.fragment.getActivity() , "恢复成功" , Toast.LENGTH_LONG).show();
        }
    }
}
