/*
 * Shows WidgetInfo entries as checkbox rows with a drag handle. Each checkbox shows the entry's
 * name and its show flag. A tap on the row goes to WidgetToggleClickListener and touches on the
 * sort icon go to AppTouchListener, and both get this adapter and the holder. The sortCallback and
 * sortListener fields are public and are only stored here; only sortListener has a setter.
 */
package app.launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.WidgetInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CustomRadioButton;

import java.util.List;

/**
 * 拖动排序应用适配器：
 * 列表拖动排序
 */
public final class SortCheckAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<WidgetInfo> widgets;

    public SortCheckAdapter(Context context, List<WidgetInfo> widgets) {
        this.context = context;
        this.widgets = widgets;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_select_checkbox_sort, parent, false);
        SortViewHolder viewHolder = new SortViewHolder(view);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SortViewHolder viewHolder = (SortViewHolder) holder;
        viewHolder.checkBox.setText(widgets.get(position).name);
        viewHolder.checkBox.setCheckBox(true);
        // The checked state is set on every bind, so a reused row shows this entry's flag and not
        // the previous entry's.
        viewHolder.checkBox.setChecked(widgets.get(position).show);

        viewHolder.itemView.setOnClickListener(new WidgetToggleClickListener(this, viewHolder));
        viewHolder.itemView.setOnLongClickListener(new NoOpLongClickListener());
        // Only touches on the sort icon, not on the whole row, reach AppTouchListener.
        viewHolder.sortIcon.setOnTouchListener(new AppTouchListener(this, viewHolder));
    }

    @Override
    public final int getItemCount() {
        // A null list shows as empty.
        if (widgets == null) {
            return 0;
        }
        return widgets.size();
    }

    public SortCallback sortCallback;
    public SortListener sortListener;

    public final void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    public final class SortViewHolder extends RecyclerView.ViewHolder {
        /**
         * 选项视图
         */
        public CustomRadioButton checkBox;
        /**
         * 右侧排序图标视图
         */
        public ImageView sortIcon;


        public SortViewHolder(View itemView) {
            super(itemView);
            checkBox = ((CustomRadioButton) itemView.findViewById(R.id.rdo_name));
            sortIcon = ((ImageView) itemView.findViewById(R.id.img_sort));

        }
    }

    public interface SortCallback {
        void swapNotify(WidgetInfo item);
    }

    public interface SortListener {
        void onItemSelected(SortViewHolder select);
    }
}
