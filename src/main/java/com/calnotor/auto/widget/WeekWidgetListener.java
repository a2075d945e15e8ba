package com.calnotor.auto.widget;

/**
 * BaseWidgetListener tied to the one WeekWidget given at construction.
 */
public final class WeekWidgetListener implements BaseWidget.BaseWidgetListener {
    public final WeekWidget owner;

    public WeekWidgetListener(WeekWidget weekWidget) {
        this.owner = weekWidget;
    }

    @Override
    public final native void a();

    @Override
    public final native void b();
}
