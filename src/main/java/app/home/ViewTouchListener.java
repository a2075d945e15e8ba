/*
 * Handles touches in one of two modes. Mode 0 lets the user drag the content page's widget list by
 * changing its left and bottom margins within set bounds. Any other mode feeds events to a
 * GestureDetector and consumes every touch while App.isLoading is set. There, a second or third
 * pointer blocks both IndexActivity pagers and parent interception and moves the main pager to
 * item 0 or 1. Lifting the finger or a cancel turns them back on and posts WallpaperFlagReset
 * after 100 ms.
 */
package app.home;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.WallpaperFlagReset;
import app.core.WallpaperGestureHelper;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

public final class ViewTouchListener implements View.OnTouchListener {
    /**
     * 0 selects dragging with a HomeContentFragment target; any other value needs a
     * GestureDetector target.
     */
    public final int mode;
    public final Object target;

    public ViewTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                HomeContentFragment fragment = (HomeContentFragment) target;
                int actionMasked = event.getActionMasked();
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    fragment.lastTouchX = event.getRawX();
                    fragment.lastTouchY = event.getRawY();
                    // Scrolling of the widget list stays off for the whole drag and is turned back
                    // on at up or cancel.
                    fragment.widgetAdapter.setScrollEnabled(false);
                    // Returning true for the down event is what lets this listener receive the
                    // moves that follow.
                    return true;
                }
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    // Each delta is measured from the previous event, not from the down position,
                    // so each move adds only its own step.
                    float dx = event.getRawX() - fragment.lastTouchX;
                    float dy = event.getRawY() - fragment.lastTouchY;
                    fragment.lastTouchX = event.getRawX();
                    fragment.lastTouchY = event.getRawY();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.recyclerView.getLayoutParams();
                    // Screen y grows downward, so a 20 px move up (dy -20) adds 20 to the bottom
                    // margin.
                    int bottomMargin = layoutParams.bottomMargin + (int) (0.0F - dy);
                    int leftMargin = layoutParams.leftMargin + (int) dx;
                    // Keep the dragged list inside the fragment's view.
                    if (bottomMargin <= -fragment.getDimenPx(R.dimen.dp_40)
                            || bottomMargin >= fragment.getView().getHeight() - fragment.getDimenPx(R.dimen.dp_110)
                            || leftMargin < -fragment.getDimenPx(R.dimen.dp_1)
                            || leftMargin > fragment.getView().getWidth() - fragment.getDimenPx(R.dimen.dp_80)) {
                        // A step that would leave the bounds is dropped as a whole, leaving both
                        // margins unchanged. lastTouch has already moved, so that step is lost
                        // rather than applied later.
                        return true;
                    }
                    layoutParams.leftMargin = leftMargin;
                    layoutParams.bottomMargin = bottomMargin;
                    fragment.recyclerView.setLayoutParams(layoutParams);
                    fragment.widgetMoved = true;
                    return true;
                }
                if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                    fragment.widgetAdapter.setScrollEnabled(true);
                }
                // Up, cancel and any other action return false, leaving them to other handlers.
                return false;
            }
            default:
                if (App.isLoading) {
                    // While loading, every touch is consumed before it reaches the detector.
                    return true;
                }
                GestureDetector detector = (GestureDetector) target;
                // The masked action catches a second or later pointer whatever its index; this
                // only sets the gesture flag and blocks the pagers.
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() >= 2) {
                    WallpaperGestureHelper.gestureActive = true;
                    if (IndexActivity.instance.bottomPager != null) {
                        IndexActivity.instance.bottomPager.setUserInputEnabled(false);
                    }
                    IndexActivity.instance.mainPager.setUserInputEnabled(false);
                }
                // getAction keeps the pointer index: ACTION_POINTER_2_DOWN and ACTION_POINTER_3_DOWN
                // are a pointer down for index 1 and 2.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Parents may intercept again once the gesture ends.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (IndexActivity.instance.bottomPager != null) {
                            IndexActivity.instance.bottomPager.setUserInputEnabled(true);
                        }
                        IndexActivity.instance.mainPager.setUserInputEnabled(true);
                        new Handler().postDelayed(new WallpaperFlagReset(), 100L);
                        break;
                    case MotionEvent.ACTION_POINTER_2_DOWN:
                    case MotionEvent.ACTION_POINTER_3_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        WallpaperGestureHelper.gestureActive = true;
                        if (IndexActivity.instance.bottomPager != null) {
                            IndexActivity.instance.bottomPager.setUserInputEnabled(false);
                        }
                        IndexActivity.instance.mainPager.setUserInputEnabled(false);
                        // The jump target depends on playback: item 0 while music plays, otherwise
                        // item 1.
                        if (IndexActivity.instance.isMusicPlaying) {
                            IndexActivity.instance.mainPager.setCurrentItem(0, false);
                            break;
                        }
                        IndexActivity.instance.mainPager.setCurrentItem(1, false);
                        break;
                }
                // Every event that gets past the loading check reaches the detector, including the
                // pointer events handled above.
                return detector.onTouchEvent(event);
        }
    }
}
