/*
 * Click handler that hides the car model widget's traffic light and shows a long toast.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.calnotor.auto.widget.CarModelWidget;

public final class GreenLightClickListener implements View.OnClickListener {
    public final CarModelWidget widget;
    public final Context context;

    @Override
    public final void onClick(View view) {
        CarModelWidget carWidget = widget;
        Context ctx = context;
        // Records the click time in lastUpdate before hiding the traffic light.
        carWidget.lastUpdate = System.currentTimeMillis();
        carWidget.hideTrafficLight();
        // The toast only informs the user. This listener schedules no re-show itself; it only
        // stamps lastUpdate and hides the light.
        Toast.makeText(ctx, "将在5秒后继续显示红绿灯", Toast.LENGTH_LONG).show();
    }

    public GreenLightClickListener(CarModelWidget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }
}
