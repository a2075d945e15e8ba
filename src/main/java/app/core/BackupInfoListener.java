package app.core;

import app.dialog2.BackupDialog;

import com.calnotor.auto.model.BackupInfo;

public final class BackupInfoListener implements BackupDialog.BackupSelectListener {
	/** A picked backup is fetched from the account and applied (BackupManager message 1). */
	@Override
	public final void onBackupSelected(String type, BackupInfo info) {
		BackupManager.fetchBackup(info.musb_id, info.musb_title, "");
	}
}
