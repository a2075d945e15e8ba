package com.calnotor.auto.widget;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AppWidgetModel;

import java.util.List;

// Gson type token for a list of AppWidgetModel
class AppWidgetListToken extends TypeToken<List<AppWidgetModel>> {
    /**
     * Subclass needed so Gson keeps the List element type at runtime.
     */
    public AppWidgetListToken() {
    }
}
