/*
 * Records the click time in the NaviWidget's lastParkTime, hides its traffic light view, and shows
 * a long toast saying the lights will show again after five seconds.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.calnotor.auto.widget.NaviWidget;

public final class NaviWidgetClickListener implements View.OnClickListener {
   public final NaviWidget navi;
   public final Context context;

    @Override
    public final void onClick(View view) {
        int defaultValue = NaviWidget.DEFAULT_VALUE;
        navi.lastParkTime = System.currentTimeMillis();
        navi.hideTrafficLight();
        Toast.makeText(context, "将在5秒后继续显示红绿灯", Toast.LENGTH_LONG).show();
    }

    public NaviWidgetClickListener(NaviWidget naviWidget,  Context context) {
       super();
       this.navi = naviWidget;
       this.context = context;
    }
}
