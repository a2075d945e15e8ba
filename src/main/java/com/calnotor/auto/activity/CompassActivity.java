package com.calnotor.auto.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calnotor.auto.widget.CompassView;

/**
 * Compass screen that receives sensor events directly and location updates through
 * LocationUpdateListener.
 */
public class CompassActivity extends AppCompatActivity implements SensorEventListener 
{

    public CompassView compassView;
    public TextView headingText;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView altitudeText;
  
    public LinearLayout rootLayout;
    
    public LocationManager locationManager;
    
    public boolean hasLocation = false;
  
    /**
     * Three floats per reading, one per axis. The arrays are final, so the references never
     * change, only their contents.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    /**
     * Nine floats is a 3x3 matrix, a size SensorManager.getRotationMatrix accepts.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] inclinationMatrix = new float[9];
    /**
     * Three floats, the length SensorManager.getOrientation fills: azimuth, pitch and roll in
     * radians.
     */
    public final float[] orientation = new float[3];

    public float azimuth = .0f;
    public float lastAzimuth = .0f;
  
    public int frameCount = 0;
  
    public boolean accelerometerReady = false;
    public boolean magnetometerReady = false;
  
    public boolean isRunning = false;
  
    public boolean isLocked = false;
  
    /**
     * This Handler is bound to the main looper, so tasks posted to it, such as updateTask, run on
     * the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * There is one instance per activity. As an inner class it holds a reference to this activity.
     */
    public final CompassRunnable updateTask = new CompassRunnable();
  
    public Sensor accelerometer;
    public Sensor magnetometer;
    public Sensor gyroscope;
    public Sensor lightSensor;
    public SensorManager sensorManager;
  
    public int rotationDegrees;
  
    public int locationStatus;
  
    /**
     * The inner-class listener keeps this activity reachable for as long as anything holds the
     * listener.
     */
    public final LocationUpdateListener locationListener = new LocationUpdateListener();

    public final native void b(float heading);

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onResume();

    @Override
    public final native void onPause();

    /**
     * grantResults can be empty when the permission request is cancelled.
     */
    @Override
    public final native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public final native void c();

    public final native void e();

    public final native void f(Location location);

    public final native void g();

    /**
     * The framework may reuse the event object, so values must be copied before being kept past
     * this call.
     */
    @Override
    public final native void onSensorChanged(SensorEvent event);

    public final native void d(float[] sensorData);

    public final native void a(int accuracy);

    @Override
    public final native void onAccuracyChanged(Sensor sensor, int accuracy);

    /**
     * Location Update Listener
     */
    final class LocationUpdateListener implements LocationListener {
    
        @Override
        public final native void onLocationChanged(Location location);

        @Override
        public final native void onProviderDisabled(String provider);

        @Override
        public final native void onProviderEnabled(String provider);

        /**
         * Never invoked on Android 10 and later.
         */
        @Override
        public final native void onStatusChanged(String provider, int status, Bundle extras);
    }


    /**
     * Non-static inner class: each instance holds the enclosing CompassActivity.
     */
    final class CompassRunnable implements Runnable {
    
        @Override
        public final native void run();
    }

}
