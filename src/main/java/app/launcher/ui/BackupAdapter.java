/*
 * Lists BackupInfo entries as RecyclerView rows showing a title and an optional time, with the
 * current marker and VIP icon hidden. Each bind attaches a tap listener and a long-press listener
 * bound to the holder. The long-press listener reads longClickListener at event time and hands the
 * pressed entry to the dialog behind it.
 */
package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.BackupInfo;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

public final class BackupAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The list is held by reference, so the owner's changes to it show up when the rows are next
     * bound.
     */
    public List<BackupInfo> backups;

    public BackupItemCallback itemListener;
    /**
     * BackupLongClickListener casts this object to ActionCallback and its target to BackupDialog.
     * Any other kind of object set here fails with a ClassCastException on long press.
     */
    public BackupLongClickCallback longClickListener;

    public BackupAdapter(Activity context, ArrayList<BackupInfo> backups) {
        this.context = context;
        this.backups = backups;
    }

    /**
     * A row shows the backup's title and time; the "创建新备份" row (musb_id "-1") and the default
     * item have no time. Tap and long press go to BackupClickListener/BackupLongClickListener.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackupViewHolder viewHolder = (BackupViewHolder) holder;
        BackupInfo info = backups.get(position);
        viewHolder.nameView.setText(info.musb_title);
        viewHolder.packageView.setText(info.musb_addtime);
        // A null or empty addtime hides the time line. Otherwise the line is set visible again,
        // because a recycled holder may have hidden it for an earlier row.
        viewHolder.packageView.setVisibility(info.musb_addtime == null || info.musb_addtime.equals("") ? View.GONE : View.VISIBLE);
        viewHolder.currentView.setVisibility(View.GONE);
        viewHolder.vipIconView.setVisibility(View.GONE);
        // Listeners keep the holder rather than the position, so each one resolves its row when
        // the event happens.
        viewHolder.itemView.setOnClickListener(new BackupClickListener(this, viewHolder));
        viewHolder.itemView.setOnLongClickListener(new BackupLongClickListener(this, viewHolder));
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return backups == null ? 0 : backups.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_backup, parent, false);
        return new BackupViewHolder(view);
    }

    public final class BackupViewHolder extends RecyclerView.ViewHolder {
        public TextView currentView;
        public TextView nameView;
        public TextView packageView;
        public ImageView iconRightView;
        public ImageView vipIconView;

        public BackupViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.app_name);
            this.currentView = view.findViewById(R.id.app_current);
            this.packageView = view.findViewById(R.id.app_packname);
            this.iconRightView = view.findViewById(R.id.icon_right);
            this.vipIconView = view.findViewById(R.id.icon_vip);
        }
    }

    /**
     * Neither marker interface declares methods. Whatever object is assigned is reached through
     * casts in the listeners.
     */
    public interface BackupItemCallback {}
    public interface BackupLongClickCallback {}
}
