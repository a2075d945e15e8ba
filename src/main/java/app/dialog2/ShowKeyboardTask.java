/*
 * Scheduled by ColorInputDialog.show to raise the soft keyboard for the main color field once the
 * delay passes. It runs on the Timer's thread, not the UI thread.
 */
package app.dialog2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

public final class ShowKeyboardTask extends TimerTask {
    public final ColorInputDialog dialog;

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        ((InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(dialog.mainColorInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public ShowKeyboardTask(ColorInputDialog dialog) {
        this.dialog = dialog;
    }
}
