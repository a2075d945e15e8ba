/*
 * Handles a long press on a backup row by passing the pressed BackupInfo to the selection listener
 * of the BackupDialog behind the adapter's long-click callback.
 */
package app.launcher.ui;

import android.view.View;

import app.dialog2.ActionCallback;
import app.dialog2.BackupDialog;

import com.calnotor.auto.model.BackupInfo;

public final class BackupLongClickListener implements View.OnLongClickListener {

    public final BackupAdapter adapter;
    public final BackupAdapter.BackupViewHolder holder;

    public BackupLongClickListener(BackupAdapter adapter, BackupAdapter.BackupViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public  boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        View view = holder.itemView;
        BackupAdapter.BackupLongClickCallback callback = adapter.longClickListener;
        // The callback must be an ActionCallback whose target is a BackupDialog. The item goes to
        // that dialog's selectListener tagged "longclick", and the long press is consumed either
        // way.
        if (callback != null && position >= 0) {
            BackupInfo info = adapter.backups.get(position);
            ((BackupDialog) ((ActionCallback) callback).target).selectListener.onBackupSelected("longclick", info);
        }
        return true;
    }
}
