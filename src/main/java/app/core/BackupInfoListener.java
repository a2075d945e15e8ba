package app.core;

import app.dialog2.BackupDialog;

import com.calnotor.auto.model.BackupInfo;

public final class BackupInfoListener implements BackupDialog.BackupSelectListener {
	@Override
	public final native void a(String name, BackupInfo info);
}
