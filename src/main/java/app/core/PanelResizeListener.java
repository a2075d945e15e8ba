/*
 * Lets a drag on a handle resize one or two panels and keeps the result. ACTION_DOWN stores the
 * raw Y in GestureHelper.moveY, locks both IndexActivity pagers and enlarges the scale target.
 * Each ACTION_MOVE shrinks or grows the panels' heights by the finger's movement since the last
 * event. ACTION_UP or CANCEL undoes the lock and enlargement, saves the primary panel's size under
 * sizeKey and has AppHelper reapply it. IndexActivity.instance must be set, because its mainPager
 * is used without a null check.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

public final class PanelResizeListener implements View.OnTouchListener {
    public final View scaleTarget;
    public final boolean inverted;
    public final View primaryPanel;
    public final View secondaryPanel;
    public final String sizeKey;

    public PanelResizeListener(View scaleTarget, boolean inverted, LinearLayout primaryPanel, LinearLayout secondaryPanel, String sizeKey) {
        this.scaleTarget = scaleTarget;
        this.inverted = inverted;
        this.primaryPanel = primaryPanel;
        this.secondaryPanel = secondaryPanel;
        this.sizeKey = sizeKey;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                App.isSubscribed = true;
                GestureHelper.moveY = (int) event.getRawY();
                // Paging is turned off during the drag so vertical finger movement only resizes
                // and is not taken as a swipe.
                IndexActivity.instance.mainPager.setUserInputEnabled(false);
                ViewPager2 bottomPager = IndexActivity.instance.bottomPager;
                if (bottomPager != null) bottomPager.setUserInputEnabled(false);
                View scaleTarget = this.scaleTarget;
                if (scaleTarget != null) {
                    scaleTarget.setScaleX(2.0f);
                    scaleTarget.setScaleY(1.1f);
                }
                break;
            // App.isSubscribed stays true from down through move and is cleared on up or cancel.
            case MotionEvent.ACTION_MOVE:
                App.isSubscribed = true;
                int y = (int) event.getRawY();
                int delta;
                // Example: moveY 500, y 520 gives delta 20, so a normal panel loses 20 px of
                // height while an inverted one gains 20.
                if (this.inverted) {
                    delta = GestureHelper.moveY - y;
                } else {
                    delta = y - GestureHelper.moveY;
                }
                ViewGroup.LayoutParams lp1 = primaryPanel.getLayoutParams();
                lp1.height -= delta;
                primaryPanel.requestLayout();
                if (secondaryPanel != null) {
                    ViewGroup.LayoutParams lp2 = secondaryPanel.getLayoutParams();
                    lp2.height -= delta;
                    secondaryPanel.requestLayout();
                }
                // Reset after each move, so every delta covers only the latest step.
                GestureHelper.moveY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                App.isSubscribed = false;
                if (this.scaleTarget != null) {
                    this.scaleTarget.setScaleX(1.0f);
                    this.scaleTarget.setScaleY(1.0f);
                }
                IndexActivity.instance.mainPager.setUserInputEnabled(true);
                ViewPager2 pager = IndexActivity.instance.bottomPager;
                if (pager != null) pager.setUserInputEnabled(true);

                // Both "" and "100" leave the scale at 1.0, while "150" gives 1.5. A non-numeric
                // value makes Integer.valueOf throw.
                String scaleStr = CacheManager.getValue("main_widget_scale", "100");
                float scale = 1.0f;
                if (!scaleStr.equals("") && !scaleStr.equals("100")) {
                    scale = Integer.valueOf(scaleStr).intValue() / 100.0f;
                }

                // sizes are stored unscaled
                if (this.sizeKey.indexOf("_width") > -1) {
                    // Example: a width of 300 at scale 1.5 is stored as "200".
                    ViewGroup.LayoutParams lp = primaryPanel.getLayoutParams();
                    int width = (int) (lp.width / scale);
                    CacheManager.putValue(this.sizeKey, width + "");
                } else {
                    ViewGroup.LayoutParams lp = primaryPanel.getLayoutParams();
                    int height = (int) (lp.height / scale);
                    CacheManager.putValue(this.sizeKey, height + "");
                }

                // Saved sizes are then reapplied, floating widgets refreshed and a cancel
                // broadcast sent.
                AppHelper.applyWidgetSizes();
                AppHelper.refreshFloatWidgets();
                GestureHelper.sendCancelBroadcast();
                break;
        }
        // Every event is consumed, so the handle keeps receiving the move and up events of its
        // drag.
        return true;
    }
}
