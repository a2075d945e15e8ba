/*
 * Mirrors the device screen into a full-screen SurfaceView. onCreate records the display size and
 * asks the user for screen-capture permission. onActivityResult turns a grant into a
 * MediaProjection and an auto-mirroring virtual display that draws on the view's surface, and
 * onDestroy releases the display and stops the projection.
 */
package com.calnotor.auto.activity;

import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

public class VirtualDisplayActivity extends AppCompatActivity {
    public int width;
    public int height;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    /** The screen's view; the mirror is drawn on its surface. */
    public SurfaceView surfaceView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width and height are read once here, so a later rotation does not change the size of the
        // virtual display.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // Request code 1 is the code onActivityResult checks for.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
    }

    /** Granted: a virtual display of the screen's size mirrors the app; refused: the screen closes. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK) {
            finish();
            return;
        }
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        virtualDisplay = mediaProjection.createVirtualDisplay("VirtualDisplayActivity", width, height,
                getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surfaceView.getHolder().getSurface(), null, null);
    }

    @Override
    public final void onDestroy() {
        // Both fields stay null when permission was refused, hence the null checks; the display is
        // released before the projection that made it is stopped.
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        super.onDestroy();
    }
}
