/*
 * Refreshes the FloatMapWidget's map only when App is ready in mode 0, the widget's locked flag
 * equals App.isVoiceOn, it is not the first launch, and App is registered.
 */
package app.ui;

import com.calnotor.auto.application.App;
import com.calnotor.auto.widget.FloatMapWidget;

public final class WidgetRefreshRunnable2 implements Runnable {
    public final FloatMapWidget owner;

    public WidgetRefreshRunnable2(final FloatMapWidget floatMapWidget) {
        super();
        this.owner = floatMapWidget;
    }

    @Override
    public final void run() {
        if (App.isReady && App.mode == 0) {
            if (owner.locked == App.isVoiceOn
                    && !App.isFirstLaunch
                    && App.isRegistered) {
                FloatMapWidget.refreshMap(owner);
            }
        }
    }
}
