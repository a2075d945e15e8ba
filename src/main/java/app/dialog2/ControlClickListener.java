/*
 * Handles clicks whose action depends on the kind given at construction; owner is cast to the
 * matching type on each click. Kind 0 adds the scale step to bars 1, 2 and 3 of a ProgressSumView,
 * and kind 1 closes an IconPickerDialog without opening anything. Kind 2 hides a SelectDialog,
 * kind 3 lowers a SliderDialog by one, and any other kind refreshes a FloatMapWidget.
 */
package app.dialog2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.core.AutoNaviHelper;

import com.calnotor.auto.widget.FloatMapWidget;

public final class ControlClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewGroup owner;

    public ControlClickListener(ViewGroup owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProgressSumView sum = (ProgressSumView) this.owner;
                // If scaleFactor is fractional, the int cast truncates toward zero, so 2.7 gives a
                // step of 2 and 0.9 gives 0.
                int step = (int) sum.scaleFactor;
                sum.updateSeekBar(1, step, "+");
                sum.updateSeekBar(2, step, "+");
                sum.updateSeekBar(3, step, "+");
                return;
            case 1:
                IconPickerDialog picker = (IconPickerDialog) this.owner;
                picker.iconGrid.removeAllViews();
                picker.dialogApp.setVisibility(View.GONE);
                AutoNaviHelper.onOverlayHidden();
                return;
            case 2:
                ((SelectDialog) this.owner).dialogContainer.setVisibility(View.GONE);
                AutoNaviHelper.onOverlayHidden();
                return;
            case 3:
                SliderDialog dialog = (SliderDialog) this.owner;
                // ProgressBar.getMin exists only from API 26, so older versions compare with the
                // dialog's own minValue instead. Both branches stop decreasing at that lower
                // bound.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (dialog.slider.getProgress() > dialog.slider.getMin()) {
                        dialog.slider.setProgress(dialog.slider.getProgress() - 1);
                    }
                } else if (dialog.slider.getProgress() > dialog.minValue) {
                    dialog.slider.setProgress(dialog.slider.getProgress() - 1);
                }
                return;
            default:
                FloatMapWidget map = (FloatMapWidget) this.owner;
                int defaultIndex = FloatMapWidget.DEFAULT_INDEX;
                map.refresh();
                return;
        }
    }
}
