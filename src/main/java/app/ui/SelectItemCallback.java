/*
 * Hands the SelectItem chosen in a SelectDialog, together with its NaviWidget, to the static
 * NaviWidget.onLightItemSelected.
 */
package app.ui;

import app.dialog2.SelectDialog;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.NaviWidget;

public final class SelectItemCallback implements SelectDialog.SelectListener {
    public final NaviWidget navi;

    public SelectItemCallback(final NaviWidget navi) {
        super();
        this.navi = navi;
    }

    /**
     * Stores the light-distance choice for the widget's page.
     */
    @Override
    public final void onItemSelected(SelectItem item) {
        NaviWidget.onLightItemSelected(navi, item);
    }
}
