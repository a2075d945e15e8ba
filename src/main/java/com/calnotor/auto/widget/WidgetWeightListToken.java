/*
 * Gson type token for a List<AppWidgetModel>, so parsing yields AppWidgetModel elements.
 */
package com.calnotor.auto.widget;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AppWidgetModel;

import java.util.List;

class WidgetWeightListToken extends TypeToken<List<AppWidgetModel>> {
    public WidgetWeightListToken() {}
}
