/*
 * Wires touch handling for home-screen widgets through static helpers. setupMoveListener turns a
 * behavior mode and the mirrored state of the home screen into preference keys and a resize
 * direction, then attaches one of two resize touch listeners to the widget view. attachGestures
 * feeds a layout's touches to a GestureDetector that shifts the move_sub_view sideways while
 * dragging and reports taps, long presses and flings as action strings. sendCancelBroadcast sends
 * a cancel intent that is built once and kept in a static field.
 */
package app.core;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import app.home.TouchHandler;

public final class GestureHelper {
    public static int moveX;
    public static int moveY;
    public static float startX;
    public static float startY;
    public static boolean moveEnabled;
    public static Intent cancelIntent;
    public static Long lastTapTime=0L;

    /**
     * The intent is created only on the first call, with a fixed action and restricted to the
     * app's own package. Later calls resend the same object.
     */
    public static void sendCancelBroadcast() {
        if (cancelIntent == null) {
            cancelIntent = new Intent();
            cancelIntent.setAction("QING_MOVE_CANCLE");
            cancelIntent.setPackage(App.getInstance().tag);
        }
        AppHelper.getInstance().sendIntent(cancelIntent);
    }

    /**
     * overrideDirection is false, so the direction computed from the mode and mirroring always
     * replaces the false passed for invertDirection.
     */
    public static void bindMoveLayout(LinearLayout widgetView, LinearLayout resizeView, LinearLayout targetView, String behaviorMode) {
        setupMoveListener(widgetView, resizeView, targetView, behaviorMode, false, false);
    }

    public static void setupMoveListener(LinearLayout widgetView, LinearLayout resizeView, LinearLayout targetView, String behaviorMode, boolean overrideDirection, boolean invertDirection) {

        String verticalPrefsKey="";
        String dynamicPrefsKey="";
        String horizontalPrefsKey="";

        // Modes 1–4 and 7 store a width and modes 5, 6, 12 and "" store a height. Modes 8–10 also
        // get a width key, and 9 and 10 add a "_3" width key; for example, "9" gives
        // custom_widget_height_9, custom_widget_width_9 and custom_widget_width_9_3. Any other
        // mode, such as "11", leaves all three keys empty. A null mode throws NullPointerException
        // in the switch.
        switch(behaviorMode) {
            case "1":
                verticalPrefsKey = "custom_widget_width_"+behaviorMode;
                break;
            case "2":
                verticalPrefsKey = "custom_widget_width_"+behaviorMode;
                break;
            case "3":
                verticalPrefsKey = "custom_widget_width_"+behaviorMode;
                break;
            case "4":
                verticalPrefsKey = "custom_widget_width_"+behaviorMode;
                break;
            case "5":
                verticalPrefsKey = "custom_widget_height_"+behaviorMode;
                break;
            case "6":
                verticalPrefsKey = "custom_widget_height_"+behaviorMode;
                break;
            case "7":
                verticalPrefsKey = "custom_widget_width_"+behaviorMode;
                break;
            case "8":
                verticalPrefsKey = "custom_widget_height_"+behaviorMode;
                horizontalPrefsKey = "custom_widget_width_"+behaviorMode;
                break;
            case "9":
                verticalPrefsKey = "custom_widget_height_"+behaviorMode;
                horizontalPrefsKey = "custom_widget_width_"+behaviorMode;
                dynamicPrefsKey="custom_widget_width_" + behaviorMode + "_3";
                break;
            case "10":
                verticalPrefsKey = "custom_widget_height_"+behaviorMode;
                horizontalPrefsKey = "custom_widget_width_"+behaviorMode;
                dynamicPrefsKey="custom_widget_width_" + behaviorMode + "_3";
                break;
            case "12":
                verticalPrefsKey = "custom_widget_height_"+behaviorMode;
                break;
            case "":
                verticalPrefsKey = "custom_widget_height_"+behaviorMode;
                break;
        }

        boolean dynamicLinearMode;
        boolean invertMode;
        // Modes 1, 3 and 7 use the two-panel resize listener with its normal direction, and 2 and
        // 4 use it inverted. Every other mode falls back to the single-key panel listener.
        switch (behaviorMode) {
            case "1":
            case "3":
            case "7":
                dynamicLinearMode = true;
                invertMode = false;
                break;
            case "2":
            case "4":
                dynamicLinearMode = true;
                invertMode = true;
                break;
            default:
                dynamicLinearMode = false;
                invertMode = false;
        }

        // The third and fourth widget lists, and modes 9 and 10, always use the two-panel listener
        // in its normal direction, whatever the switch above chose.
        if(resizeView.getId() == R.id.ll_widget_list_3 || resizeView.getId() == R.id.ll_widget_list_4
                || behaviorMode.equals("9") || behaviorMode.equals("10")) {
            dynamicLinearMode = true;
            invertMode = false;
        }

        // When the home screen is mirrored, the direction flips for all modes except 9 and 10. For
        // example, mode "2" on a mirrored screen ends up not inverted, and mode "1" ends up
        // inverted.
        if(!behaviorMode.equals("9") && !behaviorMode.equals("10") && IndexActivity.instance.homeFragment3.mirrored){
            invertMode = !invertMode;
        }

        // the computed direction applies unless the caller supplies its own
        if (!overrideDirection) {
            invertDirection = invertMode;
        }

        final View dragHandle= widgetView.findViewById(R.id.move_view);
        final boolean swapModeFinal = dynamicLinearMode;
        final boolean invertModeFinal = invertDirection;
        final LinearLayout panel1Final=resizeView;
        final LinearLayout panel2Final=targetView;
        final String dynamicKeyFinal=dynamicPrefsKey;
        final String verticalKeyFinal=verticalPrefsKey;
        final String homeKeyFinal=horizontalPrefsKey;
        final LinearLayout rootLayoutFinal=widgetView;

        // The two-panel listener receives all three preference keys and the widget root. The other
        // listener receives only the vertical key.
        if(swapModeFinal) {
            widgetView.setOnTouchListener(new WidgetResizeTouchListener(dragHandle,invertModeFinal,panel1Final,panel2Final,
                    homeKeyFinal,dynamicKeyFinal,verticalKeyFinal,rootLayoutFinal));
        }else{
            widgetView.setOnTouchListener(new PanelResizeListener(dragHandle,invertModeFinal,panel1Final,panel2Final,verticalKeyFinal));
        }
    }

