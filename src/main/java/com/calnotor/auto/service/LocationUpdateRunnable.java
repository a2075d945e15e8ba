package com.calnotor.auto.service;

import android.content.Context;

public final class LocationUpdateRunnable implements Runnable {
    /**
     * Holds two named points, each with lat, lng and name. Coordinates are boxed Doubles, so
     * unboxing a null one throws NullPointerException.
     */
    public final Double lat1;
    public final Double lng1;
    public final String name1;
    public final Double lat2;
    public final Double lng2;
    public final String name2;
    public final String tag;
    public final Context context;

    public LocationUpdateRunnable(Double lat1, Double lng1, String name1,
                           Double lat2, Double lng2, String name2,
                           String tag, Context context) {
        this.lat1 = lat1;
        this.lng1 = lng1;
        this.name1 = name1;
        this.lat2 = lat2;
        this.lng2 = lng2;
        this.name2 = name2;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public final native void run();
}
