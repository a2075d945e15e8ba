/*
 * Draws one group's sub-item options as centered radio buttons in fixed-height cells. A checked
 * item is marked with a bordered cell background. Unlike the other select adapters, it uses the
 * caller's list directly and adds no placeholder rows. Each tap goes to
 * SelectSubItemClickListener, which acts only when `listener` has been set, as SelectGroupAdapter
 * does with a GroupSelectListener.
 */
package app.launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;

import java.util.List;

/**
 * 选项子项
 */
public final class SelectSubItemAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself, not a copy; edits to it show on the next bind, and null gives zero
     * rows.
     */
    public List<SelectItem> items;
    public Context context;

    public SelectSubItemAdapter(Context context, List<SelectItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectSubItemHolder(LayoutInflater.from(this.context).inflate(R.layout.item_select_group_item_sub, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, int position) {

        SelectSubItemHolder subHolder = ((SelectSubItemHolder) holder);

        // Every sub-item cell is drawn fully opaque, since this list has no placeholders.
        subHolder.itemView.setAlpha(1);

        subHolder.radioView.setText(items.get(position).getText());
        subHolder.radioView.setHideCheckbox(true);

        // The checked state is shown by the container background, set_item_bg_border versus
        // set_item_bg. Both branches set it, so recycled cells stay correct.
        if (items.get(position).checked == true) {
            subHolder.radioView.setChecked(true);
            subHolder.container.setBackgroundResource(R.drawable.set_item_bg_border);
        } else {
            subHolder.radioView.setChecked(false);
            subHolder.container.setBackgroundResource(R.drawable.set_item_bg);
        }

        subHolder.radioView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        subHolder.radioView.setTextSize(App.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_11) );
        subHolder.itemView.setOnClickListener(new SelectSubItemClickListener(this, subHolder));

        View itemView = subHolder.itemView;
        // The cell height is forced to dp_40 in pixels on every bind, overriding the inflated
        // height. When either the view or its params is null, the inflated size is left as it is.
        if (itemView != null) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                params.height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_40);
                subHolder.itemView.setLayoutParams(params);
            }
        }

        // The radio view gets the same background whatever the checked state; only the container
        // shows selection.
        subHolder.radioView.setBackgroundResource(R.drawable.radio_checked_background);

    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public final class SelectSubItemHolder extends RecyclerView.ViewHolder {
        public CustomRadioButton radioView;
        public LinearLayout container;

        public SelectSubItemHolder(View itemView) {
            super(itemView);
            radioView = itemView.findViewById(R.id.rdo_name);
            container = itemView.findViewById(R.id.ll_item);
        }
    }
    /**
     * Must be non-null for taps to do anything; SelectGroupAdapter assigns a GroupSelectListener
     * after creating this adapter.
     */
    public OnSubItemSelectListener listener;

    public interface OnSubItemSelectListener {
    }
}
