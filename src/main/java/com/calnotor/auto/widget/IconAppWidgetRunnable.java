package com.calnotor.auto.widget;

/**
 * Holds an IconAppWidget for posting; its run does nothing.
 */
public final class IconAppWidgetRunnable implements Runnable {
    public final IconAppWidget widget;

    public IconAppWidgetRunnable(IconAppWidget iconAppWidget) {
        this.widget = iconAppWidget;
    }

    @Override
    public final void run() {
    }
}
