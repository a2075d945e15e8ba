/*
 * Saves the given package name as the bound music app in the cache, clears its description, then
 * refreshes the binding.
 */
package app.core;

public final class BindMusicAppTask implements Runnable {
    public final String packageName;

    public BindMusicAppTask(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        CacheManager.putValue("binding_music_app_packname", this.packageName);
        CacheManager.putValue("binding_music_app_desc", "");
        AutoNaviHelper.refreshMusicBinding();
    }
}
