package app.settings;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 清除缓存任务类
 * 实现Runnable接口，执行缓存清理操作
 */
public final class ClearCacheTask implements Runnable {
    // 监听器
    public final SetOtherClickListener listener;
    // 缓存清理接口
    public final ImageLoader cacheClearable;

    /**
     * 构造函数
     * @param listener 点击事件监听器
     * @param cacheClearable 缓存清理接口
     */
    public ClearCacheTask(SetOtherClickListener listener, ImageLoader cacheClearable) {
        this.listener = listener;
        this.cacheClearable = cacheClearable;
    }

    /**
     * 执行缓存清理操作
     */
    @Override
    public final void run() {
        // The Glide disk-cache clear runs before cacheClearable.clearDiskCache() and takes the fragment's activity,
        // which is null once the fragment is detached.
        Glide.get(listener.fragment.getActivity()).clearDiskCache();
        cacheClearable.clearDiskCache();
    }
}
