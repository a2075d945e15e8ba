/*
 * On a tap on a backup row, takes the BackupInfo at the holder's current position and passes it,
 * tagged "click", to the selectListener of the BackupDialog reached through the adapter's
 * itemListener.
 */
package app.launcher.ui;

import android.view.View;

import com.calnotor.auto.model.BackupInfo;

import app.dialog2.BackupDialog;
import app.dialog2.SettingsCallback;

public final class BackupClickListener implements View.OnClickListener
{
    public final BackupAdapter adapter;
    public final BackupAdapter.BackupViewHolder holder;

    public BackupClickListener(BackupAdapter adapter, BackupAdapter.BackupViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;
        if (adapter.itemListener != null && position >= 0)
        {
            // Both casts below require itemListener to be a SettingsCallback whose target is a
            // BackupDialog; any other listener makes the tap throw ClassCastException.
            BackupInfo item = adapter.backups.get(position);
            ((BackupDialog) ((SettingsCallback) adapter.itemListener).target).selectListener.onBackupSelected("click", item);
        }
    }
}
