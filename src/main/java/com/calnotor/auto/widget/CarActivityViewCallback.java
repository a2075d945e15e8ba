/*
 * Holds the owning CarActivityView for the activity view's attach and detach callbacks; both hooks
 * are empty here.
 */
package com.calnotor.auto.widget;

import com.calnotor.auto.activity.WactivityView;

public final class CarActivityViewCallback extends WactivityView.WactivityCallback {
    public final CarActivityView activityView;

    public CarActivityViewCallback(CarActivityView carActivityView) {
        this.activityView = carActivityView;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onDetached() {
    }
}
