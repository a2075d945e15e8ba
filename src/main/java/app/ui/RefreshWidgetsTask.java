/*
 * Hides the floating widgets, refreshes each float-map widget in the home fragment's list and
 * marks its name false in the session map. It then posts DelayedRebuildTask 200 ms later on a
 * Handler bound to the calling thread's looper. A null list skips the loop.
 */
package app.ui;

import android.os.Handler;

import app.core.AppHelper;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.widget.FloatMapWidget;

import java.util.ArrayList;

public final class RefreshWidgetsTask implements Runnable {
    @Override
    public final void run() {
        AppHelper.hideFloatWidgets();
        ArrayList<FloatMapWidget> widgets = IndexActivity.instance.homeFragment3.floatWidgets;
        int j = 0;
        if (widgets != null)
            while (j < widgets.size()) {
                ((FloatMapWidget)widgets.get(j)).refreshWidget();
                App.sessionMap.put(((FloatMapWidget)widgets.get(j)).getFloat_widget_name(), Boolean.valueOf(false));
                j++;
            }  
        Handler floatWidgetHandler = new Handler();
        Runnable floatWidgetRunnable = new DelayedRebuildTask();
        floatWidgetHandler.postDelayed(floatWidgetRunnable, 200L);
    }
}
