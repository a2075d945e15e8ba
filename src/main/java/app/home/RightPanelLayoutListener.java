/*
 * One-shot global layout listener that stores the right panel's height in panelHeight, then calls
 * U on the right panel with restore true. U still runs if removal or measuring throws.
 */
package app.home;

import android.view.ViewTreeObserver;

public final class RightPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeFragment3 host;

    public RightPanelLayoutListener(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        try {
            host.rightPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            host.panelHeight = host.rightPanel.getHeight();
            host.U(host.rightPanel, true);
        } catch (Exception e) {
            host.U(host.rightPanel, true);
        }
    }
}
