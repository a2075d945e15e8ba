/*
 * Resizes a view's width as the finger drags horizontally, keeping the last raw X in the host's
 * dragLastX. isStartSide chooses which direction widens the view. The index activity's pagers stop
 * taking input from finger down until up or cancel, so the drag is not read as a page swipe.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.calnotor.auto.activity.IndexActivity;

/**
 * 左右边栏宽度拖拽监听器 - 通过拖拽调节侧边栏宽度
 */
public final class WidthDragListener implements View.OnTouchListener {
    public final HomeFragment3 host;
    /**
     * updateWidgets passes the negation of mirrored, so the left plugin panel widens when dragged
     * right and the right panel when dragged left.
     */
    public final boolean isStartSide;

    public WidthDragListener(HomeFragment3 host, boolean isStartSide) {
        this.host = host;
        this.isStartSide = isStartSide;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 触摸按下
                host.dragLastX = (int) event.getRawX();

                ViewPager2 pager1 = IndexActivity.instance.bottomPager;
                if (pager1 != null) pager1.setUserInputEnabled(false);
                IndexActivity.instance.mainPager.setUserInputEnabled(false);
                break;

            case MotionEvent.ACTION_MOVE:  // 触摸移动
                int currentX = (int) event.getRawX();
                // With isStartSide true, moving from X 100 to 130 gives deltaX -30, so a width of
                // 200 becomes 230. With it false, the same move gives 30 and 170.
                int deltaX = isStartSide ? host.dragLastX - currentX : currentX - host.dragLastX;
                int newWidth = Math.max(0, v.getLayoutParams().width - deltaX);
                v.getLayoutParams().width = newWidth;
                v.requestLayout();
                // hasDragged is set only by real movement; setDragEnabled clears it.
                if (deltaX != 0) host.hasDragged = true;
                host.dragLastX = (int) event.getRawX();
                return true;

            case MotionEvent.ACTION_UP:  // 触摸抬起
            case MotionEvent.ACTION_CANCEL:  // 触摸取消
                ViewPager2 pager2 = IndexActivity.instance.bottomPager;
                if (pager2 != null) pager2.setUserInputEnabled(true);
                IndexActivity.instance.mainPager.setUserInputEnabled(true);
                break;

            default:
                break;
        }
        // Every touch is consumed, so the view's own click handling does not see these events.
        return true;
    }
}
