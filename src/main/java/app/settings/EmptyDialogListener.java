/*
 * A dialog click listener that does nothing for any button.
 */
package app.settings;

import android.content.DialogInterface;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface arg1, int arg2) {
    }
}
