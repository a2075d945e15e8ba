/*
 * Long-press handler that puts the weather widget into traffic light mode through a static call,
 * and consumes the press by returning true.
 */
package app.ui;

import android.view.View;

import com.calnotor.auto.widget.WeatherWidget;

public final class WeatherWidgetLongClickListener implements View.OnLongClickListener {

    public final WeatherWidget widget;

    public WeatherWidgetLongClickListener(WeatherWidget widget) {
        this.widget = widget;
    }

    @Override
    public boolean onLongClick(View v) {
        WeatherWidget.startRedLightMode(widget);
        return true;
    }
}
