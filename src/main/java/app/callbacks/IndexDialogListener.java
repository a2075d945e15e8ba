/*
 * Forwards a dialog button press to IndexActivity.onTagDialogClick with the activity and the tag
 * captured at construction, so one static handler can serve dialogs for different tags.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.calnotor.auto.activity.IndexActivity;

public final class IndexDialogListener implements DialogInterface.OnClickListener {
    public final IndexActivity activity;
    public final String tag;

    public IndexDialogListener(IndexActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IndexActivity.onTagDialogClick(this.activity, this.tag, which);
    }
}
