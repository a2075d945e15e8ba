/*
 * Picks the layout manager for the vehicle-info list once its height is known. It runs on the
 * first global layout, measures one row, then chooses a horizontal grid when two rows fit and a
 * horizontal list otherwise.
 */
package app.ui;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calnotor.auto.widget.VehicleInfoWidget;

public final class GridColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VehicleInfoWidget listView;
    
    public GridColumnLayoutListener(VehicleInfoWidget listView) {
        this.listView = listView;
    }
    
    @Override
    public final void onGlobalLayout() {
        // Removed first, so the choice is made on a single layout pass.
        listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int height = listView.getHeight();
        
        if (listView.rowHeight == 0 && listView.widgetList.size() > 0) {
            if (listView.appRecycler.getChildAt(0) != null) {
                listView.rowHeight = listView.appRecycler.getChildAt(0).getHeight();
            } else {
                // Without a laid-out child, a row is taken as 100 px. rowHeight keeps that value
                // on later passes.
                listView.rowHeight = 100;
            }
        }
        
        // Grid layout when at least two rows fit, otherwise a linear list
        if (listView.widgetList.size() > 0 && height >= listView.rowHeight * 2) {
            // With HORIZONTAL orientation the span count is the number of rows, here one per item.
            // For example, height 250 with rowHeight 100 gives 250 >= 200, so a grid is used. The
            // size check also keeps the span count above zero.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(listView.getContext(), listView.widgetList.size(), GridLayoutManager.HORIZONTAL, false);
            listView.appRecycler.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(listView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            listView.appRecycler.setLayoutManager(linearLayoutManager);
        }
    }
}
