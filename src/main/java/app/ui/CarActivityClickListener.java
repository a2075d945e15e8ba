/*
 * On click, opens the shared app chooser from the index activity in its map mode, with a confirm
 * listener that receives the pick along with this listener's view, title, layout and context.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.dialog2.AppChooserView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.CarActivityView;

public final class CarActivityClickListener implements View.OnClickListener {

    public final CarActivityView activityView;

    public final String title;

    public final LinearLayout layout;

    public final Context context;

    public CarActivityClickListener(CarActivityView activityView, String title, LinearLayout layout, Context context) {
        this.activityView = activityView;
        this.title = title;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppChooserView chooser = IndexActivity.instance.getAppChooser();
        // Each click builds a new confirm listener from this listener's fields and hands it to the
        // shared chooser.
        chooser.setOnChooseLis(new ConfirmClickListener(activityView, title, layout, context));
        chooser.show("请选择关联的App", "map");
    }
}
