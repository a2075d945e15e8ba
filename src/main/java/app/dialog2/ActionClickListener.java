/*
 * Routes a click to one of two dialog views, chosen by the integer action. Action 0 casts the
 * target to ProgressSumView and steps its seek bar. Any other value casts it to SliderDialog and
 * confirms the slider value.
 */
package app.dialog2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.core.AppHelper;

public final class ActionClickListener implements View.OnClickListener {
    public final RelativeLayout target;
    public final int action;

    public ActionClickListener(RelativeLayout target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ProgressSumView progressSumView = (ProgressSumView) target;
                progressSumView.updateSeekBar(1, -1, "+");
                break;
            default:
                SliderDialog sliderDialog = (SliderDialog) target;
                // The value is passed on only when it reaches minValue. Below it, a toast shows
                // the limit and the dialog stays visible, so the listener never sees a value under
                // the minimum.
                if (sliderDialog.slider.getProgress() < sliderDialog.minValue) {
                    Toast.makeText(sliderDialog.activity, "不能低于" + sliderDialog.minValue, Toast.LENGTH_LONG).show();
                } else {
                    sliderDialog.dialogApp.setVisibility(View.GONE);
                    AppHelper.onDialogHidden();
                    if (sliderDialog.confirmListener != null) {
                        sliderDialog.confirmListener.onValueConfirmed(sliderDialog.slider.getProgress());
                    }
                }
                break;
        }
    }
}
