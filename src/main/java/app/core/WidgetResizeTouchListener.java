/*
 * Lets a drag resize a widget layout, keeps an optional paired layout's width complementary, and
 * saves the result through CacheManager when the finger lifts. ACTION_DOWN records the start point
 * and time in GestureHelper's static fields, disables the main pager and enlarges the handle.
 * ACTION_MOVE reads and updates those fields to apply width changes step by step. ACTION_UP or
 * ACTION_CANCEL restores the pagers and handle, stores sizes and may report a tap. Because the
 * gesture state lives in shared static fields, a MOVE relies on the DOWN before it, and
 * IndexActivity.instance with its mainPager must be set before any touch.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.home.HomeFragment3;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

/**
 * Handles resize gesture for widget layouts.
 */
public final class WidgetResizeTouchListener implements View.OnTouchListener {
    public final View scaleTarget;
    /**
     * When true, the drag delta is negated, so moving right grows resizeLayout instead of
     * shrinking it.
     */
    public final boolean reverse;
    public final View resizeLayout;
    /**
     * Optional; it receives the opposite of each width change to resizeLayout, so their combined
     * width stays constant while dragging.
     */
    public final View pairedLayout;
    public final String widthKey;
    public final String resizeWidthKey;
    /**
     * If it contains "_width" the saved value is a width, otherwise a height; it is used only for
     * layouts other than the two list ids.
     */
    public final String sizeKey;
    public final LinearLayout widgetLayout;

