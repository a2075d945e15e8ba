package com.calnotor.auto.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.core.DensityScaler;

/**
 * Common base for the app's screens: applies the density chosen in the settings ("dpi") and keeps
 * the screens full screen.
 */
public class BaseActivity extends AppCompatActivity
{
    
    @Override
    public void onCreate(Bundle bundle) {
        DensityScaler.getInstance().adaptActivity(this);
        super.onCreate(bundle);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        DensityScaler.getInstance().adaptActivity(this);
    }
    
    public final native void a();
}
