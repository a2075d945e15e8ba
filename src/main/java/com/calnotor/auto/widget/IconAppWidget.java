package com.calnotor.auto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.uid.R;

/**
 * A container for an app icon. When the autoLoad attribute is true, or when initIcon is called, it
 * fills itself with a FrameLayout holding a centered ImageView. iconView and container stay null
 * until initIcon runs.
 */
public class IconAppWidget extends ConstraintLayout {
    public static final int DEFAULT_ICON = 0;
    public Context context;
    public String iconName = "";
    public Boolean hideIcon = false;
    public ImageView iconView;
    public FrameLayout container;
    public boolean autoLoad = false;

    public IconAppWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconAppWidget);
            // autoLoad defaults to false.
            autoLoad = typedArray.getBoolean(R.styleable.IconAppWidget_autoLoad, false);
            typedArray.recycle();
        }
        this.context = context;
        if (autoLoad) {
            initIcon(context);
        }
    }

    /**
     * The mask: a background (container) with the app's icon in its middle.
     */
    public final void initIcon(Context context) {
        // Each call adds a new container, so calling it twice leaves two stacked containers.
        this.container = new FrameLayout(context);
        this.iconView = new ImageView(context);
        this.container.addView(this.iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The container fills this layout, while the icon keeps its own size centered inside it.
        addView(this.container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void refresh() {
    }

    public void setIcon(String name) {
    }

    @Override
    public final void requestLayout() {
        super.requestLayout();
    }
}
