package app.settings;

import com.calnotor.auto.model.BackupInfo;

import app.dialog2.BackupDialog;

/**
 * Receives the backup picked in BackupDialog for AccountFragment. A native method handles the
 * selection.
 */
public final class BackupListener implements BackupDialog.BackupSelectListener {
    public final AccountFragment holder;

    public BackupListener(AccountFragment paramAccountFragment) {
        this.holder = paramAccountFragment;
    }

    @Override
    public final native void onBackupSelected(String paramString, BackupInfo paramBackupInfo);
}
