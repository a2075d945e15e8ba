/*
 * When run, calls the host's S with offset 0, but only once pagePanel exists.
 */
package app.home;

public final class ClearPanelTaskL implements Runnable {
    public final HomeFragment3 host;

    public ClearPanelTaskL(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.pagePanel == null) return;
        host.S(0);
    }
}
