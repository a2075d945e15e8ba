package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import app.ui.VehicleViewBinder;
import app.ui.GridColumnLayoutListener;
import app.ui.VehicleDataReceiver;

import java.util.ArrayList;
import java.util.HashMap;

import app.launcher.ui.VehicleDataAdapter;

import inflater.SkinManager;

import app.dialog2.ActionCallback;

/**
 * Widget that lists vehicle data in a RecyclerView and listens for VEHICLE_DATA_UPDATE broadcasts.
 */
public final class VehicleInfoWidget extends BaseWidget {
    public RecyclerView appRecycler;
    public VehicleDataAdapter appAdapter;
    public VehicleDataReceiver vehicleReceiver;

    public String vehicleInfo = "";


    public HashMap iconMap;
    public int lastPosition = 0;
    public Float ratio = 0.13f;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Selection starts at DEFAULT_INDEX, which is 0.
     */
    public int selectedIndex = DEFAULT_INDEX;

    public ArrayList widgetList;
    public Activity activity;
    public HashMap cardMap;

    public VehicleInfoWidget(String tag, Context context) {
        super(context, null);
        // The context must be an Activity; any other context throws ClassCastException.
        activity = (Activity) context;
        vehicleInfo = tag;
        cardMap = new HashMap();
        View inflated = SkinManager.inflateLayout(activity, R.layout.widget_vehicle_info, this);
        addView(inflated);
        appRecycler = findViewById(R.id.rc_app_list);
        appAdapter = new VehicleDataAdapter(activity, vehicleInfo);
        appAdapter.longClickCallback = new ActionCallback(11, this);
        // Set before setAdapter, so the adapter has both callbacks when it first binds.
        appAdapter.clickCallback = new VehicleViewBinder(this);
        appRecycler.setAdapter(appAdapter);
        vehicleReceiver = new VehicleDataReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.calnotor.auto.VEHICLE_DATA_UPDATE");
        // The receiver is registered through the App singleton rather than this view's context.
        App.getInstance().addStickyReceiver(vehicleReceiver, intentFilter);
        // Runs after the adapter is attached to the recycler.
        setupAppList();
        // A global layout listener fires on every layout pass until it is removed, not just the
        // first.
        getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnLayoutListener(this));
        // The status bar is shown only when both the index activity instance and its status bar
        // exist.
        if (IndexActivity.instance != null && IndexActivity.instance.statusBar != null)
            IndexActivity.instance.statusBar.setVisible(true);
    }

    public final native void setupAppList();

    @Override
    public final native void onDetachedFromWindow();

    @Override
    public final native void reset();

    @Override
    public native void setEditMode(boolean bool);

    @Override
    public native void setClickListener(BaseWidget.BaseWidgetListener listener);

    public final native void bindVehicle(String name, String data, String unit);
}
