/*
 * Dialog button handler whose onClick reads IndexActivity.instance into a local and takes no
 * further action.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.calnotor.auto.activity.IndexActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        IndexActivity current = IndexActivity.instance;
    }
}
