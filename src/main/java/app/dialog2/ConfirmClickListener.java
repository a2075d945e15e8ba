/*
 * Confirmation click handler shared by two cases, chosen by mode: binding an app through the
 * chooser, or deleting a backup. The two stored objects are cast only when a button is clicked. A
 * pair that does not match the mode fails there with ClassCastException.
 */
package app.dialog2;

import android.content.DialogInterface;

import app.settings.AccountFragment;
import app.settings.BackupListener;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.BackupInfo;

/**
 * Only the positive button acts. mode 0 expects AppChooserView plus AppInfo and saves to
 * "quick_app_list". Any other mode expects BackupListener plus BackupInfo and deletes that backup.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Only 0 is tested; every other value takes the backup branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * first and second are stored untyped; their types must fit the mode as described above.
     */
    public ConfirmClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                AppChooserView appChooserView = (AppChooserView) this.first;
                AppInfo appInfo = (AppInfo) this.second;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // Saving and then reloading keeps the chooser's list in step with the stored
                    // value.
                    appChooserView.saveApp(appInfo, "quick_app_list");
                    appChooserView.loadApps();
                    return;
                }
                appChooserView.getClass();
                return;
            default:
                BackupListener wu = (BackupListener) this.first;
                BackupInfo queryVoiceBackup = (BackupInfo) this.second;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // The backup is named by its musb_id and removed through the holder kept on
                    // the listener.
                    AccountFragment.deleteBackup(wu.holder, queryVoiceBackup.musb_id);
                    return;
                } else {
                    wu.getClass();
                    return;
                }
        }
    }
}
