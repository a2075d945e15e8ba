/*
 * Gson type token that captures the generic type List<AppWidgetModel> for deserialization.
 */
package app.home;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AppWidgetModel;

import java.util.List;

// Widget列表类型令牌
class AppWidgetListToken2 extends TypeToken<List<AppWidgetModel>> {
    public AppWidgetListToken2() {}
}
