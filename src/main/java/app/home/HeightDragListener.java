/*
 * Resizes a view's height as the finger drags vertically, keeping the last raw Y in the host's
 * dragLastY. The index activity's pagers stop taking input from finger down until up or cancel, so
 * the drag is not read as a page swipe. updateWidgets installs it on the top plugin panel.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.calnotor.auto.activity.IndexActivity;

/**
 * 底部面板高度拖拽监听器 - 通过拖拽调节底部面板高度
 */
public final class HeightDragListener implements View.OnTouchListener {
    public final HomeFragment3 host;

    public HeightDragListener(HomeFragment3 host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 触摸按下记录起始Y坐标
                host.dragLastY = (int) event.getRawY();

                if (v.getLayoutParams().height <= 0) {  // 高度为0时恢复到记录的面板高度
                    // A collapsed view restarts from the host's panelHeight, so the drag has a
                    // height to work from.
                    v.getLayoutParams().height = host.panelHeight;
                    v.requestLayout();
                }

                ViewPager2 pager1 = IndexActivity.instance.bottomPager;
                if (pager1 != null) pager1.setUserInputEnabled(false);
                IndexActivity.instance.mainPager.setUserInputEnabled(false);
                break;

            case MotionEvent.ACTION_MOVE:  // 触摸移动调节高度
                int deltaY = (int) event.getRawY() - host.dragLastY;
                // Dragging up grows the view: moving from Y 500 to 480 gives deltaY -20, so a
                // height of 300 becomes 320; the height never falls below 0.
                int newHeight = Math.max(0, v.getLayoutParams().height - deltaY);
                v.getLayoutParams().height = newHeight;
                v.requestLayout();
                // hasDragged is set only by real movement; setDragEnabled clears it.
                if (deltaY != 0) host.hasDragged = true;
                host.dragLastY = (int) event.getRawY();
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
