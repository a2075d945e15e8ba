/*
 * VirtualDisplay.Callback whose pause, resume and stop overrides are all empty, so display state
 * changes trigger nothing.
 */
package app.callbacks;

import android.hardware.display.VirtualDisplay;

public final class DisplayCallback extends VirtualDisplay.Callback {
    @Override
    public final void onPaused() {
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onStopped() {
    }
}
