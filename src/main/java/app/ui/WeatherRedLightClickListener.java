/*
 * Click handler that records the hide time on the weather widget, hides its traffic light display,
 * and shows a long toast saying the display returns in five seconds.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.calnotor.auto.widget.WeatherWidget;

public final class WeatherRedLightClickListener implements View.OnClickListener {

    public final WeatherWidget widget;

    public final Context context;

    public WeatherRedLightClickListener(WeatherWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        widget.redLightHideTime = System.currentTimeMillis();
        widget.hideRedLight();
        Toast.makeText(context, "将在5秒后继续显示红绿灯", Toast.LENGTH_LONG).show();
    }
}
