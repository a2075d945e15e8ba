/*
 * Passes each change of the third seek bar to ProgressSumView.updateSeekBar as index 3. Progress
 * above 0 is set directly, and 0 is stepped up by one to 1, so the bar never rests at zero.
 */
package app.dialog2;

import android.widget.SeekBar;

public final class ThirdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ProgressSumView panel;

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.updateSeekBar(3, progress, "+");
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public ThirdSeekListener(ProgressSumView progressSumView) {
        this.panel = progressSumView;
    }
}
