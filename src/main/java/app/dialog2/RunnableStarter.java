/*
 * When run, starts a new ProvidersLoadThread of the held WidgetChooseDialog; each run starts
 * another thread.
 */
package app.dialog2;

public final class RunnableStarter implements Runnable {
    public final WidgetChooseDialog wd;

    public RunnableStarter(WidgetChooseDialog manager) {
        this.wd = manager;
    }

    @Override
    public final void run() {
        wd.new ProvidersLoadThread().start();
    }
}
