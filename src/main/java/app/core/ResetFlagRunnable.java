/*
 * Sets the owning controller's searching flag to false when run; nothing else.
 */
package app.core;

public final class ResetFlagRunnable implements Runnable {
    public final SearchMusicController owner;

    public ResetFlagRunnable(SearchMusicController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.searching = false;
    }
}
