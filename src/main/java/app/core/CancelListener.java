/*
 * Turns a dialog cancel into a click: onCancel passes the dialog and -1
 * (DialogInterface.BUTTON_POSITIVE) to the wrapped listener, or does nothing when it is null.
 */
package app.core;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final DialogInterface.OnClickListener listener;

    public CancelListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onClick(dialog, -1);
        }
    }
}
