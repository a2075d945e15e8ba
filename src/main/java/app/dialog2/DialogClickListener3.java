/*
 * Answers a yes/no dialog for one of two callers chosen by mode, and only the positive button
 * acts. Mode 0 comes from the app chooser's hidden list: it clears the app's hide_app_ setting,
 * flags the index for refresh and reloads the chooser. Any other mode treats target as a backup
 * restore listener and deletes the backup with the given id.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.widget.Toast;

import app.core.CacheManager;

import app.settings.AccountFragment;
import app.settings.BackupRestoreListener2;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.BackupInfo;

import java.util.ArrayList;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public DialogClickListener3(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                AppChooserView chooserView = ((AppChooserView.LoadAppsThread.ShowAppsTask) target).getChooser();
                AppInfo appInfo = (AppInfo) data;

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    CacheManager.putValue("hide_app_" + appInfo.getApp_packname(), "");
                    CacheManager.putValue("refresh_index_app","1");
                    IndexActivity activity = IndexActivity.instance;
                    if(activity != null){
                        // Empty lists make the chooser loader's size check fail, so the next load
                        // rescans packages and the restored app shows up.
                        activity.installedApps = new ArrayList<>();
                        activity.hiddenApps = new ArrayList<>();
                    }
                    Toast.makeText(chooserView.activity, "恢复成功", Toast.LENGTH_LONG).show();
                    chooserView.loadApps();
                }
                break;
            default:
                BackupRestoreListener2 restoreListener2 = (BackupRestoreListener2) target;
                BackupInfo backupInfo = (BackupInfo) data;

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    AccountFragment.deleteBackup(restoreListener2.holder, backupInfo.musb_id);
                }
                break;
        }
    }
}
