/*
 * Runnable that, when run, registers the widget's receiver with the app for the given filter;
 * TrafficLightWidget posts it after setting receiver.
 */
package com.calnotor.auto.widget;

import com.calnotor.auto.application.App;
import android.content.IntentFilter;

public final class ReceiverRegistrar implements Runnable {
    public final TrafficLightWidget widget;
    public final IntentFilter filter;

    public ReceiverRegistrar(TrafficLightWidget widget, IntentFilter filter) {
        this.widget = widget;
        this.filter = filter;
    }

    @Override
    public final void run() {
        App.getInstance().addReceiver(this.widget.receiver, this.filter);
    }
}
