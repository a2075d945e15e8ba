/*
 * On click, stamps the TirePressWidget's lastDataTime with the current time. It then shows the
 * blur view, if present, and the tire layout, hides the light switch view, and shows a long toast.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calnotor.auto.widget.TirePressWidget;

public final class NaviWidgetShowListener implements View.OnClickListener {
    public final TirePressWidget target;
    public final Context context;

    @Override
    public final void onClick(View view) {
        target.lastDataTime = System.currentTimeMillis();
        ViewGroup blurView = target.blurView;
        if(blurView != null) {
            // blurView may be absent, but lightSwitchView and tireLayout are used without a null
            // check.
            blurView.setVisibility(View.VISIBLE);
        }
        target.lightSwitchView.setVisibility(View.GONE);
        target.tireLayout.setVisibility(View.VISIBLE);
        Toast.makeText(context, "将在5秒后继续显示红绿灯", Toast.LENGTH_LONG).show();
    }

    public NaviWidgetShowListener(TirePressWidget tirePressWidget,  Context context) {
        this.target = tirePressWidget;
        this.context = context;
    }
}
