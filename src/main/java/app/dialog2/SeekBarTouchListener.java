/*
 * When the finger lifts, passes the slider's progress together with "focus" to the dialog's change
 * listener.
 */
package app.dialog2;

import android.view.MotionEvent;
import android.view.View;

import app.home.ValueInputCallback;

final public class SeekBarTouchListener implements View.OnTouchListener {
    public final SliderDialog owner;

    public SeekBarTouchListener(SliderDialog manager) {
        this.owner = manager;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SliderDialog slider = this.owner;
        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            SliderDialog.OnSliderChangeListener l = slider.changeListener;
            // The listener must also implement ValueInputCallback, or the cast throws
            // ClassCastException.
            if (l != null) {
                int currentValue = slider.slider.getProgress();
                ((ValueInputCallback) l).applyWidthChange(currentValue,
                        "focus"
                );
            }
        }
        // Returning false lets the seek bar still handle the touch itself.
        return false;
    }
}
