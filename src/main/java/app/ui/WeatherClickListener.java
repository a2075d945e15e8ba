/*
 * Click handler that passes the stored widget and context to WeatherWidget's static
 * onRefreshClick. The clicked view argument is not used.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.calnotor.auto.widget.WeatherWidget;

public final class WeatherClickListener implements View.OnClickListener {
    public final WeatherWidget widget;
    public final Context context;

    public WeatherClickListener(WeatherWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        WeatherWidget.onRefreshClick(widget, context);
    }
}
