/*
 * Hosts activities inside a view: the surface of a child SurfaceView backs a public virtual
 * display from DisplayManager, and activities are started on that display through
 * ActivityOptions.setLaunchDisplayId. SurfaceCallbackHandler makes the display when the first
 * surface appears, gives it each later surface, resizes it when the surface changes and detaches
 * it when the surface goes, telling the WactivityCallback each time. launch stores the intent and,
 * while the display or surface is not ready, parks a WactivitySdkRunnable in pendingTask, which
 * surfaceCreated posts to the handler. Touch and generic motion events are copied and handed to a
 * platform input forwarder for the display, found by reflection, and the display's density comes
 * from the acview_dpi cache value.
 */
package com.calnotor.auto.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Region;
import android.hardware.display.DisplayManager;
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

import app.callbacks.WactivitySdkRunnable;
import app.core.CacheManager;

public class WactivityView extends ViewGroup {
    /**
     * Set to 0 in the static block, so OR-ing it into the flags of createVirtualDisplay adds
     * nothing beyond PUBLIC and OWN_CONTENT_ONLY.
     */
    public static final int DEFAULT_DISPLAY_FLAGS;
    public ActivityOptions activityOptions;
    public SurfaceCallbackHandler surfaceCallback;
    public Surface surface;
    public ActivityReceiver activityReceiver;
    /**
     * -1 until surfaceCreated makes the virtual display; forwardEvent makes no forwarder while it
     * is -1.
     */
    public int displayId = -1;
    public boolean attached = true;
    /**
     * Set true in surfaceCreated once the display has the surface and false in surfaceDestroyed;
     * launch waits while it is false.
     */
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
     * Creation time in milliseconds; together with modelName it names the virtual display, so
     * views made at different times get different display names.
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
    public final Region transparentRegion = new Region();
    public boolean inputReady = false;
    public int[] pointerIds;
    public boolean forwarding = false;
    /**
     * Made by forwardEvent once displayId is known, then reused for every later event.
     */
    public InputForwarder inputForwarder;
    public SurfaceView surfaceView;
    public VirtualDisplay virtualDisplay;
    public Activity hostActivity;
    /**
     * Set by launch when it has to wait; surfaceCreated posts it once and clears it.
     */
    public Runnable pendingTask;
    public String lastCommand = "";
    /**
     * Made in createSurfaceView with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that built the view.
     */
    public Handler handler;
    public TouchHelper.TouchTracker launcher;
    public Context context;

    static {
        DEFAULT_DISPLAY_FLAGS = 0;
    }

