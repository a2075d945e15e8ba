package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calnotor.auto.activity.AppSortActivity;

/** Invoked when the user long-presses a list item — hints that drag is now available. */
public final class SortLongClickListener implements AdapterView.OnItemLongClickListener {

    public final AppSortActivity activity;

    public SortLongClickListener(AppSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(this.activity.getApplicationContext(), "请开始拖动", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the list does not also fire a click for it.
        return true;
    }
}
