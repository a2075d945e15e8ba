package app.ui;

import com.calnotor.auto.widget.TrafficLightWidget;

public final class NativeWidgetTask implements Runnable {
    public final TrafficLightWidget widget;

    public NativeWidgetTask(final TrafficLightWidget widget) {
        this.widget = widget;
    }

    /**
     * The run body is native; the task holds only its traffic-light widget.
     */
    @Override
    public final native void run();
}
