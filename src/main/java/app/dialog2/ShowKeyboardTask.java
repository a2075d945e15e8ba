package app.dialog2;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, scheduled 300 ms after ColorInputDialog.show. It asks for the
 * keyboard on the main color field.
 */
public final class ShowKeyboardTask extends TimerTask {
    public final ColorInputDialog dialog;

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        ((InputMethodManager) dialog.activity.getSystemService("input_method")).showSoftInput(dialog.mainColorInput, 1);
    }

    public ShowKeyboardTask(ColorInputDialog dialog) {
        this.dialog = dialog;
    }
}
