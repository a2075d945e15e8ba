/*
 * Keeps one shared overlay controller that draws image windows through WindowManager while the
 * cached overlay mode is "3", "4" or "5"; in any other mode its public actions return at once.
 * Runnables such as AddWidgetRunnable and CreateWidgetsRunnable register views in its maps and
 * call showViews, which shows three copies of one overlay in turn on the handler. Each step it
 * posts goes into scheduledTasks so scheduleClear, clearAll and removeAllViews can cancel it.
 * While paused, intents wait in pendingIntents until a clearAll scheduled by resume or update
 * dispatches them again.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.accessibilityService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 浮动地图控制器
 */
public final class FloatWindowManager {
    /**
     * Singleton created lazily by getInstance; the context it holds is fixed on first creation.
     */
    public static FloatWindowManager instance;
    public Context context;
    public WindowManager windowManager;
    /**
     * Keyed by tag; cleared by clearMaps and by a true-flag dispatch, and each widget runnable
     * removes its own tag once its views are shown.
     */
    public HashMap pendingTasks = new HashMap();
    /**
     * primaryViews, secondaryViews and tertiaryViews map a tag to the three copies showViews
     * cycles for one overlay.
     */
    public HashMap primaryViews = new HashMap();
    public HashMap secondaryViews = new HashMap();
    public HashMap tertiaryViews = new HashMap();
    /**
     * topViews through rightViews map a key to three-view lists, one per screen edge, filled by
     * CreateWidgetsRunnable.
     */
    public HashMap topViews = new HashMap();
    public HashMap bottomViews = new HashMap();
    public HashMap leftViews = new HashMap();
    public HashMap rightViews = new HashMap();
    public HashMap layoutParamsMap = new HashMap();
    public HashMap paramsByKey = new HashMap();
    /**
     * Intents received while paused; clearAll drains and re-dispatches them.
     */
    public ArrayList pendingIntents = new ArrayList();
    /**
     * Runnables posted on handler that may still be pending, kept so removeCallbacks can cancel
     * them.
     */
    public ArrayList scheduledTasks = new ArrayList();
    /**
     * Overlay mode read from the CacheManager key switch_float_map_radius; only "3", "4" and "5"
     * enable the manager.
     */
    public String mode = "";
    /**
     * Delays in milliseconds: showDelay before a non-accessibility dispatch, shortDelay before the
     * second copy is attached, longDelay before the third.
     */
    public Long showDelay = Long.valueOf(50L);
    public Long shortDelay = Long.valueOf(300L);
    public Long longDelay = Long.valueOf(1000L);
    /**
     * The delayed attach steps in showViews and ReattachRunnable do nothing while this is false;
     * stop sets it false.
     */
    public boolean running = false;
    public Handler handler = new Handler();
    /**
     * True only when getInstance picked the accessibility service as context. It selects the
     * accessibility overlay window type and alpha hiding in removeViewsWithPrefix.
     */
    public boolean accessibilityMode = false;
    /**
     * CreateWidgetsRunnable schedules a ViewRemover only when this list is non-empty.
     */
    public ArrayList pendingCallbacks = new ArrayList();
    public int counter = 0;
    public boolean paused = false;
    public boolean ready = false;

    public final native void n(Intent intent);

    public final native void k(Intent intent, int left, int top, int right, int bottom, String key);

