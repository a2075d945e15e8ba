package app.core;

import android.app.Activity;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AppWidgetModelRef;

public final class AppWidgetBinder {
    /**
     * Implemented in a native library, which must be loaded before this is called.
     */
    public static native AppWidgetModelRef a(Activity activity, AppWidgetModel model, String key);
}
