/*
 * Opens SetActivity from the static IndexActivity.instance when a dialog button other than the
 * positive one is pressed. The instance must be set, because a null one throws
 * NullPointerException.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.activity.WactivityView;

public final class SetActivityDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = WactivityView.DEFAULT_DISPLAY_FLAGS;
        // Every button other than the positive one opens SetActivity; positive does nothing
        // here.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            // The intent is explicit, naming SetActivity by class with IndexActivity as the
            // context.
            Intent intent = new Intent(IndexActivity.instance, SetActivity.class);
            IndexActivity.instance.startActivity(intent);
        }
    }
}
