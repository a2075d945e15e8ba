package com.calnotor.auto.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base for the app's screens; onCreate, onResume and onDestroy are implemented natively.
 */
public class BaseActivity extends AppCompatActivity
{
    
    @Override
    public native void onCreate(Bundle bundle);
    
    @Override
    public native void onDestroy();
    
    @Override
    public native void onResume();
    
    public final native void a();
}
