/*
 * Forwards a choice in a permission dialog to the static IndexActivity.onPermissionChosen, passing
 * the activity, the dialog's item strings and the index Android reports as clicked.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.calnotor.auto.activity.IndexActivity;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final IndexActivity activity;
    public final String[] items;
    public PermissionDialogListener(IndexActivity indexActivity, String[] strArr) {
        this.activity = indexActivity;
        this.items = strArr;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        IndexActivity.onPermissionChosen(this.activity, this.items, which);
    }
}
