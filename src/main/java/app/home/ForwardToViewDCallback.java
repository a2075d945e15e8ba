package app.home;

import app.core.GestureHelper;

public final class ForwardToViewDCallback implements GestureHelper.ActionCallback {
    public final HomeFragment3 host;

    public ForwardToViewDCallback(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public void onAction(String s) {
        HomeFragment3 host = this.host;

        // Forwards each gesture action string to runPanelGesture with the center car view.
        HomeFragment3.runPanelGesture(host, s, host.carViewCenter);
    }
}
