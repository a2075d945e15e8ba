/*
 * One-shot global layout listener that stores the left panel's height in panelHeight, then calls U
 * on the left panel with restore true. U still runs if removal or measuring throws.
 */
package app.home;

import android.view.ViewTreeObserver;

public final class LeftPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeFragment3 host;

    public LeftPanelLayoutListener(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        try {
            host.leftPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            host.panelHeight = host.leftPanel.getHeight();
            host.U(host.leftPanel, true);
        } catch (Exception e) {
            host.U(host.leftPanel, true);
        }
    }
}
