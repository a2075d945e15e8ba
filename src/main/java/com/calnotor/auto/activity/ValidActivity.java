package com.calnotor.auto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ValidActivity extends Activity {
    public ValidActivity previousActivity;

    /**
     * Public, void, with a single View parameter: the shape that android:onClick layout bindings
     * require.
     */
    public native void onClick(View view);

    @Override
    public final native void onCreate(Bundle savedInstanceState);
}
