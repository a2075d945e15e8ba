/*
 * Closes one of three containers on click, picked by the int given to the constructor: 0 closes a
 * BackupDialog, 1 hides an IconPickerDialog panel and empties its icon grid, and any other value
 * hides an AppWidgetBox panel.
 */
package app.dialog2;

import android.view.View;
import android.view.ViewGroup;

import app.core.AppHelper;

import com.calnotor.auto.widget.AppWidgetBox;

/**
 * 按 id 分发到不同容器的点击事件
 */
public final class ContainerClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final int dialog2;

    public ContainerClickListener(ViewGroup container, int dialog2) {
        this.dialog2 = dialog2;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        // The container must be the class matching the value, or the cast throws
        // ClassCastException.
        switch (dialog2) {
            case 0: {
                ((BackupDialog)container).close();
                break;
            }
            case 1: {
                ((IconPickerDialog)container).dialogApp.setVisibility(View.GONE);
                ((IconPickerDialog)container).iconGrid.removeAllViews();
                AppHelper.onDialogHidden();
                break;
            }
            default: {
                ((AppWidgetBox)container).setPanelVisible(false);
                break;
            }
        }
    }
}
