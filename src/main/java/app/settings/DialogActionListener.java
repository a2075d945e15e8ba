package app.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;

import app.core.DialogHelper;
import app.core.CacheManager;
import app.settings.binding.ActivityViewBinding;

import com.calnotor.auto.application.App;

/**
 * One dialog listener shared by several screens. type decides what target is cast to: 0
 * BackupFragment.ClickHandler, 1 ActivityViewFragment.ClickHandler, 2
 * RestoreFragment.ClickHandler, anything else PermissionFragment.ClickHandler. A mismatched pair
 * throws ClassCastException.
 */
public final class DialogActionListener implements android.content.DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogActionListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String value;
        ClipboardManager clipboardManager;
        switch (this.type) {
            case 0: {
                BackupFragment backupFragment = ((BackupFragment.ClickHandler) target).owner;
                int unsetCode = BackupFragment.UNSET_CODE;
                // Type 0 ignores which button was pressed.
                backupFragment.handleDialogClick();
                return;
            }
            case 1: {
                ActivityViewFragment.ClickHandler handler = (ActivityViewFragment.ClickHandler) target;
                // On confirm the switch state is stored as "1" or "". Any other button unchecks
                // the switch and stores nothing.
                if (which == -1) {
                    if (((ActivityViewBinding) handler.owner.binding).switchAmapOverlap.isChecked()) {
                        value = "1";
                    } else {
                        value = "";
                    }
                    CacheManager.putValue("activity_view_amap_chongdie2", value);
                    handler.owner.applySettings();
                    return;
                }
                ((ActivityViewBinding) handler.owner.binding).switchAmapOverlap.setChecked(false);
                return;
            }
            case 2: {
                RestoreFragment.ClickHandler handler = (RestoreFragment.ClickHandler) target;
                if (which == -1) {
                    Activity activity = handler.owner.getActivity();
                    // Restoring needs a second confirmation, handled by ImportBackupListener.
                    DialogHelper.showChoiceDialog(activity, "再次确认", "最终确认,立即恢复所有数据?", new String[]{"取消", "立即恢复"}, new ImportBackupListener(handler));
                    return;
                }
                handler.getClass();
                return;
            }
            default: {
                PermissionFragment.ClickHandler handler = (PermissionFragment.ClickHandler) target;
                if (which == -1) {
                    clipboardManager = (ClipboardManager) handler.owner.getActivity().getSystemService("clipboard");
                } else {
                    handler.getClass();
                    return;
                }
                // Copies an adb grant command with App's tag in the package position. Only the
                // positive button reaches this line.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", "adb shell pm grant " + App.getInstance().tag + " android.permission.WRITE_SECURE_SETTINGS"));
                PermissionFragment fragment = handler.owner;
                int mode = PermissionFragment.DEFAULT_MODE;
                fragment.showToast("复制成功");
                return;
            }
        }
    }
}
