/*
 * Opens the menu of the current IndexActivity, if one is set, and always consumes the long click
 * by returning true.
 */
package app.ui;

import android.view.View;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.NaviWidget;

public final class IndexLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        int defaultValue = NaviWidget.DEFAULT_VALUE;
        IndexActivity indexActivity = IndexActivity.instance;
        if(indexActivity!=null)
           indexActivity.showMenu();

        return true;
    }
}
