package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.activity.MultiScreenContainer;
import com.calnotor.auto.model.AppWidgetModel;

import app.ui.MultiScreenCard;
import app.ui.MultiScreenSaveTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Root view for the multi-screen card pager. Its context must be an Activity, because the
 * constructor casts it.
 */
public class MultiScreenWidget extends ConstraintLayout {
    public static final int DEFAULT_FLAG;
    public Activity activity;
    /**
     * Both lists start empty and non-null, so they can be read before any configuration has
     * loaded.
     */
    public List<AppWidgetModel> loadWidgets = new ArrayList<>();
    public List<AppWidgetModel> loadWeightList = new ArrayList<>();
    public final Handler handler;
    public MultiScreenContainer viewPager;
    public MultiScreenCard primaryStateHolder;
    public MultiScreenCard secondaryStateHolder;
    public MultiScreenCard tertiaryStateHolder;
    public MultiScreenSaveTask screenObserver;
    public boolean hasLoadedConfiguration;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * This constructor must run on a thread with a Looper, because the no-argument Handler binds
     * to the calling thread's Looper.
     */
    public MultiScreenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        // Stays false until a configuration load flips it.
        this.hasLoadedConfiguration = false;
        this.activity = (Activity) context;
    }

    private native List getWidgetList();

    private native List getWidgetWeightList();

    public final native void g();

    public final native void k();

    public final native void l(boolean p0);

    public final native void p(Context p0);

    public final native void q();

    public final native void r(ArrayList p0);

    public final native void s();

    public final native void t();
}
