/*
 * Handles touches on the floating lyric view (drag, single tap, double tap and long press),
 * keeping state in the service. Dragging works like the other float listeners, but it is skipped
 * entirely while float_music_lrc_lock is set. The press point is still recorded, so the 5 px check
 * keeps working. Presses are counted in lyricTapCount within a 500 ms window. A release after a
 * second press calls onLyricDoubleClick, and a release after a single press runs the
 * float_music_lrc_click action 350 ms later. A press held for 900 ms without moving runs the
 * long-click action.
 */
package app.background;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.core.CacheManager;

import com.calnotor.auto.service.FloatButtonService;

public final class LyricTouchListener implements View.OnTouchListener {
    public final FloatButtonService service;

    /**
     * Number of the latest press, so only the newest press's 500 ms timer clears the tap count and
     * closes the window.
     */
    private int pressCount;

    public LyricTouchListener(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            // A non-empty lock value keeps the lyric window in place
            String lock = CacheManager.getString2("float_music_lrc_lock");
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    // With the lock set, the release neither moves the window nor saves a
                    // position, but the tap handling below still runs.
                    if (lock.equals("")) {
                        WindowManager.LayoutParams layoutParams = this.service.lyricParams;
                        int lastX = layoutParams.x + (rawX - this.service.lyricTouchX);
                        layoutParams.x = lastX;
                        int oldY = layoutParams.y;
                        int startY = this.service.lyricTouchY;
                        layoutParams.y = oldY + (rawY - startY);
                        // Saved as strings under float_music_lrc_last_x/y. The y expression equals
                        // the new layoutParams.y.
                        CacheManager.putValue("float_music_lrc_last_x", String.valueOf(lastX));
                        CacheManager.putValue("float_music_lrc_last_y", String.valueOf((rawY - startY) + oldY));
                        this.service.lyricTouchX = rawX;
                        this.service.lyricTouchY = rawY;
                        try {
                            if (this.service.windowManager != null && this.service.lyricView != null) {
                                this.service.windowManager.updateViewLayout(this.service.lyricView, layoutParams);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // A release cancels the pending long-press check.
                    this.service.lastCheckTime = null;
                    // A second press inside the 500 ms window raises lyricTapCount above 1 and is
                    // taken as a double tap.
                    if (this.service.tapWindowOpen && this.service.lyricTapCount > 1) {
                        // The count is cleared first, so the first release's 350 ms timer finds 0
                        // instead of 1 and does nothing.
                        this.service.lyricTapCount = 0;
                        FloatButtonService.onLyricDoubleClick(this.service);
                    } else {
                        // A single tap waits 350 ms, and a second press in that time raises the
                        // count to 2 so this timer does nothing. E.g. press at 0 and release at
                        // 100: the timer fires at 450, inside the 500 ms window, with the count
                        // still 1, so the click runs. With a release after about 150 ms, the 500
                        // ms reset runs first and no click fires.
                        new Handler().postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public final void run() {
                                if (LyricTouchListener.this.service.tapWindowOpen && LyricTouchListener.this.service.lyricTapCount == 1) {
                                    LyricTouchListener.this.service.lyricTapCount = 0;
                                    LyricTouchListener.this.service.handleClickAction(CacheManager.getString2("float_music_lrc_click"), "lrc");
                                }
                            }
                        }, 350);
                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Moves are ignored while locked, but the 5 px check below still runs.
                    if (lock.equals("")) {
                        WindowManager.LayoutParams layoutParams2 = this.service.lyricParams;
                        layoutParams2.x += rawX - this.service.lyricTouchX;
                        layoutParams2.y += rawY - this.service.lyricTouchY;
                        this.service.lyricTouchX = rawX;
                        this.service.lyricTouchY = rawY;
                        try {
                            if (this.service.windowManager != null && this.service.lyricView != null) {
                                this.service.windowManager.updateViewLayout(this.service.lyricView, layoutParams2);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // Moving more than 5 px from the press point on either axis cancels the long
                    // press; e.g. a press at (100, 100) and a move to (107, 101) clear
                    // lastCheckTime.
                    if (Math.abs(((int) motionEvent.getRawX()) - this.service.lyricPressX) > 5 || Math.abs(((int) motionEvent.getRawY()) - this.service.lyricPressY) > 5) {
                        this.service.lastCheckTime = null;
                    }
                }
            } else {
                // While locked, lyricTouchX/Y are not updated. They are read only by the move and
                // release code, which also skips while locked.
                if (lock.equals("")) {
                    this.service.lyricTouchX = (int) motionEvent.getRawX();
                    this.service.lyricTouchY = (int) motionEvent.getRawY();
                }
                this.service.lyricPressX = (int) motionEvent.getRawX();
                this.service.lyricPressY = (int) motionEvent.getRawY();
                // tapWindowOpen is the same service field the button and music listeners set, so a
                // press on one float affects the window state seen by the others.
                this.service.tapWindowOpen = true;
                // Counts presses within the current 500 ms window. E.g. two quick presses give 2,
                // which the next release treats as a double tap.
                this.service.lyricTapCount++;
                this.service.lastCheckTime = System.currentTimeMillis();
                final int press = ++this.pressCount;
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        if (press == LyricTouchListener.this.pressCount) {
                            // Only the latest press's timer resets here, so two quick presses keep
                            // the count at 2 until 500 ms after the second press.
                            LyricTouchListener.this.service.lyricTapCount = 0;
                            LyricTouchListener.this.service.tapWindowOpen = false;
                        }
                    }
                }, 500);
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        // A null lastCheckTime means the finger was lifted or moved. 890 leaves
                        // slack below the 900 ms delay, so an early timer still counts the press
                        // as long.
                        if (LyricTouchListener.this.service.lastCheckTime != null && System.currentTimeMillis() - LyricTouchListener.this.service.lastCheckTime >= 890) {
                            LyricTouchListener.this.service.lyricTapCount = 0;
                            String longClickAction = CacheManager.getString2("float_music_lrc_long_click");
                            if (longClickAction.equals("")) {
                                // An unset long-click setting falls back to closefloatmusic.
                                longClickAction = "closefloatmusic";
                            }
                            LyricTouchListener.this.service.handleLongClickAction(longClickAction, "lrc", "");
                        }
                    }
                }, 900);
            }
        } catch (Exception e) {
        }
        // Every event is consumed, even after a swallowed exception, so the view receives the
        // whole gesture.
        return true;
    }
}
