package app.ui;

import com.calnotor.auto.widget.MusicLrcWidget;

public final class MusicLrcResetRunnable implements Runnable {

    public final MusicLrcWidget widget;

    public MusicLrcResetRunnable(MusicLrcWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // This acts only when a single tap is still waiting (a double tap cleared lastTapTime).
        // Clearing it first makes a repeated run a no-op.
        if (widget.lastTapTime > 0L) {
            widget.lastTapTime = 0L;
            widget.refreshLrc(false);
        }
    }
}
