package app.ui;

import com.calnotor.auto.widget.MusicLrcWidget;

public final class MusicLrcResetRunnable implements Runnable {

    public final MusicLrcWidget widget;

    public MusicLrcResetRunnable(MusicLrcWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // This acts only when a pending time is set. Clearing it first makes a repeated run a
        // no-op.
        if (widget.pendingTime > 0L) {
            widget.pendingTime = 0L;
            widget.refreshLrc(false);
        }
    }
}
