package app.core;

import android.content.Context;

import java.util.HashMap;

/**
 * Loads images or lists for floating widgets on background threads, caching each by key.
 */
public final class ImageLoader {

    public HashMap bitmapCache = new HashMap();

    public HashMap listCache = new HashMap();

    public Context context;

    public String path;

    public interface LoadCallback {
    }

    public ImageLoader(Context context, String str) {
        this.context = context;
        this.path = str;
    }

    /**
     * Every call starts a new thread. Nothing here merges duplicate requests for the same key.
     */
    public final void load(
            Boolean bool,
            String str,
            int i,
            int i2,
            int i3,
            int i4,
            int i5,
            AddViewTask addViewTask) {
        new Thread(
                new ImageRequestTask(
                        this, bool, str, this.context, this.path, i, i2, i3, i4, i5, addViewTask
                )
        ).start();
    }

}
