package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

/**
 * Worker-thread body of ImageLoader.load. It caches results by key. On failure it removes the key
 * from pendingTasks, and on success it posts view creation to the manager's handler instead of
 * touching views here.
 */
public final class ImageRequestTask implements Runnable {

    public final ImageLoader imageLoader;

    public final Boolean asList;

    public final String key;

    public final Context context;

    public final String path;

    public final int width;

    public final int height;

    public final int offsetX;

    public final int offsetY;

    public final int scale;

    public final ImageLoader.LoadCallback loadCallback;

    /**
     * loadCallback is always an AddViewTask, so the casts in run cannot fail.
     */
    public ImageRequestTask(ImageLoader imageLoader, Boolean bool, String str, Context context, String str2, int i, int i2, int i3, int i4, int i5,
                     AddViewTask loadCallback) {
        this.imageLoader = imageLoader;
        this.asList = bool;
        this.key = str;
        this.context = context;
        this.path = str2;
        this.width = i;
        this.height = i2;
        this.offsetX = i3;
        this.offsetY = i4;
        this.scale = i5;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        ImageLoader imageLoader = this.imageLoader;
        Boolean bool = this.asList;
        String str = this.key;
        Context context = this.context;
        int i = this.width;
        int i2 = this.height;
        int i3 = this.offsetX;
        int i4 = this.offsetY;
        int i5 = this.scale;
        ImageLoader.LoadCallback loadCallback = this.loadCallback;
        // In list mode the result is a list, which goes through listCache. Otherwise a Bitmap goes
        // through bitmapCache.
        if (bool.booleanValue()) {
            List list = (List) imageLoader.listCache.get(str);
            if (list == null) {
                // in list mode the native call leaves its result in lastResult
                NativeImageOps.a(bool, context, this.path, i, i2, i3, i4, i5);
                list = NativeImageOps.lastResult;
                // Null results are not cached, so the next request for the same key calls the
                // native code again.
                if (list != null) {
                    imageLoader.listCache.put(str, list);
                }
            }
            AddViewTask addViewTask = (AddViewTask) loadCallback;
            // Exactly four elements are required. Any other size counts as failure, just like
            // null.
            if (list == null || list.size() != 4) {
                addViewTask.manager.pendingTasks.remove(addViewTask.key);
                return;
            }
            Handler handler = addViewTask.manager.handler;
            int i6 = addViewTask.extraX;
            int i7 = addViewTask.extraY;
            handler.post(new CreateWidgetsRunnable(addViewTask, i6, i7, addViewTask.key, addViewTask.views, list));
            return;
        }

        Bitmap bitmap = (Bitmap) imageLoader.bitmapCache.get(str);
        if (bitmap == null) {
            // The int scale is widened to the float parameter.
            bitmap = NativeImageOps.a(bool, context, this.path, i, i2, i3, i4, i5);
            if (bitmap != null) {
                imageLoader.bitmapCache.put(str, bitmap);
            }
        }
        AddViewTask addViewTask3 = (AddViewTask) loadCallback;
        if (bitmap == null) {
            addViewTask3.manager.pendingTasks.remove(addViewTask3.key);
            return;
        }
        Handler handler2 = addViewTask3.manager.handler;
        int i8 = addViewTask3.right;
        int i9 = addViewTask3.left;
        int i10 = addViewTask3.bottom;
        int i11 = addViewTask3.top;
        View view = addViewTask3.container;
        String str4 = addViewTask3.key;
        WindowManager.LayoutParams params = addViewTask3.params;
        handler2.post(new AddWidgetRunnable(addViewTask3, i8, i9, i10, i11, view, str4, params, bitmap));
    }
}
