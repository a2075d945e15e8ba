/*
 * A relative layout that holds an activity, view references and a choose listener for a grid
 * chooser. The constructor only stores the activity, so titleView, contentView and the layouts
 * stay null and initialized stays false until other code fills them in.
 */
package app.dialog2;

import android.app.Activity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotor.auto.activity.SetActivity;

public final class GridChooserView extends RelativeLayout {

    public static final int VERSION = 0;

    public Activity activity;
    public TextView titleView;
    public View contentView;
    public ImageView backIcon;
    public LinearLayout contentLayout;
    public GridLayout gridLayout;

    public Boolean initialized = false;

    public GridChooseListener chooseListener;

    public interface GridChooseListener {
    }

    public GridChooserView(SetActivity context) {
        super(context, null);
        this.activity = context;
    }

    public void setOnChooseLis(GridChooseListener listener) {
        this.chooseListener = listener;
    }

}
