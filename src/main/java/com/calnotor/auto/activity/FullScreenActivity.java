package com.calnotor.auto.activity;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.widget.CarActivityView;

import java.util.Timer;

public class FullScreenActivity extends BaseActivity {

    /**
     * Static reference keeps the activity and its views from being collected while it is set.
     */
    public static FullScreenActivity instance = null;

    public ConstraintLayout rootLayout;
    public CarActivityView carView;
  
    public ActivityManager activityManager = null;
  
    public String pendingPackage = "";
  
    /**
     * A java.util.Timer runs its tasks on its own background thread, not the UI thread.
     */
    public Timer hideTimer = null;

    public final native void b();

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onDestroy();

    @Override
    public final native void onResume();

    @Override
    public final native void onStop();

    @Override
    public final native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public final native void onBackPressed();
}
