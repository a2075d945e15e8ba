package com.calnotor.auto.model;

import com.calnotor.auto.widget.AppWidgetView;

/**
 * Pairs a widget view with an identity string. Both stay null until set.
 */
public class AppWidgetModelRef {
    public AppWidgetView layout;

    public String identity;

    public AppWidgetView getLayout() {
        return this.layout;
    }

    public void setLayout(AppWidgetView layout) {
        this.layout = layout;
    }

    public String getIdentity() {
        return this.identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
