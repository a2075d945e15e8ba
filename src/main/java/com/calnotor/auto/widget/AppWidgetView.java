package com.calnotor.auto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.model.AppWidgetModel;

import app.callbacks.CloseClickListener;
import app.callbacks.ItemClickListener;
import app.callbacks.ItemLongClickListener;
import app.ui.WidgetTouchListener;

import com.calnotor.auto.uid.R;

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
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppWidgetView);
            widgetName = a.getString(0);
            a.recycle();
        }
        // Runs after widgetName is read, so initWidget already sees the XML value.
        initWidget(context);
    }

    /**
     * Sends the second click callback, onSecondaryClick. A missing listener is a no-op.
     */
    public static void fireSecondaryClick(AppWidgetView view) {
        // Clicks are ignored while the widget is being edited
        if (!view.editMode) {
            WidgetClickListener listener = view.clickListener;
            if (listener != null) {
                listener.onSecondaryClick();
            }
        }
    }

    /**
     * Fires even in edit mode, unlike the click dispatchers. It passes the current widgetModel,
     * which may be null.
     */
    public static void fireWidgetChange(AppWidgetView view) {
        WidgetChangeListener listener = view.changeListener;
        if (listener != null) {
            listener.onWidgetChanged(view, view.widgetModel);
        }
    }

    /**
     * Same edit-mode and null-listener rules as dispatchSecondaryClick, but calls onPrimaryClick.
     */
    public static void firePrimaryClick(AppWidgetView view) {
        if (!view.editMode) {
            WidgetClickListener listener = view.clickListener;
            if (listener != null) {
                listener.onPrimaryClick();
            }
        }
    }

    public AppWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Same attribute read as the two-argument constructor, with the same null outcome when
            // the attribute is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppWidgetView);
            widgetName = a.getString(0);
            a.recycle();
        }
        initWidget(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // In edit mode a frame is drawn round the widget, so its bounds show while it is moved.
        if (this.editMode && this.paint != null) {
            float inset = this.paint.getStrokeWidth() / 2.0F;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, this.paint);
        }
    }

    /**
     * The app the widget shows, used as the icon of a minimised card. The base widget shows none.
     */
    public String getCurrentAppName() {
        return "";
    }

    public String getWidgetName() {
        return this.widgetName;
    }

    @Override
    public final boolean isInEditMode() {
        return this.editMode;
    }

    /**
     * Lifecycle hooks called by the pages that host widgets. The base widget has nothing to do.
     */
    public void start() {
    }

    public void refresh() {
    }

    public void pause() {
    }

    public void reset() {
    }

    public void release() {
    }

    public void stop() {
    }

    /**
     * Applies the day or night theme again after a theme change.
     */
    public void refreshTheme() {
    }

    /**
     * In edit mode a touch drags the widget, or resizes it from the bottom right corner when it
     * can be resized. The new place and size go into widgetModel when the finger lifts.
     */
    public final boolean handleTouch(MotionEvent event) {
        if (!this.editMode) {
            return false;
        }
        if (!(getLayoutParams() instanceof MarginLayoutParams)) {
            return false;
        }
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.touchX = event.getRawX();
                this.touchY = event.getRawY();
                // A press near the bottom right corner resizes instead of moving.
                this.active = !(this.canResize && event.getX() > getWidth() - this.defaultWidth * 4
                        && event.getY() > getHeight() - this.defaultHeight * 4);
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - this.touchX);
                int dy = (int) (event.getRawY() - this.touchY);
                this.touchX = event.getRawX();
                this.touchY = event.getRawY();
                if (this.active) {
                    params.leftMargin = Math.max(0, params.leftMargin + dx);
                    params.topMargin = Math.max(0, params.topMargin + dy);
                } else {
                    params.width = Math.max(this.defaultWidth, getWidth() + dx);
                    params.height = Math.max(this.defaultHeight, getHeight() + dy);
                }
                setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.widgetModel != null) {
                    this.widgetModel.leftMargin = params.leftMargin;
                    this.widgetModel.topMargin = params.topMargin;
                    if (!this.active) {
                        this.widgetModel.width = params.width;
                        this.widgetModel.height = params.height;
                    }
                }
                this.active = true;
                return true;
            default:
                return true;
        }
    }

    /**
     * Common set-up of every widget: the edit frame paint, the click and long-click callbacks and
     * the touch handler used in edit mode.
     */
    public final void initWidget(Context context) {
        this.context = context;
        setWillNotDraw(false);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(0xFFFFFFFF);
        this.paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2.0F);
        this.defaultWidth = (int) (context.getResources().getDisplayMetrics().density * 10.0F);
        this.defaultHeight = this.defaultWidth;
        setOnClickListener(new ItemClickListener(this, 2));
        setOnLongClickListener(new ItemLongClickListener(this, 1));
        setOnTouchListener(new WidgetTouchListener(this));
    }

    public void setCanResize(boolean canResize) {
        this.canResize = canResize;
    }

    public void setClickListener(WidgetClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Sets the listener on this base class even where a widget overrides setClickListener to wire
     * it to its own views.
     */
    public void setClickListenerTwo(WidgetClickListener listener) {
        this.clickListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        applyEditMode(editMode, this.canResize);
    }

    public void setFromPage(String page) {
        this.fromPage = page;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
        updateVisibility();
    }

    public void setListener(WidgetChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * scale is a number as text ("0.8"). Anything else leaves the scale unchanged.
     */
    public void setScale(String scale) {
        try {
            float value = Float.parseFloat(scale);
            if (value > 0.0F) {
                setScaleX(value);
                setScaleY(value);
            }
        } catch (Exception e) {
        }
    }

    public void setWidgetName(String name) {
        this.widgetName = name;
    }

    /**
     * Shows or hides the widget after setHide.
     */
    public final void updateVisibility() {
        setVisibility(this.hide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Applies edit mode: the remove button shows while editing and the frame is redrawn.
     */
    public final void applyEditMode(boolean editing, boolean resizable) {
        this.editMode = editing;
        if (editing && this.imageView == null) {
            this.imageView = new ImageView(this.context);
            this.imageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            int size = this.defaultWidth * 3;
            LayoutParams params = new LayoutParams(size, size);
            params.topToTop = LayoutParams.PARENT_ID;
            params.rightToRight = LayoutParams.PARENT_ID;
            this.imageView.setLayoutParams(params);
            this.imageView.setOnClickListener(new CloseClickListener(this, 1));
            addView(this.imageView);
        }
        if (this.imageView != null) {
            this.imageView.setVisibility(editing ? View.VISIBLE : View.GONE);
            this.imageView.bringToFront();
        }
        // Children keep their own clicks only outside edit mode.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != this.imageView) {
                child.setEnabled(!editing);
            }
        }
        setClickable(true);
        setLongClickable(!editing);
        invalidate();
    }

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
        public final void run() {
            widget.applyEditMode(widget.editMode, widget.canResize);
        }
    }

    public interface WidgetChangeListener {
        void onWidgetChanged(View view, AppWidgetModel model);
    }

    public interface WidgetClickListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }
}
