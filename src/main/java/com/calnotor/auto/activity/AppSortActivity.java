package com.calnotor.auto.activity;

import android.os.Bundle;

import app.callbacks.AppSortAdapter;
import com.calnotor.auto.utils.DraggableGridViewPager;

import java.util.HashMap;

public class AppSortActivity extends BaseActivity
{
    public AppSortAdapter sortHelper;
    /**
     * Raw HashMap: keys and values are untyped Objects, so reads need casts.
     */
    public HashMap sortedApps = new HashMap();
    public DraggableGridViewPager gridPager;

    public static final int DEFAULT_MODE = 0;

    @Override
    public final native void onCreate(Bundle savedInstanceState);
}
