package app.settings;

import app.cache.CacheClearable;

// 清除缓存任务
public final class ClearCacheAltTask implements Runnable {
    public final SetOtherClickListener listener;
    public final CacheClearable cacheClearable;

    public ClearCacheAltTask(SetOtherClickListener listener, CacheClearable cacheClearable) {
        this.listener = listener;
        this.cacheClearable = cacheClearable;
    }

    @Override
    public final void run() {
        // Same two steps, in the same order, as ClearCacheTask: the Glide call, then clear().
        com.bumptech.glide.b_2.d(listener.fragment.getActivity()).b();
        cacheClearable.clear();
    }
}
