package app.settings;

import com.calnotor.auto.model.BackupInfo;

import app.core.DialogHelper;
import app.dialog2.BackupDialog;

/**
 * Receives the backup picked in BackupDialog's "down" list (restoring) for AccountFragment.
 */
public final class BackupListener implements BackupDialog.BackupSelectListener {
    public final AccountFragment holder;

    public BackupListener(AccountFragment paramAccountFragment) {
        this.holder = paramAccountFragment;
    }

    /**
     * A tap asks before restoring the backup (BackupRestoreListener fetches and applies it); a
     * long press asks before deleting it (dialog2.ConfirmClickListener). The placeholder row
     * without an id does nothing.
     */
    @Override
    public final void onBackupSelected(String paramString, BackupInfo paramBackupInfo) {
        if (paramBackupInfo == null || paramBackupInfo.musb_id == null) {
            return;
        }
        if (paramString.equals("click")) {
            DialogHelper.showChoiceDialog(holder.getActivity(), "提示", "确认恢复备份\"" + paramBackupInfo.musb_title + "\"吗?将覆盖本地设置", new String[]{"取消", "立即恢复"}, new BackupRestoreListener(this, paramBackupInfo));
        } else if (paramString.equals("longclick")) {
            DialogHelper.showChoiceDialog(holder.getActivity(), "提示", "确认删除备份\"" + paramBackupInfo.musb_title + "\"吗?", new String[]{"取消", "确认删除"}, new app.dialog2.ConfirmClickListener(1, this, paramBackupInfo));
        }
    }
}