    public WactivityView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // createSurfaceView() runs before hostActivity is assigned, so during that call hostActivity is still
        // null.
        createSurfaceView();
        hostActivity = (Activity) context;
        this.context = context;
    }

    /**
     * These static accessors let code outside this class reach the fields named; setSurface only
     * replaces the field and does not touch the virtual display.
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
     * Static route to the private setVisibility(boolean), which also records the value in visible.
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

    /**
     * Static route to the private getBaseDisplayDensity.
     */
    public static int getBaseDensity(WactivityView view) {
        return view.getBaseDisplayDensity();
    }

    /**
     * onAttached runs in surfaceCreated once the display has the surface, and onDetached runs in
     * surfaceDestroyed after the display has let it go.
     */
    public abstract static class WactivityCallback {
        public abstract void onAttached();

        public abstract void onDetached();
    }

    public interface WactivityListener {
    }

    /**
     * Looks up InputManager.getInstance().createInputForwarder(displayId) by reflection; if any
     * step throws, forwarder stays null and forward does nothing.
     */
    public static final class InputForwarder {
        public Object forwarder;

        public InputForwarder(int displayId) {
            try {
                Class<?> inputManagerClass = Class.forName("android.hardware.input.InputManager");
                // getInstance is static, so it is invoked with a null receiver, and its result
                // becomes the receiver of createInputForwarder.
                forwarder = inputManagerClass
                        .getMethod("createInputForwarder", Integer.TYPE)
                        .invoke(inputManagerClass.getMethod("getInstance").invoke(null), displayId);
            } catch (Exception exception) {}
        }

        /**
         * Hands an input event to the display's forwarder; failures are swallowed like in the
         * constructor.
         */
        public final void forward(InputEvent event) {
            if (forwarder == null) {
                return;
            }
            try {
                // The forward method is looked up on the object's runtime class on every call,
                // since the forwarder is held only as an Object.
                forwarder.getClass().getMethod("forward", InputEvent.class).invoke(forwarder, event);
            } catch (Exception exception) {}
        }
    }

    public final class SurfaceCallbackHandler implements SurfaceHolder.Callback {
        /**
         * The display follows the size of the surface.
         */
        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            // A zero side skips the resize but is still kept in surfaceWidth and surfaceHeight.
            if (virtualDisplay != null && width > 0 && height > 0) {
                virtualDisplay.resize(width, height, getBaseDisplayDensity());
            }
        }

        /**
         * The surface exists: the virtual display is made on it (or gets it back), and a launch that
         * waited for it runs.
         */
        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            surface = holder.getSurface();
            if (virtualDisplay == null) {
                // A view not laid out yet reports 0, so each side is raised to at least 1 pixel;
                // surfaceChanged, which follows surfaceCreated, then resizes the display to the
                // real size.
                int width = Math.max(1, surfaceView.getWidth());
                int height = Math.max(1, surfaceView.getHeight());
                DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                // PUBLIC lets other apps' activities be started on the display, and
                // OWN_CONTENT_ONLY keeps it from mirroring the default display when it has nothing
                // of its own to show.
                virtualDisplay = displayManager.createVirtualDisplay("WactivityView-" + modelName + "-" + createdTime,
                        width, height, getBaseDisplayDensity(), surface,
                        DEFAULT_DISPLAY_FLAGS | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY);
                // If creation fails, surfaceReady stays false and neither the callback nor a
                // pending launch runs; the next surfaceCreated tries again.
                if (virtualDisplay == null) {
                    return;
                }
                displayId = virtualDisplay.getDisplay().getDisplayId();
            } else {
                // A display that outlived its surface gets the new one instead of being made
                // again, so displayId and the activities on it stay the same.
                virtualDisplay.setSurface(surface);
            }
            surfaceReady = true;
            if (callback != null) {
                callback.onAttached();
            }
            // Posted rather than run here so the launch happens after this callback returns;
            // cleared so it runs only once.
            if (pendingTask != null) {
                handler.post(pendingTask);
                pendingTask = null;
            }
        }

        /**
         * The display keeps running without a surface until the view makes a new one.
         */
        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            if (virtualDisplay != null) {
                // The display is detached before the surface field is dropped, so it is never left
                // drawing into a surface that is gone.
                virtualDisplay.setSurface(null);
            }
            surface = null;
            if (callback != null) {
                callback.onDetached();
            }
        }
    }

    public final class ActivityReceiver extends BroadcastReceiver {
        @Override
        public final native void onReceive(Context context, Intent intent);
    }

    public static native void a(WactivityView view);

    public static native void b(WactivityView view);

    public static native void e(WactivityView view);

    /** 请调整DPI (acview_dpi): the virtual display's density, by default the screen's own. */
    private int getBaseDisplayDensity() {
        // With nothing cached, the screen's own densityDpi, for example 240, is turned into "240"
        // and parsed back; a cached value that is not a number makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(CacheManager.getStringOrDefault("acview_dpi", "" + context.getResources().getDisplayMetrics().densityDpi));
    }

    /**
     * INVISIBLE, not GONE, keeps the SurfaceView's place in the layout; visible records the last
     * value set here.
     */
    private void setVisibility(boolean visible) {
        this.visible = visible;
        surfaceView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public final void finalize() {
        try {
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            super.finalize();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final boolean gatherTransparentRegion(Region region) {
        return super.gatherTransparentRegion(region);
    }

    public int getDisplayId() {
        return displayId;
    }

    public final native void k();

    public final native void l(String command);

    /**
     * Makes the SurfaceView the started activity is shown on.
     */
    public final void createSurfaceView() {
        handler = new Handler();
        surfaceView = new SurfaceView(context);
        surfaceCallback = new SurfaceCallbackHandler();
        // The callback is registered before the SurfaceView joins the hierarchy, ahead of any
        // surfaceCreated.
        surfaceView.getHolder().addCallback(surfaceCallback);
        addView(surfaceView);
    }

    /**
     * Sends a touch or other motion event on to the activity's display, through the display's
     * InputForwarder. False when the platform gave no forwarder.
     */
    public final boolean forwardEvent(MotionEvent event) {
        // The forwarder is made only once a display id exists; if reflection failed, the wrapper
        // is kept with a null forwarder, so later calls return false without trying again.
        if (inputForwarder == null && displayId != -1) {
            inputForwarder = new InputForwarder(displayId);
        }
        if (inputForwarder == null || inputForwarder.forwarder == null) {
            return false;
        }
        // The caller's event stays with the framework; the copy obtained here is recycled after
        // forward returns.
        MotionEvent copy = MotionEvent.obtain(event);
        inputForwarder.forward(copy);
        copy.recycle();
        return true;
    }

    public final native void o(float left, float top, float right, float bottom);

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // Returns forwardEvent's result, so a generic motion event counts as handled only when a
        // forwarder exists.
        return forwardEvent(event);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The SurfaceView, the one child added here, is measured and laid out to fill the view
        // exactly, since no onMeasure override sizes it.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        surfaceView.layout(0, 0, r - l, b - t);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A touch counts as handled only when it could be forwarded; otherwise it goes back to the
        // parent.
        return forwardEvent(event);
    }

    public final native void p(float x, float y);

    public final native void q();

    /**
     * Starts the intent's activity with the options given (the display to start on) as a task of
     * its own.
     */
    public final void startInDisplay(Intent intent, Bundle options, Boolean start) {
        // start is a Boolean, so a null value throws on unboxing; launch always passes true.
        if (!start) {
            return;
        }
        // The intent is copied so the flags added below don't change the caller's intent.
        Intent launchIntent = new Intent(intent);
        // NEW_TASK together with MULTIPLE_TASK asks for a fresh task even when the activity
        // already runs in a task elsewhere.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        hostActivity.startActivity(launchIntent, options);
        // Records that a launch happened just now.
        stopped = false;
        lastEventTime = System.currentTimeMillis();
    }

    public final native void s();

    public void setCallback(WactivityCallback callback) {
        this.callback = callback;
    }

    public void setListener(WactivityListener listener) {
        this.listener = listener;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSurfaceVisibility(int visibility) {
        surfaceView.setVisibility(visibility);
    }

    public final native void t(boolean enabled);

    /**
     * Options that start an activity on this view's display.
     */
    public final ActivityOptions createLaunchOptions() {
        // launch calls this only after the display exists, so here displayId holds a real id.
        return ActivityOptions.makeBasic().setLaunchDisplayId(displayId);
    }

    public final native void v();

    /**
     * Starts the intent's activity on this view's virtual display. Before the surface and its
     * display exist, the launch waits and runs once they do.
     */
    public final void launch(Intent intent) {
        // The intent is stored before the check, so it is recorded both when the launch runs now
        // and when it waits.
        startIntent = intent;
        if (virtualDisplay == null || !surfaceReady) {
            // A second call before the surface is ready replaces the earlier pending task and
            // startIntent, so only the latest launch waits.
            pendingTask = new WactivitySdkRunnable(this);
            return;
        }
        activityOptions = createLaunchOptions();
        startInDisplay(intent, activityOptions.toBundle(), true);
    }

    /**
     * Fits the virtual display to the view again and gives it the current surface.
     */
    public final void refreshView() {
        // Needs both a display and a current surface; a zero width or height skips the resize but
        // still hands the surface over.
        if (virtualDisplay == null || surface == null) {
            return;
        }
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        if (width > 0 && height > 0) {
            virtualDisplay.resize(width, height, getBaseDisplayDensity());
        }
        virtualDisplay.setSurface(surface);
    }
}
