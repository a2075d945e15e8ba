package app.settings;

import com.calnotor.auto.service.FloatButtonService;

public final class FloatViewRemover implements Runnable {

    @Override
    public final void run() {
        FloatButtonService fbs = FloatButtonService.instance;
        if (fbs != null) {
            // panelViewB is released before it is removed from its window manager.
            if (fbs.panelViewB != null && fbs.windowManagerB != null) {
                try {
                    fbs.panelViewB.release();
                    // If removeView throws, the exception is ignored and panelViewB keeps its
                    // reference.
                    fbs.windowManagerB.removeView(fbs.panelViewB);
                    fbs.panelViewB = null;
                } catch (Exception ignored) {
                }
            }
            // The remaining views are detached whether or not panelViewB existed.
            FloatButtonService.instance.detachViews();
        }
    }
}
