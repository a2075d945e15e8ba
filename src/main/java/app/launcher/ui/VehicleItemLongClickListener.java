/*
 * On long press of a vehicle reading, opens a two-entry list dialog for the VehicleInfoWidget.
 * That widget is the target of the ActionCallback set as the adapter's long-click callback.
 */
package app.launcher.ui;

import android.view.View;

import app.core.AutoNaviHelper;
import app.core.DialogHelper;
import app.dialog2.ActionCallback;
import app.ui.StatusBarDialogListener;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.VehicleData;
import com.calnotor.auto.widget.VehicleInfoWidget;

public final class VehicleItemLongClickListener implements View.OnLongClickListener {

    public final VehicleDataAdapter adapter;
    public final VehicleDataAdapter.VehicleDataViewHolder holder;

    public VehicleItemLongClickListener(VehicleDataAdapter adapter, VehicleDataAdapter.VehicleDataViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public  boolean onLongClick(View view) {
        int position = holder.getAdapterPosition();
        View v = holder.itemView;
        VehicleDataAdapter.VehicleLongClickCallback callback = adapter.longClickCallback;
        if (callback != null && position >= 0) {
            VehicleData item = adapter.items.get(position);
            VehicleInfoWidget widget = (VehicleInfoWidget) ((ActionCallback) callback).target;

            String[] arr = "显示单位,隐藏单位".split(",");
            App.getInstance().isDebugMode = true;
            AutoNaviHelper.onOverlayShown();
            // StatusBarDialogListener receives the widget, the two labels and the constant 1. The
            // pressed row's data is not passed to it.
            DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(widget.getContext(), arr,
                    new StatusBarDialogListener(widget, arr, 1))).show();

        }
        // Returning true consumes the long press even when no callback is set.
        return true;
    }
}
