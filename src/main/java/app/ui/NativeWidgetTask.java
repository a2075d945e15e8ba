package app.ui;

import com.calnotor.auto.widget.TrafficLightWidget;

public final class NativeWidgetTask implements Runnable {
    public final TrafficLightWidget widget;

    public NativeWidgetTask(final TrafficLightWidget widget) {
        this.widget = widget;
    }

    /**
     * Posted by the constructor; the task holds only its traffic-light widget.
     */
    @Override
    public final void run() {
        // First pass after construction: the light starts dark until a crossing is reported.
        this.widget.resetViews();
    }
}
