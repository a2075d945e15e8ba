/*
 * Holds process-wide reflection handles and an initialization flag for sending touch events, while
 * the sending itself (initialize, dispatch) is native. TouchTracker keeps per-gesture state (down
 * position and time, long-press and move flags, pointer count) beside the system touch slop and a
 * main-thread handler; its event handling is native too.
 */
package com.calnotor.auto.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

/**
 * 通过反射分发触摸事件的工具类
 */
public final class TouchHelper {

    /**
     * Static, so shared by every caller in the process; the shown Java code only gives them their
     * starting values: null, false and "uninit".
     */
    public static Object touchTarget = null;
    public static Method dispatchMethod = null;
    public static Method touchMethod = null;
    public static boolean isInitialized = false;
    public static String state = "uninit";

    public static native boolean initialize(Context context);

    public static native void dispatch(Context context, MotionEvent event, int action);

    // 触摸跟踪器
    public static final class TouchTracker {
        public final Context appContext;
        public final int mode;
        public final int touchSlop;
        public final Handler mainHandler;

        public float downX;
        public float downY;
        public long downTime;
        public boolean isLongPressed;
        public boolean isMoved;
        public int pointerCount;

        public final Runnable longPressTask = new Runnable() {
            @Override
            public final native void run();
        };

        public TouchTracker(Context context, int mode) {
            this.appContext = context != null ? context.getApplicationContext() : null;
            this.mode = mode;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            // Bound to the main looper, so anything posted through it runs on the UI thread,
            // whichever thread posts it.
            this.mainHandler = new Handler(Looper.getMainLooper());
        }

        public final native void onTouch(MotionEvent event);

        public final native void onMove(MotionEvent event);

        public final native void dispatchEvent(int dispatchAction, float x, float y, long time, long interval);

        public final native int resolveMode();
    }
}
