package app.settings;

import com.calnotor.auto.model.BackupInfo;

import app.core.DialogHelper;
import app.dialog2.BackupDialog;
import app.dialog2.DialogClickListener3;
import app.dialog2.DialogOptionClickListener;
import app.dialog2.MultiCallbackHandler;

import com.calnotor.auto.activity.SetActivity;

/**
 * Receives a backup chosen in BackupDialog's "up" list (backing up) for AccountFragment.
 */
public final class BackupRestoreListener2 implements BackupDialog.BackupSelectListener {
    public final AccountFragment holder;

    public BackupRestoreListener2(AccountFragment paramAccountFragment) {
        this.holder = paramAccountFragment;
    }

    /**
     * A tap on "创建新备份" (id -1) asks for a title and uploads a new backup
     * (MultiCallbackHandler); a tap on an existing backup asks before overwriting it
     * (DialogOptionClickListener kind 1). A long press on an existing backup asks before deleting
     * it (DialogClickListener3). The placeholder row without an id does nothing.
     */
    @Override
    public final void onBackupSelected(String paramString, BackupInfo paramBackupInfo) {
        if (paramBackupInfo == null || paramBackupInfo.musb_id == null) {
            return;
        }
        boolean isNew = paramBackupInfo.musb_id.equals("-1");
        if (paramString.equals("click")) {
            if (isNew) {
                SetActivity.instance.getInputDialog().show("创建新备份", holder.text, "请输入备份名称", new MultiCallbackHandler(0, this));
            } else {
                DialogHelper.showChoiceDialog(holder.getActivity(), "提示", "确认覆盖备份\"" + paramBackupInfo.musb_title + "\"吗?", new String[]{"取消", "确认覆盖"}, new DialogOptionClickListener(1, this, paramBackupInfo));
            }
        } else if (paramString.equals("longclick") && !isNew) {
            DialogHelper.showChoiceDialog(holder.getActivity(), "提示", "确认删除备份\"" + paramBackupInfo.musb_title + "\"吗?", new String[]{"取消", "确认删除"}, new DialogClickListener3(1, this, paramBackupInfo));
        }
    }
}
