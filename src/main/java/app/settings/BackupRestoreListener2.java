package app.settings;

import com.calnotor.auto.model.BackupInfo;

import app.dialog2.BackupDialog;

/**
 * Receives a backup chosen in BackupDialog for AccountFragment. A native method handles the
 * choice.
 */
public final class BackupRestoreListener2 implements BackupDialog.BackupSelectListener {
    public final AccountFragment holder;

    public BackupRestoreListener2(AccountFragment paramAccountFragment) {
        this.holder = paramAccountFragment;
    }

    @Override
    public final native void onBackupSelected(String paramString, BackupInfo paramBackupInfo);
}
