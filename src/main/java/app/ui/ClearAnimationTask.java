/*
 * Forces a weather refresh with noCache set, then stops the refresh button's animation on the
 * weather widget.
 */
package app.ui;

import com.calnotor.auto.widget.WeatherWidget;

import app.core.WeatherLocationManager;

public final class ClearAnimationTask implements Runnable {

    public final WeatherWidget widget;

    @Override
    public final void run() {
        // noCache is set before refresh is called, so the refresh already sees the flag.
        WeatherLocationManager.getInstance().noCache = true;
        WeatherLocationManager.getInstance().refresh(Boolean.TRUE);
        this.widget.refreshButton.clearAnimation();
    }

    public ClearAnimationTask(WeatherWidget widget) {
        this.widget = widget;

    }
}
