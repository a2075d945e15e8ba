package app.home;

public final class ReloadTaskD implements Runnable {
    public final HomeFragment3 host;

    /**
     * The int argument is ignored. Running this only calls startDefaultPanelApp on the host.
     */
    public ReloadTaskD(HomeFragment3 host, int ignoredCode) {
        this.host = host;
    }

    @Override
    public void run() {
        HomeFragment3.startDefaultPanelApp(host);
    }
}