    /**
     * The detector uses IndexActivity.instance as its context, so that activity must exist before
     * this is called.
     */
    public static void attachGestures(LinearLayout layoutId, final ActionCallback callback){
        final LinearLayout layout = layoutId;
        final GestureDetector detector = new GestureDetector(IndexActivity.instance, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                callback.onAction("click");
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                try {
                    // The offsets are measured from the original down event, not from the previous
                    // scroll step. Drags that are mostly vertical do nothing. Horizontal drags
                    // shift move_sub_view by the offset, clamped to ±50 px: a drag of 80 px sets
                    // 50, and −70 sets −50. An offset of exactly 1 is left unapplied. Any
                    // exception, such as a missing sub-view, is swallowed.
                    float y = e2.getRawY() - e1.getRawY();
                    float x = e2.getRawX() - e1.getRawX();
                    if (Math.abs(y) > Math.abs(x)) {

                    } else {
                        if(x>1){
                            if(x>50){
                                x=50;
                            }
                            layout.findViewById(R.id.move_sub_view).setTranslationX(x);
                        }else             if(x<1){
                            if(x<-50){
                                x=-50;
                            }
                            layout.findViewById(R.id.move_sub_view).setTranslationX(x);
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                String direction = "fling";
                try {
                    // The differences are start minus end, so a positive Y value means the finger
                    // moved up. Only the dominant axis counts, with a 40 px threshold. For
                    // example, y going from 300 to 220 gives 80, which is "fling_up". Shorter
                    // flings stay plain "fling".
                    float startToEndYDiff = e1.getRawY() - e2.getRawY();
                    float startToEndXDiff = e1.getRawX() - e2.getRawX();
                    if (Math.abs(startToEndYDiff) > Math.abs(startToEndXDiff)) {
                        if (startToEndYDiff > 40) {
                            direction = "fling_up";
                        } else if (startToEndYDiff < -40) {
                            direction = "fling_down";
                        }
                    } else {
                        if (startToEndXDiff > 40) {
                            direction = "fling_left";
                        } else if (startToEndXDiff < -40) {
                            direction = "fling_right";
                        }
                    }

                    // The direction is always non-empty at this point, so every fling resets the
                    // sub-view's translation before the callback runs. The method returns false
                    // only after a caught exception.
                    if (!direction.equals("")){
                        layout.findViewById(R.id.move_sub_view).setTranslationX(0);
                        layout.findViewById(R.id.move_sub_view).setTranslationY(0);
                        callback.onAction(direction);
                        return true;
                    }
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
    			callback.onAction("longclick");
            }
    		
        });
        layout.setOnTouchListener(new TouchHandler(1, detector));
    }

    /**
     * Receives "click", "longclick", "fling", "fling_up", "fling_down", "fling_left" or
     * "fling_right" from attachGestures.
     */
    public interface ActionCallback {
        void onAction(String action);
    }
}
