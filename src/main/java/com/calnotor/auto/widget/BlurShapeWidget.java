package com.calnotor.auto.widget;

import android.content.Context;
import android.graphics.Color;

import com.calnotor.auto.uid.R;

/**
 * Traffic-light widget variant that wires its own panel click listener and starts with a white
 * background.
 */
public final class BlurShapeWidget extends TrafficLightWidget {
    public BlurShapeWidget(Context context) {
        super(context);
        // The superclass constructor has already inflated and added its layout, so this id is
        // looked up in that hierarchy; findViewById returns null if it is absent.
        blurWidget = findViewById(R.id.ShapeBlurWidget);
        setClickListenerTwo(new WidgetPanelClickListener(this));
        setBg(Color.WHITE);
    }

    public native void setIsShowing(boolean isShowing);

    public native void setBg(int bg);

    @Override
    public native void setHide(boolean hide);

    public final native void showPanel();

    public final native void hidePanel();

    public final native void syncState();

    /**
     * The float window's touch listener calls this when a drag ends: the window now sits
     * elsewhere, so the card background is drawn again.
     */
    public final void onDragEnd() {
        if (blurWidget != null) {
            blurWidget.invalidate();
        }
    }

    public static final int DEFAULT_INDEX = 0;

    public boolean showing = false;
    public String scaleValue = "";
    public boolean hidden2 = false;

    @Override
    public native void setScale(String scale);

    @Override
    public native void setEditMode(boolean isEditMode);

    @Override
    public native void setClickListener(AppWidgetView.WidgetClickListener listener);

    @Override
    public final native void pause();

    @Override
    public final native void reset();

    @Override
    public final native void start();

    @Override
    public final native void refresh();

}
