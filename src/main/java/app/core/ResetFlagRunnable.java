package app.core;

public final class ResetFlagRunnable implements Runnable {
    public final KeyEventReceiver owner;

    public ResetFlagRunnable(KeyEventReceiver owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The same reset SearchMusicTask performs on failure.
        this.owner.registered = false;
    }
}
