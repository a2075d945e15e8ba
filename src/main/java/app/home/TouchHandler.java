/*
 * Touch listener with two behaviours chosen by `mode`. Mode 0 turns a drag handle into a
 * horizontal resize of HomeFragment2's widgetList, with scrolling of the widget list suspended
 * until the finger lifts. Any other mode passes events to a GestureDetector and turns swiping back
 * on for IndexActivity's pagers when a gesture ends. While App.isLoading is true, events are
 * consumed without reaching the detector.
 */
package app.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

public final class TouchHandler implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    public TouchHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                HomeFragment2 home = (HomeFragment2) target;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        // dragStartY holds the last raw X and dragOffsetY the last raw Y, and the
                        // resize only uses the X value.
                        home.dragStartY = event.getRawX();
                        home.dragOffsetY = event.getRawY();
                        home.widgetAdapter.setScrollEnabled(false);
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float currentX = event.getRawX();
                        // The delta is taken from the previous event, and the stored position is
                        // then moved on, so each move adds only its own increment: from 500 to 512
                        // widens the list by 12 px.
                        float dragDistance = currentX - home.dragStartY;
                        float currentY = event.getRawY();
                        home.dragStartY = event.getRawX();
                        home.dragOffsetY = event.getRawY();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) home.widgetList.getLayoutParams();
                        // A width of zero or less, as with MATCH_PARENT or WRAP_CONTENT, falls
                        // back to the measured width.
                        int newWidth = params.width <= 0 ? home.widgetList.getWidth() : params.width;
                        int finalWidth = newWidth + (int) dragDistance;
                        int minWidth = home.getPixelSize(R.dimen.dp_80);
                        // The new width must stay above dp_80, and the list's right edge must stay
                        // within the parent width plus dp_1. With a parent of 1000 px, a margin of
                        // 100 px and dp_1 at 1 px, widths up to 901 px are accepted.
                        if (finalWidth > minWidth) {
                            int newLeft = params.leftMargin + finalWidth;
                            int parentWidth = home.getView().getWidth();
                            int rightEdge = parentWidth + home.getPixelSize(R.dimen.dp_1);
                            if (newLeft <= rightEdge) {
                                params.width = finalWidth;
                                home.widgetList.setLayoutParams(params);
                                // dragging is set only when the width actually changed.
                                home.dragging = true;
                            }
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        home.widgetAdapter.setScrollEnabled(true);
                        // Returning false leaves the end of the gesture unconsumed.
                        return false;
                    }
                    default:
                        return false;
                }
            }
            default: {
                GestureDetector detector = (GestureDetector) target;
                if (!App.isLoading) {
                    int action = event.getAction();
                    // getAction is unmasked, so a second finger lifting does not match.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        ViewPager2 bottomPager = IndexActivity.instance.bottomPager;
                        if (bottomPager != null) {
                            bottomPager.setUserInputEnabled(true);
                        }
                        // The main pager is re-enabled whether or not a bottom pager exists.
                        IndexActivity.instance.mainPager.setUserInputEnabled(true);
                    }
                    return detector.onTouchEvent(event);
                }
                // Events during loading are swallowed, and the pagers stay as they are.
                return true;
            }
        }
    }
}
