package app.core;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.calnotor.auto.application.App;

import java.util.HashMap;

/**
 * Holds the system widgets placed on the home pages. A page stores only its provider, under
 * "small_widget_1024" + page key (and "small_widget_1024_info" + page key); the app-widget id
 * bound for it is kept here, per page key.
 */
public final class AppWidgetHelper {
    /**
     * Id of the launcher's AppWidgetHost, the number the provider keys carry.
     */
    public static final int HOST_ID = 1024;
    public static AppWidgetHelper instance;
    public AppWidgetManager widgetManager;
    public AppWidgetHost widgetHost;
    /**
     * App-widget id bound for each page key.
     */
    public final HashMap<String, Integer> widgetIds = new HashMap<>();

    public static AppWidgetHelper getInstance() {
        if (instance == null) {
            Context context = App.getAppContext();
            instance = new AppWidgetHelper();
            instance.widgetManager = AppWidgetManager.getInstance(context);
            instance.widgetHost = new AppWidgetHost(context, HOST_ID);
        }
        return instance;
    }

    /**
     * Frees the id bound for the page key, so the page can bind a new provider. A key with no bound
     * widget is left alone.
     */
    public final void removeWidget(String key) {
        Integer id = this.widgetIds.remove(key);
        if (id != null) {
            this.widgetHost.deleteAppWidgetId(id.intValue());
        }
    }
}
