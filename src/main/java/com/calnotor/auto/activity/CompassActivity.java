/*
 * Shows a compass dial and the device's GPS position. Accelerometer and magnetometer readings
 * arrive in onSensorChanged and are copied into gravity and geomagnetic; once both have arrived,
 * computeAzimuth turns them into azimuth. CompassRunnable is posted on the main looper every 50 ms
 * while isRunning holds, and it pushes a changed azimuth to the dial. onResume starts the sensors,
 * the location updates and that loop, and onPause stops all three. Location fixes go straight to
 * showLocation through LocationUpdateListener.
 */
package com.calnotor.auto.activity;

import android.Manifest;
import android.content.pm.PackageManager;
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
     * Last raw reading of each sensor. Both must have been filled at least once, as the ready
     * flags record, before a rotation matrix is computed.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    public final float[] rotationMatrix = new float[9];
    public final float[] inclinationMatrix = new float[9];
    public final float[] orientation = new float[3];

    /**
     * Written on each sensor event and read by CompassRunnable; lastAzimuth is the value last
     * drawn, so an unchanged value skips the redraw.
     */
    public float azimuth = .0f;
    public float lastAzimuth = .0f;
  
    public int frameCount = 0;
  
    public boolean accelerometerReady = false;
    public boolean magnetometerReady = false;
  
    public boolean isRunning = false;
  
    public boolean isLocked = false;
  
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final CompassRunnable updateTask = new CompassRunnable();
  
    public Sensor accelerometer;
    public Sensor magnetometer;
    public Sensor gyroscope;
    public Sensor lightSensor;
    public SensorManager sensorManager;
  
    public int rotationDegrees;
  
    /**
     * 0 until the location permission has been requested once, then 1 for the rest of this
     * activity's life.
     */
    public int locationStatus;
  
    public final LocationUpdateListener locationListener = new LocationUpdateListener();

    /** The dial turns to the heading and the text shows it in whole degrees. */
    public final void showHeading(float heading) {
        compassView.setBearing(heading);
        headingText.setText(String.format("%.0f°", heading));
    }

    /** The dial with the heading, latitude, longitude and altitude under it. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        compassView = new CompassView(this, null);
        // LayoutParams sizes are in pixels, so the dial's size on screen varies with the display
        // density.
        rootLayout.addView(compassView, new LinearLayout.LayoutParams(400, 400));
        TextView[] texts = new TextView[4];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = new TextView(this);
            rootLayout.addView(texts[i]);
        }
        headingText = texts[0];
        latitudeText = texts[1];
        longitudeText = texts[2];
        altitudeText = texts[3];
        setContentView(rootLayout);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without that sensor; registerSensors then adds
        // neither listener, and no heading is ever shown.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        isRunning = true;
        registerSensors();
        startLocationUpdates();
        // The first run draws nothing until azimuth differs from its starting value of 0.
        uiHandler.post(updateTask);
    }

    @Override
    public final void onPause() {
        super.onPause();
        isRunning = false;
        // Removing the pending post and clearing isRunning together stop the loop: a run already
        // under way sees isRunning as false and does not post again.
        uiHandler.removeCallbacks(updateTask);
        stopUpdates();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission is asked for; an empty
        // array from a cancelled request leaves updates off.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    /** Listens to the accelerometer and the magnetometer. */
    public final void registerSensors() {
        // A heading needs both sensors, so if either is missing neither listener is added.
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public final void stopUpdates() {
        // Removes this listener from every sensor it was registered for, as well as the location
        // listener.
        sensorManager.unregisterListener(this);
        locationManager.removeUpdates(locationListener);
    }

    /** Latitude, longitude and altitude of a fix; null (no fix yet) changes nothing. */
    public final void showLocation(Location location) {
        if (location == null) {
            return;
        }
        hasLocation = true;
        latitudeText.setText(String.format("纬度 %.6f", location.getLatitude()));
        longitudeText.setText(String.format("经度 %.6f", location.getLongitude()));
        altitudeText.setText(String.format("海拔 %.0f m", location.getAltitude()));
    }

    /** GPS fixes once location is granted; the permission is asked once (locationStatus 1). */
    public final void startLocationUpdates() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // After a refusal, every later onResume returns here with no prompt and no location
            // updates.
            if (locationStatus == 0) {
                locationStatus = 1;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            return;
        }
        try {
            // Asks for fixes at most every 1000 ms and only after a move of at least 1 m. The last
            // known fix is shown at once so the texts are not blank while waiting. An exception,
            // for example on a device with no GPS provider, leaves the texts as they were.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1f, locationListener);
            showLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            accelerometerReady = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            magnetometerReady = true;
        }
        // Until each sensor has reported once, the other sensor's readings are only stored.
        if (accelerometerReady && magnetometerReady) {
            computeAzimuth(orientation);
        }
    }

    /** Azimuth in degrees (0-360) from the last gravity and field readings; sensorData gets the orientation. */
    public final void computeAzimuth(float[] sensorData) {
        // getRotationMatrix returns false when the readings cannot give a matrix, for example in
        // free fall; azimuth then keeps its last value.
        if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotationMatrix, sensorData);
            // getOrientation gives the azimuth in radians from -π to π. Adding 360 and taking the
            // remainder maps it to 0-360; for example, -0.5 rad is about -28.6°, which becomes
            // about 331.4°.
            azimuth = ((float) Math.toDegrees(sensorData[0]) + 360f) % 360f;
        }
    }

    /** The screen shows no accuracy. */
    public final void showAccuracy(int accuracy) {
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        showAccuracy(accuracy);
    }

    /**
     * Location Update Listener
     */
    final class LocationUpdateListener implements LocationListener {
    
        @Override
        public final void onLocationChanged(Location location) {
            showLocation(location);
        }

        @Override
        public final void onProviderDisabled(String provider) {
        }

        @Override
        public final void onProviderEnabled(String provider) {
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }


    final class CompassRunnable implements Runnable {
    
        @Override
        public final void run() {
            // About 20 frames a second while the screen shows; the dial moves only on a change.
            frameCount++;
            // The exact float comparison means any small change in azimuth causes a redraw.
            if (azimuth != lastAzimuth) {
                lastAzimuth = azimuth;
                showHeading(azimuth);
            }
            if (isRunning) {
                uiHandler.postDelayed(this, 50L);
            }
        }
    }

}
