/*
 * Mirrors a SliderDialog's seek bar progress into its number text and, when a change listener is
 * set, passes the current progress on with the tag change.
 */
package app.dialog2;

import android.widget.SeekBar;

import app.home.ValueInputCallback;

/**
 * 滑动条对话框的进度变化监听器
 */
public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final SliderDialog sliderDialog;

    /**
     * 默认构造函数
     */
    public SliderChangeListener(SliderDialog sliderDialog) {
        this.sliderDialog = sliderDialog;
    }

    /**
     * 进度条拖动完成事件监听器
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 进度条开始拖动事件监听器
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 进度条进度改变事件监听器
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes too, such as setProgress in showSliderWithTip, because
        // fromUser is not checked.
        sliderDialog.valueText.setText(String.valueOf(progress));

        if (sliderDialog.changeListener != null) {
            // The bar's progress equals progress here; the listener must be a ValueInputCallback
            // for the cast below.
            int pro = sliderDialog.slider.getProgress();
            ((ValueInputCallback) sliderDialog.changeListener).applyWidthChange(pro, "change");
        }
    }
}
