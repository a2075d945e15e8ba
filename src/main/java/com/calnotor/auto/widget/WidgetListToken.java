/*
 * Gson type token that keeps the List<AppWidgetModel> element type at runtime.
 */
package com.calnotor.auto.widget;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AppWidgetModel;

import java.util.List;

class WidgetListToken extends TypeToken<List<AppWidgetModel>> {
    public WidgetListToken() {}
}
