/*
 * Dialog button listener that ignores its constructor argument and does nothing when clicked;
 * AccountFragment uses it for the member-rights alert.
 */
package app.settings;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public EmptyDialogClickListener(int t) {

    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