    public WidgetResizeTouchListener(View view, boolean direction, LinearLayout layout1,
                                 LinearLayout layout2, String keyWidth, String keyResize,
                                 String keySize, LinearLayout layoutTarget) {
        this.scaleTarget = view;
        this.reverse = direction;
        this.resizeLayout = layout1;
        this.pairedLayout = layout2;
        this.widthKey = keyWidth;
        this.resizeWidthKey = keyResize;
        this.sizeKey = keySize;
        this.widgetLayout = layoutTarget;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                App.isSubscribed = false;
                if (scaleTarget != null) {
                    scaleTarget.setScaleX(1.0f);
                    scaleTarget.setScaleY(1.0f);
                }
                IndexActivity.instance.mainPager.setUserInputEnabled(true);
                ViewPager2 viewPager2 = IndexActivity.instance.bottomPager;
                if (viewPager2 != null) {
                    viewPager2.setUserInputEnabled(true);
                }
                // Scale factor from the cached percentage, where "100" or an empty string means
                // 1.0. For "80" it is 0.8, so a layout 240 px wide is stored as 300.
                float scaleValue = 1.0f;
                String scaleStr = CacheManager.getValue("main_widget_scale", "100");
                if (!scaleStr.equals("") && !scaleStr.equals("100")) {
                    scaleValue = Integer.valueOf(scaleStr) / 100.0f;
                }
                // Sizes are stored unscaled so they survive a change of the widget scale
                if (resizeLayout.getId() == R.id.ll_widget_list_3) {
                    int resizedWidth = (int) (resizeLayout.getLayoutParams().width / scaleValue);
                    CacheManager.putValue(widthKey, String.valueOf(resizedWidth));
                } else if (resizeLayout.getId() == R.id.ll_widget_list_4) {
                    int resizedWidth = (int) (resizeLayout.getLayoutParams().width / scaleValue);
                    CacheManager.putValue(resizeWidthKey, String.valueOf(resizedWidth));
                    if (pairedLayout != null) {
                        int pairedResizedWidth = (int) (pairedLayout.getLayoutParams().width / scaleValue);
                        CacheManager.putValue(widthKey, String.valueOf(pairedResizedWidth));
                    }
                } else if (sizeKey.indexOf("_width") > -1) {
                    int resizedWidth = (int) (resizeLayout.getLayoutParams().width / scaleValue);
                    CacheManager.putValue(sizeKey, String.valueOf(resizedWidth));
                } else {
                    int resizedHeight = (int) (resizeLayout.getLayoutParams().height / scaleValue);
                    CacheManager.putValue(sizeKey, String.valueOf(resizedHeight));
                }
                AppHelper.applyWidgetSizes();
                AppHelper.refreshFloatWidgets();
                GestureHelper.sendCancelBroadcast();
                // A short tap without dragging is forwarded as a selection of the widget
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - GestureHelper.lastTapTime <= 250L) {
                    IndexActivity activityInstance = IndexActivity.instance;
                    if (activityInstance != null) {
                        HomeFragment3 weatherFragment = activityInstance.homeFragment3;
                        if (weatherFragment != null) {
                            // Any exception from the selection is swallowed so the release
                            // handling still completes.
                            try {
                                weatherFragment.setSelectedIndex(widgetLayout.getId());
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The handle scale of 1.3 by 2.0 set here is undone on release or cancel.
                App.isSubscribed = true;
                GestureHelper.lastTapTime = System.currentTimeMillis();
                GestureHelper.moveEnabled = false;
                GestureHelper.startX = motionEvent.getRawX();
                GestureHelper.startY = motionEvent.getRawY();
                GestureHelper.moveX = (int) motionEvent.getRawX();
                IndexActivity.instance.mainPager.setUserInputEnabled(false);
                if (scaleTarget != null) {
                    scaleTarget.setScaleX(1.3f);
                    scaleTarget.setScaleY(2.0f);
                }
                AppHelper.beginWidgetResize();
                break;
            case MotionEvent.ACTION_MOVE:
                App.isSubscribed = true;
                // Moves in the first 100 ms after DOWN are ignored and left unconsumed.
                if (System.currentTimeMillis() - GestureHelper.lastTapTime <= 100L) {
                    return false;
                }
                float currentX = motionEvent.getRawX();
                float currentY = motionEvent.getRawY();
                if (Math.abs(currentX - GestureHelper.startX) > 10.0f || Math.abs(currentY - GestureHelper.startY) > 10.0f) {
                    GestureHelper.lastTapTime = 0L;
                }
                // Until a horizontal drag is established, a mostly vertical move is left to other
                // views. Once the horizontal travel reaches 10 px, the direction locks and the
                // bottom pager stops taking input. Without a bottom pager this check is skipped.
                if (!GestureHelper.moveEnabled && IndexActivity.instance.bottomPager != null) {
                    if (!(Math.abs(currentX - GestureHelper.startX) > Math.abs(currentY - GestureHelper.startY))) {
                        return false;
                    }
                    if (Math.abs(currentX - GestureHelper.startX) >= 10.0f) {
                        GestureHelper.moveEnabled = true;
                        IndexActivity.instance.bottomPager.setUserInputEnabled(false);
                    }
                }
                // Delta is measured from the previous event, not from DOWN. With moveX 500 and raw
                // X 520, not reversed, delta is 20, so resizeLayout goes from 300 to 280 and
                // pairedLayout from 200 to 220.
                int deltaX;
                if (!reverse) {
                    deltaX = (int) motionEvent.getRawX() - GestureHelper.moveX;
                } else {
                    deltaX = GestureHelper.moveX - (int) motionEvent.getRawX();
                }
                int newWidth = resizeLayout.getLayoutParams().width - deltaX;
                resizeLayout.getLayoutParams().width = newWidth;
                resizeLayout.requestLayout();
                if (pairedLayout != null) {
                    int newPairedWidth = pairedLayout.getLayoutParams().width + deltaX;
                    pairedLayout.getLayoutParams().width = newPairedWidth;
                    pairedLayout.requestLayout();
                }
                // Must be updated after each applied move, or the next delta would count the same
                // distance again.
                GestureHelper.moveX = (int) motionEvent.getRawX();
                return true;
            // Other actions are consumed without change.
            default:
                return true;
        }
        return true;
    }
}
