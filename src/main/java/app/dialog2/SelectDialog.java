/*
 * Shows a titled vertical list of SelectItem rows. Without the confirm button it works as a single
 * choice: it closes on a tap and reports the item to a SelectListener. With the button, rows
 * toggle their checked flag. The layout is inflated on the first showWithOption call. Each call
 * builds a fresh SelectItemAdapter whose listener is a CallbackBinding holding the same flag, list
 * and adapter that resetSelectState takes as arguments.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;

import app.launcher.ui.SelectItemAdapter;

import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;

import java.util.List;

public final class SelectDialog extends RelativeLayout {
    public Activity activity;
    public static final int defaultValue = 0;

    public View contentView;
    public List<SelectItem> items;

    public RecyclerView appListView;
    public LinearLayout dialogContainer;
    public ImageView backIcon;
    public TextView confirmButton;
    public TextView titleText;
    public SelectDialog.SelectListener listener;
    /**
     * Guards the one-time inflation in showWithOption.
     */
    public Boolean initialized = false;

    /**
     * The context must be an Activity; no views are created until the first show call.
     */
    public SelectDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    /**
     * Shows the list without the confirm button, that is, as a single choice.
     */
    public final void show(String title, List items) {
        this.showWithOption(title, items, false);
    }

    public final void showWithOption(String title, List items, Boolean showConfirm) {
        this.items = items;
        // The views and click listeners are wired only once; later calls reuse them and change
        // only the title, the button's visibility and the adapter.
        if (!this.initialized) {
            this.initialized = true;
            this.contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_select, this, false);
            addView(contentView);
            this.appListView = this.findViewById(R.id.app_list_view);
            this.dialogContainer = this.findViewById(R.id.dialog_app);
            this.backIcon = this.findViewById(R.id.icon_back);
            this.confirmButton = this.findViewById(R.id.right_btn);
            this.confirmButton.setText("确定");
            this.titleText = this.findViewById(R.id.txt_dialog_title);
            this.backIcon.setOnClickListener(new ControlClickListener(this, 2));
            this.backIcon.setOnLongClickListener(new ConsumeLongClickListener());
            this.dialogContainer.setOnClickListener(new ViewClickListener(2, this));
            this.confirmButton.setOnClickListener(new ActionClickListener2(1, this));
        }

        if (showConfirm) {
            this.confirmButton.setVisibility(View.VISIBLE);
        } else {
            this.confirmButton.setVisibility(View.GONE);
        }

        this.titleText.setText(title);
        AppHelper.onDialogShown();
        this.dialogContainer.setVisibility(View.VISIBLE);
        // A new adapter on every call, so the rows reflect the list passed in this time.
        SelectItemAdapter adapter = new SelectItemAdapter(this.activity, items, showConfirm);
        this.appListView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        this.appListView.setAdapter(adapter);
        adapter.listener = new CallbackBinding(this, showConfirm, items, adapter);
    }

    /**
     * A tap on row position: without the confirm button it closes the dialog and hands the item
     * to the listener; with it the row's check mark flips and the dialog stays open.
     */
    public final void resetSelectState(Boolean showConfirm, List list, SelectItemAdapter adapter, int position) {
        SelectItem item = (SelectItem) list.get(position);
        if (!showConfirm) {
            // The dialog is hidden and AppHelper notified before the listener runs.
            this.dialogContainer.setVisibility(View.GONE);
            AppHelper.onDialogHidden();
            if (this.listener != null) {
                this.listener.onItemSelected(item);
            }
        } else {
            // The flag changes on the caller's own SelectItem, so the choice stays with the list;
            // notifyItemChanged redraws only that row.
            item.checked = !item.checked;
            adapter.notifyItemChanged(position);
        }
    }

    public void setOnChooseLis(SelectDialog.SelectListener listener) {
        this.listener = listener;
    }


    public interface SelectListener {
        void onItemSelected(SelectItem item);
    }
}
