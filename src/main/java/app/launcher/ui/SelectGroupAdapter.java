/*
 * Shows groups of SelectItem options. Each real row has a title and a nested three-column grid of
 * the group's sub-items, driven by its own SelectSubItemAdapter. Two null placeholder rows at the
 * end are drawn invisible. A sub-item tap runs through SelectSubItemClickListener and the
 * GroupSelectListener back to this adapter's `listener`, which must be a GroupChooseListener for
 * the choice to reach the dialog.
 */
package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项组
 */
public final class SelectGroupAdapter extends RecyclerView.Adapter {

    public List<SelectItem> items;
    public Context context;

    /**
     * Works on a copy of the caller's list with two null placeholders appended, so the caller's
     * list is left as it is.
     */
    public SelectGroupAdapter(Activity context, ArrayList<SelectItem> items) {
        this.context = context;
        this.items = new ArrayList<>(items);
        this.items.add(null);
        this.items.add(null);// 占位材料
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectGroupHolder(LayoutInflater.from(this.context).inflate(R.layout.item_select_group_item, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder poolViewHolder, int position) {

        SelectGroupHolder holder = ((SelectGroupHolder) poolViewHolder);

        // A placeholder keeps its space but is fully transparent. Alpha 0 does not stop touches,
        // so the no-op listeners take any taps on it.
        if (items.get(position) == null) {
            // 占位
            holder.itemView.setAlpha(0);
            holder.nameView.setText("占位");
            holder.itemView.setOnClickListener(new PlaceholderClickListener2());
            holder.itemView.setOnLongClickListener(new PlaceholderLongClickListener2());
            return;
        } else {
            // Alpha is restored because a recycled holder may last have shown a placeholder.
            holder.itemView.setAlpha(1);
            holder.nameView.setText(items.get(position).getText());

            // An empty title hides the text view (GONE), so the group shows no blank title line.
            // getText() must be non-null.
            if (items.get(position).getText().equals("")) {
                holder.nameView.setVisibility(View.GONE);
            } else {
                holder.nameView.setVisibility(View.VISIBLE);
            }

            // Each bind builds a new sub adapter and grid manager for this group. With 3 columns,
            // 7 sub-items fill rows of 3, 3 and 1.
            SelectSubItemAdapter adapter = new SelectSubItemAdapter(context, items.get(position).subList);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            holder.subList.setLayoutManager(manager);
            // Keeps up to 200 off-screen sub-item views without rebinding them.
            holder.subList.setItemViewCacheSize(200);
            holder.subList.setAdapter(adapter);

            // SelectSubItemClickListener reads this only when a tap happens, so setting it after
            // setAdapter still works for every tap.
            adapter.listener = new GroupSelectListener(this, position);

        }
    }
    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public final class SelectGroupHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RecyclerView subList;

        public SelectGroupHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_name);
            subList = itemView.findViewById(R.id.rc_select_list);
        }
    }
    /**
     * The group-level callback. While it is null, a sub-item tap still strips newlines from the
     * item's text but goes no further.
     */
    public OnGroupSelectListener listener;

    public interface OnGroupSelectListener {
    }
}
