package app.home;

import app.core.GestureHelper;

public final class ForwardToViewBCallback implements GestureHelper.ActionCallback {
    public final HomeFragment3 host;

    public ForwardToViewBCallback(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public void onAction(String s) {
        HomeFragment3 host = this.host;

        // Forwards each gesture action string to runPanelGesture with the default car view.
        HomeFragment3.runPanelGesture(host, s, host.carViewDefault);
    }
}
