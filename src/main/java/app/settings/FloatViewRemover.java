package app.settings;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatViewRemover implements Runnable {

    @Override
    public final void run() {
        FloatButtonService fbs = FloatButtonService.instance;
        if (fbs != null) {
            // lightDashView is released before it is removed from its window manager.
            if (fbs.lightDashView != null && fbs.lightDashWindowManager != null) {
                try {
                    fbs.lightDashView.release();
                    // If removeView throws, the exception is ignored and lightDashView keeps its
                    // reference.
                    fbs.lightDashWindowManager.removeView(fbs.lightDashView);
                    fbs.lightDashView = null;
                } catch (Exception ignored) {
                }
            }
            // The remaining views are detached whether or not lightDashView existed.
            FloatButtonService.instance.detachViews();
        }
    }
}
