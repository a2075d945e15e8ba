package app.home;

import app.core.GestureHelper;

public final class ForwardToViewCCallback implements GestureHelper.ActionCallback {
    public final HomeFragment3 host;

    public ForwardToViewCCallback(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public void onAction(String s) {
        HomeFragment3 host = this.host;

        // Forwards each gesture action string to runPanelGesture with the left car view.
        HomeFragment3.runPanelGesture(host, s, host.carViewLeft);
    }
}
