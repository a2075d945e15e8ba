package com.calnotor.auto.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Region;
import android.hardware.display.VirtualDisplay;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Holds a Surface, SurfaceView, VirtualDisplay and a per-display InputForwarder. Its lifecycle
 * flags are kept in public fields.
 */
public class WactivityView extends ViewGroup {
    public static final int DEFAULT_DISPLAY_FLAGS;
    public ActivityOptions activityOptions;
    public SurfaceCallbackHandler surfaceCallback;
    public Surface surface;
    public ActivityReceiver activityReceiver;
    /**
     * Starts at -1, which no real display uses.
     */
    public int displayId = -1;
    public boolean attached = true;
    public boolean surfaceReady;
    public Intent startIntent;
    public Intent stopIntent;
    public Intent resumeIntent;
    public String modelName = "";
    public boolean touchEnabled = false;
    public boolean focusRequested = false;
    public boolean rotating = false;
    public boolean paused = false;
    public int orientation = 0;
    public WactivityCallback callback;
    public WactivityListener listener;
    public String activityName = "";
    /**
     * createdTime and lastEventTime are boxed Longs. Compare them with equals or after unboxing,
     * since == compares references.
     */
    public Long createdTime = System.currentTimeMillis();
    public int taskId = -1;
    public int lastSurfaceState = 0;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    public boolean stopped = false;
    public boolean destroyed = false;
    public Long lastEventTime = 0L;
    public boolean visible = true;
    /**
     * Final, so the same Region object must be updated in place rather than replaced.
     */
    public final Region transparentRegion = new Region();
    public boolean inputReady = false;
    public int[] pointerIds;
    public boolean forwarding = false;
    public InputForwarder inputForwarder;
    public SurfaceView surfaceView;
    public VirtualDisplay virtualDisplay;
    public Activity hostActivity;
    public Runnable pendingTask;
    public String lastCommand = "";
    public Handler handler;
    public TouchHelper.TouchTracker launcher;
    public Context context;

    static {
        // 0, so no flag bits are set.
        DEFAULT_DISPLAY_FLAGS = 0;
    }

    /**
     * The context must be an Activity itself. A wrapper such as ContextThemeWrapper makes the cast
     * below throw ClassCastException.
     */
    public WactivityView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // m() runs before hostActivity is assigned, so during that call hostActivity is still
        // null.
        m();
        hostActivity = (Activity) context;
        this.context = context;
    }

    /**
     * Returns null until a surface has been stored.
     */
    public static Surface getSurface(WactivityView view) {
        return view.surface;
    }

    public static void setSurface(WactivityView view, Surface surface) {
        view.surface = surface;
    }

    public static WactivityCallback getCallback(WactivityView view) {
        return view.callback;
    }

    /**
     * Calls the private boolean overload, not View.setVisibility(int), so the VISIBLE and GONE
     * constants don't apply here.
     */
    public static void applyVisibility(WactivityView view, boolean visible) {
        view.setVisibility(visible);
    }

    public static SurfaceView getSurfaceView(WactivityView view) {
        return view.surfaceView;
    }

    public static VirtualDisplay getVirtualDisplay(WactivityView view) {
        return view.virtualDisplay;
    }

    public static int getBaseDensity(WactivityView view) {
        return view.getBaseDisplayDensity();
    }

    public abstract static class WactivityCallback {
        public abstract void onAttached();

        public abstract void onDetached();
    }

    public interface WactivityListener {
    }

    public static final class InputForwarder {
        public Object forwarder;

        /**
         * Reflective call into the hidden InputManager API. Any failure, such as a missing method
         * or a denied permission, is swallowed and leaves forwarder null, so users must check for
         * null.
         */
        public InputForwarder(int displayId) {
            try {
                Class<?> inputManagerClass = Class.forName("android.hardware.input.InputManager");
                forwarder = inputManagerClass
                        .getMethod("createInputForwarder", Integer.TYPE)
                        .invoke(inputManagerClass.getMethod("getInstance").invoke(null), displayId);
            } catch (Exception exception) {}
        }

        public final native void a(InputEvent event);
    }

    /**
     * Inner class, so each instance keeps its WactivityView reachable while it is registered as a
     * callback.
     */
    public final class SurfaceCallbackHandler implements SurfaceHolder.Callback {
        @Override
        public final native void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

        @Override
        public final native void surfaceCreated(SurfaceHolder holder);

        @Override
        public final native void surfaceDestroyed(SurfaceHolder holder);
    }

    public final class ActivityReceiver extends BroadcastReceiver {
        @Override
        public final native void onReceive(Context context, Intent intent);
    }

    public static native void a(WactivityView view);

    public static native void b(WactivityView view);

    public static native void e(WactivityView view);

    private native int getBaseDisplayDensity();

    private native void setVisibility(boolean visible);

    /**
     * Called on the finalizer thread, at an unspecified time after the view becomes unreachable,
     * and never on the UI thread.
     */
    @Override
    public final native void finalize();

    @Override
    public final native boolean gatherTransparentRegion(Region region);

    public native int getDisplayId();

    public final native void k();

    public final native void l(String command);

    public final native void m();

    public final native boolean n(MotionEvent event);

    public final native void o(float left, float top, float right, float bottom);

    @Override
    public final native boolean onGenericMotionEvent(MotionEvent event);

    @Override
    public final native void onLayout(boolean changed, int l, int t, int r, int b);

    @Override
    public final native boolean onTouchEvent(MotionEvent event);

    public final native void p(float x, float y);

    public final native void q();

    /**
     * start is a boxed Boolean and can be null. Unboxing null throws NullPointerException.
     */
    public final native void r(Intent intent, Bundle options, Boolean start);

    public final native void s();

    public native void setCallback(WactivityCallback callback);

    public native void setListener(WactivityListener listener);

    public native void setModelName(String modelName);

    public native void setSurfaceVisibility(int visibility);

    public final native void t(boolean enabled);

    public final native ActivityOptions u();

    public final native void v();

    public final native void w(Intent intent);

    public final native void x();
}
