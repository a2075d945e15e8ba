/*
 * Shows vehicle readings as a list of labelled rows. setupAppList builds a fixed set of rows,
 * taking any value already in cardMap or "--" otherwise, and hands the adapter a copy. A receiver
 * for "com.calnotor.auto.VEHICLE_DATA_UPDATE" is registered at construction, unregistered on
 * detach and registered again on attach. reset empties cardMap and rebuilds the rows, and
 * setEditMode adds or removes a touch listener that passes list touches to the widget's drag.
 */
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
import com.calnotor.auto.model.VehicleData;

import inflater.SkinManager;

import app.dialog2.ActionCallback;

public final class VehicleInfoWidget extends AppWidgetView {
    public RecyclerView appRecycler;
    public VehicleDataAdapter appAdapter;
    public VehicleDataReceiver vehicleReceiver;

    public String vehicleInfo = "";


    public HashMap iconMap;
    public int lastPosition = 0;
    public Float ratio = 0.13f;
    public static final int DEFAULT_INDEX = 0;
    public int selectedIndex = DEFAULT_INDEX;

    public ArrayList widgetList;
    public Activity activity;
    public HashMap cardMap;
    /** Height of one row, measured once the list is laid out (0 before). */
    public int rowHeight = 0;
    /** Hands the list's touches to the widget's drag while it is edited. */
    public VehicleInfoTouchListener editTouchListener;

    /**
     * context is cast to Activity, so any other context throws ClassCastException; tag is kept as
     * vehicleInfo and passed to the adapter.
     */
    public VehicleInfoWidget(String tag, Context context) {
        super(context, null);
        activity = (Activity) context;
        vehicleInfo = tag;
        cardMap = new HashMap();
        View inflated = SkinManager.inflateLayout(activity, R.layout.widget_vehicle_info, this);
        addView(inflated);
        appRecycler = findViewById(R.id.rc_app_list);
        appAdapter = new VehicleDataAdapter(activity, vehicleInfo);
        appAdapter.longClickCallback = new ActionCallback(11, this);
        appAdapter.clickCallback = new VehicleViewBinder(this);
        appRecycler.setAdapter(appAdapter);
        vehicleReceiver = new VehicleDataReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.calnotor.auto.VEHICLE_DATA_UPDATE");
        // onAttachedToWindow registers only when vehicleReceiver is null, so this registration
        // isn't doubled on the first attach.
        App.getInstance().addStickyReceiver(vehicleReceiver, intentFilter);
        // Runs after the adapter is set, because refreshData writes to it.
        setupAppList();
        getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnLayoutListener(this));
        // Either the activity instance or its statusBar may be null, and then the status bar is
        // left as it is.
        if (IndexActivity.instance != null && IndexActivity.instance.statusBar != null)
            IndexActivity.instance.statusBar.setVisible(true);
    }

    /**
     * The rows the widget shows, one per data key of the VEHICLE_DATA_UPDATE broadcast, with "--"
     * until a value arrives. iconMap maps each key to its row.
     */
    public final void setupAppList() {
        String[][] rows = {
                {"speed", "车速", "km/h"},
                {"rpm", "转速", "rpm"},
                {"fuel_consumption", "油耗", "L/100km"},
                {"fuel_level", "剩余油量", "%"},
                {"coolant_temp", "水温", "℃"},
                {"battery_voltage", "电压", "V"},
                {"mileage", "总里程", "km"}};
        this.widgetList = new ArrayList();
        this.iconMap = new HashMap();
        for (String[] row : rows) {
            // cardMap values are cast to String; reset clears the map first, so every row goes
            // back to "--".
            Object known = this.cardMap.get(row[0]);
            // The index is taken before add, so it equals the row's position: speed is 0 and
            // mileage is 6.
            this.iconMap.put(row[0], this.widgetList.size());
            this.widgetList.add(new VehicleData(row[0], row[1], known != null ? (String) known : "--", row[2]));
        }
        refreshData();
    }

    /** Puts the current rows into the list. */
    public final void refreshData() {
        // A new copy each time, so adding or removing rows in widgetList reaches the adapter only
        // on the next refreshData.
        this.appAdapter.items = new ArrayList<VehicleData>(this.widgetList);
        this.appAdapter.notifyDataSetChanged();
    }

    /** The unit setting changed: every row is bound again. */
    public final void refreshUnits() {
        this.appAdapter.notifyDataSetChanged();
    }

    /** Listens again after a detach. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null only after onDetachedFromWindow, so a re-attach registers exactly once.
        if (this.vehicleReceiver == null) {
            this.vehicleReceiver = new VehicleDataReceiver(this);
            App.getInstance().addStickyReceiver(this.vehicleReceiver, new IntentFilter("com.calnotor.auto.VEHICLE_DATA_UPDATE"));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Any exception from unregistering is swallowed, and the field is cleared anyway, so
            // the next attach registers afresh.
            App.getInstance().unregisterReceiver(this.vehicleReceiver);
        } catch (Exception unused) {
        }
        this.vehicleReceiver = null;
    }

    /** Back to empty values. */
    @Override
    public final void reset() {
        this.cardMap.clear();
        this.selectedIndex = DEFAULT_INDEX;
        setupAppList();
    }

    /**
     * In edit mode the list passes its touches on, so a drag on a row moves the widget.
     */
    @Override
    public void setEditMode(boolean bool) {
        if (bool) {
            // The null check keeps repeated setEditMode(true) calls from adding the listener
            // twice.
            if (this.editTouchListener == null) {
                this.editTouchListener = new VehicleInfoTouchListener(this);
                this.appRecycler.addOnItemTouchListener(this.editTouchListener);
            }
        } else if (this.editTouchListener != null) {
            this.appRecycler.removeOnItemTouchListener(this.editTouchListener);
            this.editTouchListener = null;
        }
        // The inherited canResize flag is passed through unchanged.
        applyEditMode(bool, this.canResize);
    }

    @Override
    public void setClickListener(AppWidgetView.WidgetClickListener listener) {
        super.setClickListener(listener);
    }

    public final native void bindVehicle(String name, String data, String unit);
}
