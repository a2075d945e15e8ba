/*
 * Sets the host's statusCode to "1" when run; any exception is swallowed.
 */
package app.home;

public final class ResetStatusTask implements Runnable {
    public final HomeFragment3 host;

    public ResetStatusTask(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            host.statusCode = "1";
        } catch (Exception re) {}
    }
}
