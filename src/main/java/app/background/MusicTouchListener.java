/*
 * Lets the user drag and tap the floating music view, with gesture state in the service's
 * musicTouchX/Y, musicPressX/Y, tapWindowOpen and lastCheckTime fields. A press opens a 250 ms tap
 * window and schedules a long-press check 900 ms later. A move shifts the window by the delta and
 * cancels the long press past 5 px. A release applies the final delta, stores the position under
 * float_music_last_x/y and calls onMusicClick if the tap window is still open. A long press runs
 * the float_music_long_click action, or closefloatmusic when that is empty.
 */
package app.background;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.core.CacheManager;

import com.calnotor.auto.service.FloatButtonService;

public final class MusicTouchListener implements View.OnTouchListener {

    public final FloatButtonService service;

    /**
     * Number of the latest press, so the 250 ms timer of an older press cannot close the tap
     * window of a newer one.
     */
    private int pressCount;

    public MusicTouchListener(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        WindowManager.LayoutParams layoutParams = this.service.musicParams;
                        // Adds only the movement since the previous event, then moves the start
                        // point to the current point, e.g. musicTouchX 300 and rawX 290 shift x by
                        // -10.
                        layoutParams.x += rawX - this.service.musicTouchX;
                        layoutParams.y += rawY - this.service.musicTouchY;
                        this.service.musicTouchX = rawX;
                        this.service.musicTouchY = rawY;
                        try {
                            if (this.service.windowManager != null && this.service.musicView != null) {
                                this.service.windowManager.updateViewLayout(this.service.musicView, layoutParams);
                            }
                        } catch (Exception ignored) {
                        }
                        // More than 5 px from the press point on either axis makes this a drag,
                        // and a null lastCheckTime stops the long-press timer from acting.
                        if (Math.abs(((int) motionEvent.getRawX()) - this.service.musicPressX) > 5 || Math.abs(((int) motionEvent.getRawY()) - this.service.musicPressY) > 5) {
                            this.service.lastCheckTime = null;
                        }
                    }
                } else {
                    WindowManager.LayoutParams layoutParams2 = this.service.musicParams;
                    // The release applies the final delta in the same way as a move before the
                    // position is saved.
                    int lastX = layoutParams2.x + (rawX - this.service.musicTouchX);
                    layoutParams2.x = lastX;
                    int oldY = layoutParams2.y;
                    int startY = this.service.musicTouchY;
                    layoutParams2.y = oldY + (rawY - startY);
                    // Stored as strings so the next placement of the view can reuse them. The y
                    // expression equals the new layoutParams.y.
                    CacheManager.putValue("float_music_last_x", String.valueOf(lastX));
                    CacheManager.putValue("float_music_last_y", String.valueOf((rawY - startY) + oldY));
                    this.service.musicTouchX = rawX;
                    this.service.musicTouchY = rawY;
                    try {
                        if (this.service.windowManager != null && this.service.musicView != null) {
                            this.service.windowManager.updateViewLayout(this.service.musicView, layoutParams2);
                        }
                    } catch (Exception ignored) {
                    }
                    // Every release, drag or tap, cancels the pending long press.
                    this.service.lastCheckTime = null;
                    // A click needs a release within 250 ms of the press, even if the finger
                    // moved.
                    if (this.service.tapWindowOpen) {
                        FloatButtonService.onMusicClick(this.service);
                    }
                }
            } else {
                this.service.musicTouchX = (int) motionEvent.getRawX();
                this.service.musicTouchY = (int) motionEvent.getRawY();
                this.service.musicPressX = (int) motionEvent.getRawX();
                this.service.musicPressY = (int) motionEvent.getRawY();
                // tapWindowOpen is shared with the button and lyric listeners, since it is one
                // service field.
                this.service.tapWindowOpen = true;
                this.service.lastCheckTime = System.currentTimeMillis();
                // E.g. presses 5 and 6 less than 250 ms apart: press 5's timer sees pressCount 6
                // and leaves the window open for press 6.
                final int press = ++this.pressCount;
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        if (press == MusicTouchListener.this.pressCount) {
                            MusicTouchListener.this.service.tapWindowOpen = false;
                        }
                    }
                }, 250);
                // Long-press check, run 900 ms after the press on a Handler bound to the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        // 890 instead of 900 leaves slack for the timer. Unlike the lyric
                        // listener, lastCheckTime is not cleared here, so the release still runs
                        // its own handling.
                        if (MusicTouchListener.this.service.lastCheckTime != null && System.currentTimeMillis() - MusicTouchListener.this.service.lastCheckTime >= 890) {
                            String longClickAction = CacheManager.getString2("float_music_long_click");
                            if (longClickAction.equals("")) {
                                longClickAction = "closefloatmusic";
                            }
                            // Passed with an empty source tag, while the lyric listener passes
                            // lrc.
                            MusicTouchListener.this.service.handleLongClickAction(longClickAction, "", "");
                        }
                    }
                }, 900);
            }
        } catch (Exception e) {
        }
        // Every event is consumed, even after a swallowed exception, so this view keeps the whole
        // gesture.
        return true;
    }
}
