/*
 * Holds the owning CarActivityView to receive the activity view's change notices; onChange is
 * empty here.
 */
package com.calnotor.auto.widget;

import com.calnotor.auto.activity.WactivityView;

public final class CarActivityViewListener implements WactivityView.WactivityListener {
    public final CarActivityView activityView;

    public CarActivityViewListener(CarActivityView carActivityView) {
        this.activityView = carActivityView;
    }

    public final void onChange(String str, boolean value) {
    }
}
