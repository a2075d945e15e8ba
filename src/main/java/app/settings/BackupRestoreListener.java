/*
 * Confirmation handler for restoring one backup: the positive button calls
 * AccountFragment.uploadBackup with the owning BackupListener's holder, the action "get", and this
 * backup's musb_id and musb_title; any other button does nothing further.
 */
package app.settings;

import android.content.DialogInterface;

import com.calnotor.auto.model.BackupInfo;

public final class BackupRestoreListener implements android.content.DialogInterface.OnClickListener {
    public final BackupListener owner;
    public final BackupInfo info;

    public BackupRestoreListener(BackupListener owner, BackupInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BackupListener listener = this.owner;
        BackupInfo backupInfo = this.info;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AccountFragment.uploadBackup(listener.holder, "get", backupInfo.musb_id, backupInfo.musb_title);
        } else {
            listener.getClass();
        }
    }
}
