/*
 * Applies vehicle data broadcasts to the vehicle-info widget. For a key found in iconMap, which
 * maps a key to its list position, it updates the matching item when the value differs, mirrors
 * the value into cardMap and the adapter, and notifies only that row. The position is
 * bounds-checked against both lists.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.launcher.ui.VehicleDataAdapter;

import com.calnotor.auto.model.VehicleData;
import com.calnotor.auto.widget.VehicleInfoWidget;

public final class VehicleDataReceiver extends BroadcastReceiver {
    public final VehicleInfoWidget listView;
    
    public VehicleDataReceiver(VehicleInfoWidget listView) {
        this.listView = listView;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.calnotor.auto.VEHICLE_DATA_UPDATE".equals(action)) {
            String key = intent.getStringExtra("data_key");
            String value = intent.getStringExtra("data_value");
            if (key != null && value != null && 
                listView.iconMap != null && listView.iconMap.containsKey(key)) {
                int position = (Integer) listView.iconMap.get(key);
                if (listView.widgetList != null && position >= 0 && position < listView.widgetList.size()) {
                    VehicleData item = (VehicleData) listView.widgetList.get(position);
                    if (!item.getValue().equals(value)) {
                        item.setValue(value);
                        listView.cardMap.put(key, value);
                        VehicleDataAdapter adapter = listView.appAdapter;
                        if (position >= 0 && position < adapter.items.size()) {
                            adapter.items.set(position, item);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
                // Integer division caps the refreshes. With 4 keys, selectedIndex 43 gives 10, so
                // the data refreshes and the index becomes 44; at 44 it gives 11 and the method
                // returns. Any known key counts, whether or not its value changed, and a known key
                // guarantees iconMap is not empty.
                if (listView.selectedIndex / listView.iconMap.size() > 10) {
                    return;
                }
                listView.selectedIndex++;
                listView.refreshData();
            }
        }
    }
}
