package com.calnotor.auto.activity;

import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class VirtualDisplayActivity extends AppCompatActivity {
    /**
     * Width and height start at 0, and the projection and display fields start null. Teardown must
     * cope with either one still being null.
     */
    public int width;
    public int height;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public final native void onDestroy();
}
