package app.home;

import app.core.GestureHelper;

public final class ForwardToViewECallback implements GestureHelper.ActionCallback {
    public final HomeFragment3 host;

    public ForwardToViewECallback(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public void onAction(String s) {
        HomeFragment3 host = this.host;

        // Forwards each gesture action string to runPanelGesture with the right car view.
        HomeFragment3.runPanelGesture(host, s, host.carViewRight);
    }
}
