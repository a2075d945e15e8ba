/*
 * Gives Gson the full List<AppInfo> type for decoding cached lists.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.calnotor.auto.model.AppInfo;

import java.util.List;

class AppListTypeToken extends TypeToken<List<AppInfo>> {
    public AppListTypeToken() {
    }
}
