package app.ui;

import android.view.View;

import com.calnotor.auto.widget.NaviWidget;

/**
 * Passes its NaviWidget to the static NaviWidget.handleLongPress and consumes the long click.
 */
public final class NaviWidgetLongClickListener implements View.OnLongClickListener {
    public final NaviWidget navi;

    @Override
    public final boolean onLongClick(View view) {
        NaviWidget.handleLongPress(navi);
        return true;
    }

    public NaviWidgetLongClickListener(NaviWidget naviWidget) {
        this.navi = naviWidget;
    }
}
