/*
 * Runnable with an empty run body, so running it changes nothing.
 */
package app.callbacks;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {}
}
