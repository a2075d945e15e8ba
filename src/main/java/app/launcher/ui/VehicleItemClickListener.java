/*
 * Handles a tap on a vehicle reading, but only entries keyed "range" or "fuel_range" react. They
 * toggle the consumption ratio on the view of the VehicleViewBinder set as the adapter's click
 * callback and show a message naming the new mode.
 */
package app.launcher.ui;

import android.view.View;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.VehicleData;

import app.ui.VehicleViewBinder;

public final class VehicleItemClickListener implements View.OnClickListener {

    public final VehicleDataAdapter adapter;
    public final VehicleDataAdapter.VehicleDataViewHolder holder;

    public VehicleItemClickListener(VehicleDataAdapter adapter, VehicleDataAdapter.VehicleDataViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public  void onClick(View view) {
        int position = holder.getAdapterPosition();
        View v = holder.itemView;
        VehicleDataAdapter.VehicleClickCallback callback = adapter.clickCallback;
        if (callback != null && position >= 0) {
            VehicleData item = adapter.items.get(position);
            VehicleData cd = item;
            // Tapping a range item switches between the highway and the city consumption ratio
            if (cd.getKey().equals("range") || cd.getKey().equals("fuel_range")) {

                // Only an exact 0.13f switches to 0.1f; any other ratio, including 0.1f, switches
                // to 0.13f. Example: 0.13f becomes 0.1f, and the next tap restores 0.13f.
                if(((VehicleViewBinder)callback).view.ratio==0.13f) {
                    ((VehicleViewBinder)callback).view.ratio=0.1f;
                    IndexActivity.instance.showMessage("已切换到高速油耗");
                }
                else {
                    ((VehicleViewBinder)callback).view.ratio=0.13f;
                    IndexActivity.instance.showMessage("已切换到市区油耗");
                }
            }
        }

    }
}
