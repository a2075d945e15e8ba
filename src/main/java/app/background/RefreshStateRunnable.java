package app.background;

public final class RefreshStateRunnable implements Runnable {

    public final MediaSessionManager manager;

    public RefreshStateRunnable(MediaSessionManager manager) {
        this.manager = manager;
    }

    /**
     * Lets startPoll() be posted to a Handler or an executor.
     */
    @Override
    public void run() {
        manager.startPoll();
    }
}
