/*
 * Holds the vehicle-info widget as the adapter's click callback. It declares no handler methods.
 */
package app.ui;

import app.launcher.ui.VehicleDataAdapter;

import com.calnotor.auto.widget.VehicleInfoWidget;

public final class VehicleViewBinder implements VehicleDataAdapter.VehicleClickCallback {
  public final VehicleInfoWidget view;
  
  public VehicleViewBinder(VehicleInfoWidget view) {
    this.view = view;
  }
}