    /**
     * Expects view to be a ViewGroup whose first child is the ImageView added by the widget
     * runnables; Glide loads the bitmap into it using the application context.
     */
    public static void loadBitmapIntoViews(Bitmap bitmap, View view) {
        ImageView imageView = (ImageView) ((ViewGroup) view).getChildAt(0);
        Glide.with(App.getInstance()).load(bitmap).into(imageView);
    }

    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            // First call only: the context argument of any later call is ignored.
            instance = new FloatWindowManager();
            instance.mode = CacheManager.getString2("switch_float_map_radius");
            // Mode "5" on Android 8.0 or later with a live accessibility service uses that service
            // as context, allowing TYPE_ACCESSIBILITY_OVERLAY windows. Otherwise the application
            // context is stored, or App's instance when null is passed.
            if (instance.mode.equals("5") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && accessibilityService.instance != null) {
                instance.context = accessibilityService.instance;
                instance.accessibilityMode = true;
            } else if (context == null) {
                instance.context = App.getInstance();
            } else {
                instance.context = context.getApplicationContext();
            }
        }

        return instance;
    }

    /**
     * Attaches three copies with the same params in turn. With default delays the first is
     * attached at once, the second at 300 ms and the third at 1000 ms; 10 ms later
     * ReattachRunnable's follow-up detaches the first two, leaving the third. views needs at least
     * three entries.
     */
    public final void showViews(android.view.WindowManager.LayoutParams params, final List<View> views, Bitmap bitmap) {
        final View primaryView = views.get(0);
        final View secondaryView = views.get(1);
        final View tertiaryView = views.get(2);

        try {
            // Detaching first lets a view that is already on screen be added again, since
            // WindowManager.addView rejects a view that is still attached; the exception for a
            // view not attached is ignored.
            this.windowManager.removeView(primaryView);
        } catch (Exception ignored) {
        }

        this.windowManager.addView(primaryView, params);

        Runnable secondaryViewRunnable = new Runnable() {
            public void run() {
                if (!FloatWindowManager.this.running) {
                    return;
                }

                try {
                    FloatWindowManager.this.windowManager.removeView(secondaryView);
                } catch (Exception ignored) {
                }

                FloatWindowManager.this.windowManager.addView(secondaryView, params);
            }
        };
        // Tracked so scheduleClear, clearAll or removeAllViews can cancel it before it fires.
        this.handler.postDelayed(secondaryViewRunnable, this.shortDelay.longValue());
        this.scheduledTasks.add(secondaryViewRunnable);

        ReattachRunnable detachRunnable = new ReattachRunnable(this, tertiaryView, params, primaryView, secondaryView);
        this.handler.postDelayed(detachRunnable, this.longDelay.longValue());
        this.scheduledTasks.add(detachRunnable);

        // The bitmap goes into all three copies right away, so each shows the same image whenever
        // it is attached.
        if (bitmap != null) {
            loadBitmapIntoViews(bitmap, primaryView);
            loadBitmapIntoViews(bitmap, secondaryView);
            loadBitmapIntoViews(bitmap, tertiaryView);
        }
    }


    /**
     * Cancels every tracked step and posts one clearAll a second later. That runnable is tracked
     * too, so calls made within the same second replace one another and yield a single clearAll.
     */
    public final void scheduleClear() {
        // Same guard as the other public actions: any mode other than "3", "4" or "5" makes this a
        // no-op.
        if (!this.mode.equals("3") && !this.mode.equals("4") && !this.mode.equals("5")) {
            return;
        }

        for (int i = 0; i < this.scheduledTasks.size(); ++i) {
            try {
                this.handler.removeCallbacks((Runnable) this.scheduledTasks.get(i));
            } catch (Exception ignored) {
            }
        }
        this.scheduledTasks.clear();

        Runnable clearRunnable = new Runnable() {
            public void run() {
                FloatWindowManager.this.clearAll();
            }
        };
        this.handler.postDelayed(clearRunnable, 1000L);
        this.scheduledTasks.add(clearRunnable);
    }

    public final void clearAll() {
        if (!this.mode.equals("3") && !this.mode.equals("4") && !this.mode.equals("5")) {
            return;
        }

        for (int i = 0; i < this.scheduledTasks.size(); ++i) {
            try {
                this.handler.removeCallbacks((Runnable) this.scheduledTasks.get(i));
            } catch (Exception ignored) {
            }
        }
        this.scheduledTasks.clear();

        if (this.windowManager != null) {
            for (Object primaryView : this.primaryViews.entrySet()) {
                Map.Entry entry = (Map.Entry) primaryView;
                try {
                    this.windowManager.removeView((View) entry.getValue());
                } catch (Exception ignored) {
                }
            }

            // true forces real removal of edge views even in accessibility mode.
            this.removeViewsWithPrefix("", true);
        }

        // Drained through a copy, because dispatchIntent adds intents back to pendingIntents while
        // paused, which would otherwise grow the list being iterated.
        ArrayList intentsCopy = new ArrayList(this.pendingIntents);
        this.pendingIntents.clear();

        for (int i = 0; i < intentsCopy.size(); ++i) {
            // false keeps pendingTasks, unlike sendIntent.
            this.dispatchIntent((Intent) intentsCopy.get(i), Boolean.valueOf(false));
        }
    }

    /**
     * Takes down every primary, secondary and tertiary view plus the edge views, yet keeps the
     * primary, secondary and tertiary map entries, so clearAll can remove them again later.
     * Removing a view that is not attached throws and is ignored.
     */
    public final void removeAllViews() {
        if (!this.mode.equals("3") && !this.mode.equals("4") && !this.mode.equals("5")) {
            return;
        }

        for (int i = 0; i < this.scheduledTasks.size(); ++i) {
            try {
                this.handler.removeCallbacks((Runnable) this.scheduledTasks.get(i));
            } catch (Exception ignored) {
            }
        }
        this.scheduledTasks.clear();

        // Tracked runnables are cancelled even when no window manager is set.
        if (this.windowManager == null) {
            return;
        }

        for (Object primaryView : this.primaryViews.entrySet()) {
            Map.Entry entry = (Map.Entry) primaryView;
            try {
                this.windowManager.removeView((View) entry.getValue());
            } catch (Exception ignored) {
            }
        }

        for (Object secondaryView : this.secondaryViews.entrySet()) {
            Map.Entry entry = (Map.Entry) secondaryView;
            try {
                this.windowManager.removeView((View) entry.getValue());
            } catch (Exception ignored) {
            }
        }

        for (Object tertiaryView : this.tertiaryViews.entrySet()) {
            Map.Entry entry = (Map.Entry) tertiaryView;
            try {
                this.windowManager.removeView((View) entry.getValue());
            } catch (Exception ignored) {
            }
        }

        // false lets accessibility mode hide edge views with alpha 0 instead of removing them.
        this.removeViewsWithPrefix("", false);
    }

    /**
     * An empty prefix matches every key; otherwise only keys starting with prefix are handled. In
     * accessibility mode, unless removeAll is true, views are made fully transparent and their
     * entries stay. Otherwise each view is removed from the window manager and its map entry is
     * dropped through the iterator.
     */
    public final void removeViewsWithPrefix(String prefix, boolean removeAll) {
        boolean useAlpha = this.accessibilityMode && !removeAll;

        Iterator topView = this.topViews.entrySet().iterator();
        Iterator bottomView = this.bottomViews.entrySet().iterator();
        Iterator leftView = this.leftViews.entrySet().iterator();
        Iterator rightView = this.rightViews.entrySet().iterator();

        // 移除顶部视图
        while (topView.hasNext()) {
            Map.Entry entry = (Map.Entry) topView.next();
            if (prefix.equals("") || ((String) entry.getKey()).startsWith(prefix)) {
                Iterator views = ((List) entry.getValue()).iterator();

                while (views.hasNext()) {
                    View view = (View) views.next();

                    try {
                        if (useAlpha) {
                            view.setAlpha(0.0F);
                        } else {
                            this.windowManager.removeView(view);
                            topView.remove();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // 移除底部视图
        while (bottomView.hasNext()) {
            Map.Entry entry = (Map.Entry) bottomView.next();
            if (prefix.equals("") || ((String) entry.getKey()).startsWith(prefix)) {
                Iterator views = ((List) entry.getValue()).iterator();

                while (views.hasNext()) {
                    View view = (View) views.next();

                    try {
                        if (useAlpha) {
                            view.setAlpha(0.0F);
                        } else {
                            this.windowManager.removeView(view);
                            bottomView.remove();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // 移除左侧视图
        while (leftView.hasNext()) {
            Map.Entry entry = (Map.Entry) leftView.next();
            if (prefix.equals("") || ((String) entry.getKey()).startsWith(prefix)) {
                Iterator views = ((List) entry.getValue()).iterator();

                while (views.hasNext()) {
                    View view = (View) views.next();

                    try {
                        if (useAlpha) {
                            view.setAlpha(0.0F);
                        } else {
                            this.windowManager.removeView(view);
                            leftView.remove();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // 移除右侧视图
        while (rightView.hasNext()) {
            Map.Entry entry = (Map.Entry) rightView.next();
            if (prefix.equals("") || ((String) entry.getKey()).startsWith(prefix)) {
                Iterator views = ((List) entry.getValue()).iterator();

                while (views.hasNext()) {
                    View view = (View) views.next();

                    try {
                        if (useAlpha) {
                            view.setAlpha(0.0F);
                        } else {
                            this.windowManager.removeView(view);
                            rightView.remove();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Empties pendingTasks and the six view maps; layoutParamsMap, paramsByKey, pendingIntents and
     * scheduledTasks keep their contents.
     */
    public final void clearMaps() {
        this.pendingTasks.clear();
        this.primaryViews.clear();
        this.secondaryViews.clear();
        this.tertiaryViews.clear();
        this.topViews.clear();
        this.bottomViews.clear();
        this.leftViews.clear();
        this.rightViews.clear();
    }

    public final void stop() {
        if (!this.mode.equals("3") && !this.mode.equals("4") && !this.mode.equals("5")) {
            return;
        }

        // Cleared before the views are removed, so delayed attach steps stay inert even if one
        // fires later.
        this.running = false;
        this.removeAllViews();
        this.pendingIntents.clear();
    }


    /**
     * Gravity TOP|START makes x and y offsets from the top-left corner: createLayoutParams(100,
     * 50, 200, 80) places a 200 by 80 window at (100, 50).
     */
    public final android.view.WindowManager.LayoutParams createLayoutParams(int x, int y, int width, int height) {
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;
        // Window type: accessibility overlay in accessibility mode and application overlay
        // otherwise on Android 8.0 and later, TYPE_PHONE before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.accessibilityMode) {
                params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The window takes no input.
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        return params;
    }

    /**
     * Takes the overlays off the screen (while the home wallpaper changes); intents that come in
     * meanwhile wait for resume.
     */
    public final void pause() {
        if (!this.mode.equals("3") && !this.mode.equals("4") && !this.mode.equals("5")) {
            return;
        }
        this.paused = true;
        this.removeAllViews();
    }

    /** Ends a pause: one second later the overlays are cleared and the waiting intents shown. */
    public final void resume() {
        if (!this.mode.equals("3") && !this.mode.equals("4") && !this.mode.equals("5")) {
            return;
        }
        // Cleared before scheduling, so the clearAll a second later re-dispatches queued intents
        // instead of queueing them again.
        this.paused = false;
        this.scheduleClear();
    }

    /**
     * Re-reads the overlay mode ("switch_float_map_radius"): leaving modes 3–5 stops the overlays,
     * otherwise they are redrawn one second later.
     */
    public final void update() {
        String newMode = CacheManager.getString2("switch_float_map_radius");
        if (!newMode.equals("3") && !newMode.equals("4") && !newMode.equals("5")) {
            // stop runs before mode is reassigned, because it checks the stored mode and would
            // return at once if the new, disabled mode were already in place.
            this.stop();
            this.mode = newMode;
            return;
        }
        this.mode = newMode;
        this.scheduleClear();
    }

    public final void sendIntent(Intent intent) {
        this.dispatchIntent(intent, Boolean.valueOf(true));
    }

    /**
     * flag true (from sendIntent) drops pendingTasks first; false (from clearAll) keeps them. Null
     * intents and disabled modes are ignored.
     */
    public final void dispatchIntent(Intent intent, Boolean flag) {
        if ((this.mode.equals("3") || this.mode.equals("4") || this.mode.equals("5")) && intent != null) {
            // While paused the intent waits in pendingIntents; resume re-dispatches it.
            if (this.paused) {
                this.pendingIntents.add(intent);
                return;
            }
            if (flag.booleanValue()) {
                this.pendingTasks.clear();
            }

            // Accessibility mode hands the intent to n at once; otherwise a native runnable is
            // posted after showDelay (50 ms by default). That runnable is not added to
            // scheduledTasks, so the clear methods do not cancel it.
            if (this.accessibilityMode) {
                this.n(intent);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public final native void run();
                }, this.showDelay.longValue());
            }
        }
    }
}
