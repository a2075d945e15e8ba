package com.calnotor.auto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.model.AppWidgetModel;

import styleable.ResourceAttrs;

import java.util.ArrayList;

/**
 * Base container for dashboard widgets. Click callbacks are dropped while editMode is set; change
 * notifications are not.
 */
public class AppWidgetView extends ConstraintLayout {

    public Context context;

    public ShapeBlurWidget blurWidget;

    public ImageView imageView;

    public WidgetChangeListener changeListener;

    public WidgetClickListener clickListener;

    public AppWidgetModel widgetModel;

    public Paint paint;

    public float touchX;

    public float touchY;

    public boolean editMode = false;

    public boolean canResize = false;

    public boolean hide = false;

    public boolean active = true;

    public int defaultWidth = 10;

    public int defaultHeight = 10;

    public String widgetName = "";

    public String fromPage = "";

    public ArrayList childViews = new ArrayList<>();

    public AppWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // TypedArray.getString returns null when the attribute is absent, so widgetName can
            // become null here despite its "" default.
            widgetName = context.obtainStyledAttributes(attrs, ResourceAttrs.WIDGET_ATTRS).getString(0);
        }
        // Runs after widgetName is read, so s already sees the XML value.
        s(context);
    }

    /**
     * Sends the second click callback, b. A missing listener is a no-op.
     */
    public static void dispatchSecondaryClick(AppWidgetView view) {
        // Clicks are ignored while the widget is being edited
        if (!view.editMode) {
            WidgetClickListener listener = view.clickListener;
            if (listener != null) {
                listener.b();
            }
        }
    }

    /**
     * Fires even in edit mode, unlike the click dispatchers. It passes the current widgetModel,
     * which may be null.
     */
    public static void dispatchWidgetChanged(AppWidgetView view) {
        WidgetChangeListener listener = view.changeListener;
        if (listener != null) {
            listener.onWidgetChanged(view, view.widgetModel);
        }
    }

    /**
     * Same edit-mode and null-listener rules as dispatchSecondaryClick, but calls a.
     */
    public static void dispatchPrimaryClick(AppWidgetView view) {
        if (!view.editMode) {
            WidgetClickListener listener = view.clickListener;
            if (listener != null) {
                listener.a();
            }
        }
    }

    public AppWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        if (attrs != null) {
            // Same attribute read as the two-argument constructor, with the same null outcome when
            // the attribute is absent.
            widgetName = context.obtainStyledAttributes(attrs, ResourceAttrs.WIDGET_ATTRS).getString(0);
        }
        s(context);
    }

    @Override
    public final native void dispatchDraw(Canvas canvas);

    public native String getCurrentAppName();

    public native String getWidgetName();

    @Override
    public final native boolean isInEditMode();

    public native void p();

    public native void q();

    public final native boolean r(MotionEvent event);

    public final native void s(Context context);

    public native void setCanResize(boolean canResize);

    public native void setClickListener(WidgetClickListener listener);

    public native void setClickListenerTwo(WidgetClickListener listener);

    public native void setEditMode(boolean editMode);

    public native void setFromPage(String page);

    public native void setHide(boolean hide);

    public native void setListener(WidgetChangeListener listener);

    public native void setScale(String scale);

    public native void setWidgetName(String name);

    public native void t();

    public native void u();

    public native void v();

    public final native void w();

    public final native void x(boolean first, boolean second);

    public native void y();

    /**
     * Holds a strong reference, so a posted instance keeps the widget reachable until it runs or
     * is removed.
     */
    public static final class WidgetRunnable implements Runnable {
        public final AppWidgetView widget;

        public WidgetRunnable(AppWidgetView widget) {
            this.widget = widget;
        }

        @Override
        public final native void run();
    }

    public interface WidgetChangeListener {
        void onWidgetChanged(View view, AppWidgetModel model);
    }

    public interface WidgetClickListener {
        void a();

        void b();
    }
}
