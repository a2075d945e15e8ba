/*
 * Shows a flat list of SelectItem options as CustomRadioButton rows. Each row's checked state
 * follows the item's `checked` flag, and showCheckbox shows or hides the checkbox for every row.
 * Two trailing null placeholders are drawn as invisible rows that ignore taps. Taps and long
 * presses on real rows go to SelectItemClickListener and SelectItemLongClickListener, created on
 * each bind with this adapter and the holder.
 */
package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;

import java.util.ArrayList;
import java.util.List;

public final class SelectItemAdapter extends RecyclerView.Adapter {

    public List<SelectItem> items;
    public boolean showCheckbox = false;
    public Context context;

    /**
     * Works on a copy of the caller's list with two nulls appended, so the caller's list is left
     * as it is (it may be immutable) and positions match it.
     */
    public SelectItemAdapter(Activity context, List<SelectItem> items, Boolean showCheckbox) {
        this.context = context;
        // Auto-unboxing means a null showCheckbox throws NullPointerException here.
        this.showCheckbox = showCheckbox;
        this.items = new ArrayList<>(items);
        this.items.add(null);
        this.items.add(null);// 占位材料
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectItemHolder(LayoutInflater.from(this.context).inflate(R.layout.item_select_item, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder poolViewHolder, int position) {
        SelectItemHolder holder = ((SelectItemHolder) poolViewHolder);

        // Placeholder path. The listeners are replaced because a recycled holder may still carry a
        // real row's listeners.
        if (items.get(position) == null) {
            // 占位
            holder.itemView.setAlpha(0);
            holder.nameView.setText("占位");
            holder.itemView.setOnClickListener(new EmptyClickListener());
            holder.itemView.setOnLongClickListener(new EmptyLongClickListener());
            return;
        } else {
            // Alpha is restored because the holder may last have shown a placeholder.
            holder.itemView.setAlpha(1);
            holder.nameView.setText(items.get(position).getText());
            holder.nameView.setCheckBox(showCheckbox);
            // Both branches set the checked state, so a recycled row never keeps the previous
            // item's state.
            if (items.get(position).checked == true) {
                holder.nameView.setChecked(true);
            } else {
                holder.nameView.setChecked(false);
            }
            holder.itemView.setOnClickListener(new SelectItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new SelectItemLongClickListener(this, holder));
        }
    }
    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public final class SelectItemHolder extends RecyclerView.ViewHolder {
        public CustomRadioButton nameView;

        public SelectItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.rdo_name);
        }
    }
    /**
     * Callback field. The shown select flow does not read it.
     */
    public OnSelectListener listener;

    public interface OnSelectListener {
    }
}
