package app.home;

import android.view.View;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.widget.AppWidgetView;

/**
 * Bound to one HomeFragment2 page; onWidgetChanged() receives the changed view together with its widget model.
 */
public final class WidgetSelectListener implements AppWidgetView.WidgetChangeListener {

    public final HomeFragment2 host;

    public WidgetSelectListener(HomeFragment2 page) {
        host = page;
    }

    @Override
    public final native void onWidgetChanged(View view, AppWidgetModel model);
}
