/*
 * Gson type token for reading a JSON array as a List<AppWidgetModel>.
 */
package app.home;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AppWidgetModel;

import java.util.List;

class AppWidgetListToken
        extends TypeToken<List<AppWidgetModel>> {
    public AppWidgetListToken() {}
}
