package com.calnotor.auto.activity;

import android.os.Bundle;

public class CrashActivity extends BaseActivity {

    public static final int RESULT_NONE = 0;

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    /**
     * Static, so the activity is passed in explicitly instead of using this.
     */
    public static native void b(CrashActivity activity);
}
