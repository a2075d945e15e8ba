package app.settings;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

// 清除缓存任务
public final class ClearCacheAltTask implements Runnable {
    public final SetOtherClickListener listener;
    public final ImageLoader cacheClearable;

    public ClearCacheAltTask(SetOtherClickListener listener, ImageLoader cacheClearable) {
        this.listener = listener;
        this.cacheClearable = cacheClearable;
    }

    @Override
    public final void run() {
        // Same two steps, in the same order, as ClearCacheTask: the Glide disk-cache clear, then clearDiskCache().
        Glide.get(listener.fragment.getActivity()).clearDiskCache();
        cacheClearable.clearDiskCache();
    }
}
