/*
 * Produces a compass bearing for CompassWidget views from the best source available: rotation
 * vector, geomagnetic rotation vector, accelerometer plus magnetometer, or GPS course. initSensors
 * must run first with context set; startSensing then picks the highest mode present, and setMode
 * registers its sensors and arms a 2.5 s timeout that steps down through fallbackMode when no data
 * arrives. Sensor events and onLocationChanged both end in setBearing2, which smooths the bearing
 * and pushes it, with the altitude text, to every listener. onLocationChanged also updates the
 * magnetic declination that is added to sensor azimuths.
 */
package app.core;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ui.CompassWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TextSettingPanel {
    public static TextSettingPanel instance;
    public Context context;
    /**
     * Null until initSensors; if the system returns none, gpsFallback is set and only GPS mode is
     * used.
     */
    public SensorManager sensorManager;
    public Sensor rotationSensor;
    public Sensor geomagRotationSensor;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * The sensor type actually used for acceleration: TYPE_ACCELEROMETER, or TYPE_GRAVITY when
     * that is missing; the listener matches events against it.
     */
    public int accelerometerType;
    /**
     * Likewise TYPE_MAGNETIC_FIELD, or its uncalibrated form when the calibrated one is missing.
     */
    public int magnetometerType;
    /**
     * Created once in initSensors and reused; setMode unregisters it from all sensors before
     * registering new ones.
     */
    public SensorListener listener = null;
    /**
     * Set by onLocationChanged and sent with every bearing; null when the latest fix has no
     * altitude.
     */
    public String altitudeText = null;
    /**
     * Every element is cast to CompassWidget when a bearing is pushed; null means nobody is
     * notified.
     */
    public ArrayList bearingListeners = null;
    /**
     * Reused buffers for the latest mode-3 samples and for the rotation and orientation results,
     * so no arrays are allocated per event.
     */
    public final float[] accelValues = new float[3];
    public final float[] magValues = new float[3];
    public final float[] rotationMatrix = new float[9];
    public final float[] remappedMatrix = new float[9];
    public final float[] orientation = new float[3];
    /**
     * Degrees from GeomagneticField, added to every sensor azimuth; it stays 0 until a nonzero fix
     * arrives.
     */
    public float declination = 0;
    /**
     * Kept in [0, 360) by setBearing2.
     */
    public float smoothedBearing = 0;
    // 1 = rotation vector, 2 = geomagnetic rotation vector, 3 = accelerometer + magnetometer, 4 = GPS bearing
    public int mode = 0;
    /**
     * Once true, startSensing skips all sensors and goes straight to mode 4.
     */
    public boolean gpsFallback = false;
    /**
     * Whether each mode-3 sensor has sent a sample since the last setMode; a rotation matrix is
     * built only when both have.
     */
    public boolean hasAccel = false;
    public boolean hasMag = false;
    /**
     * Main-looper handler, so the timeout and the mode switches it causes run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs 2.5 s after a mode registers unless a matching event cancels it first, which means the
     * sensor stayed silent.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            int mode = TextSettingPanel.this.mode;
            if (mode == 1) {
                Log.w("CompassActivity", "旋转矢量传感器超时无数据，降级");
                fallbackMode();
            } else if (mode == 2) {
                Log.w("CompassActivity", "地磁旋转矢量传感器超时无数据，降级");
                fallbackMode();
            } else if (mode == 3 && !hasMag) {
                // Mode 3 is abandoned only when the magnetometer never reported, since only
                // magnetometer events cancel this runnable.
                Log.w("CompassActivity", "磁力计超时无数据（车机大概率无磁力计硬件），降级GPS");
                setMode(4);
            }
        }
    };

    /**
     * Starts the given mode from scratch: the pending timeout is cancelled and the listener is
     * unregistered first, so the previous mode's sensors stop and a stale timeout cannot demote
     * the new mode.
     */
    public final void setMode(int mode) {
        boolean registered;
        this.handler.removeCallbacks(timeoutRunnable);
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }

        // Samples from the old mode must not mix with the new one's.
        this.hasAccel = false;
        this.hasMag = false;
        this.mode = mode;
        if (mode == 1 && rotationSensor != null) {
            // Rate 1 is SENSOR_DELAY_GAME; a successful registration arms the timeout rather than
            // waiting forever for data.
            registered = sensorManager.registerListener(listener, rotationSensor, 1);
            if (registered) {
                handler.postDelayed(timeoutRunnable, 2500L);
                return;
            }

            Log.w("CompassActivity", "旋转矢量传感器注册失败，降级");
            fallbackMode();
            return;
        }

        if (mode == 2 && geomagRotationSensor != null) {
            registered = sensorManager.registerListener(listener, geomagRotationSensor, 1);
            if (registered) {
                handler.postDelayed(timeoutRunnable, 2500L);
                return;
            }

            Log.w("CompassActivity", "地磁旋转矢量传感器注册失败，降级");
            fallbackMode();
            return;
        }

        // Both sensors must register; if either fails, setMode(4) unregisters the one that
        // succeeded.
        if (mode == 3 && accelerometer != null && magnetometer != null) {
            boolean regAccel = sensorManager.registerListener(listener, accelerometer, 1);
            boolean regMag = sensorManager.registerListener(listener, magnetometer, 1);
            if (regAccel && regMag) {
                handler.postDelayed(timeoutRunnable, 2500L);
                return;
            }

            Log.w("CompassActivity", "加速度/磁力计注册失败(g=" + regAccel + ", m=" + regMag + ")，降级GPS");
            setMode(4);
            return;
        }

        // Reached for a requested mode 4 and for any mode whose sensor is missing; gpsFallback
        // stays true afterwards, so a later startSensing also goes straight to GPS.
        this.mode = 4;
        this.gpsFallback = true;
        Log.w("CompassActivity", "无方向传感器硬件，切换为GPS航向模式（车辆行驶后显示方向）");
    }

    /**
     * Moves part of the way toward the new bearing along the shorter arc. Example: previous 350
     * and bearing 10 give diff -340, wrapped to 20, so the new value is 350 + 6 = 356.
     */
    public final void setBearing2(float bearing) {
        float previous = smoothedBearing;
        // The input is normalized first, so -30 becomes 330 before the difference is taken.
        float diff = (bearing % 360 + 360) % 360 - previous;

        if (diff > 180) {
            diff -= 360;
        }
        if (diff < -180) {
            diff += 360;
        }
        // move 30% of the way toward the new bearing, along the shorter arc
        smoothedBearing = ((diff * 0.3f + previous) % 360 + 360) % 360;
        // Each listener gets the smoothed bearing and the current altitude text together.
        if (bearingListeners != null) {
            for (int i = 0; i < bearingListeners.size(); i++) {
                ((CompassWidget) bearingListeners.get(i)).setBearing(smoothedBearing);

                ((CompassWidget) bearingListeners.get(i)).setAltitude(altitudeText);
            }
        }
    }

    /**
     * Steps down one level, skipping sources whose hardware is missing: mode 1 tries 2, then 3,
     * then 4; mode 2 tries 3, then 4; any other mode goes to 4.
     */
    public final void fallbackMode() {
        if (mode == 1) {
            if (geomagRotationSensor != null) {
                setMode(2);
            } else if (accelerometer != null && magnetometer != null) {
                setMode(3);
            } else {
                setMode(4);
            }
        } else if (mode == 2) {
            if (accelerometer != null && magnetometer != null) {
                setMode(3);
            } else {
                setMode(4);
            }
        } else {
            setMode(4);
        }
    }

    /**
     * Requires context to be set. Looks up each sensor once and records which concrete types were
     * found so later events can be matched; it registers nothing.
     */
    public final void initSensors() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            Log.w("CompassActivity", "设备无 SensorManager，只能使用GPS航向");
            gpsFallback = true;
            return;
        }

        if (listener == null) {
            listener = new SensorListener();
        }

        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        geomagRotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR);

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        accelerometerType = Sensor.TYPE_ACCELEROMETER;
        if (accelerometer == null) {

            // Gravity stands in for a missing accelerometer; getRotationMatrix takes either as the
            // down vector.
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            accelerometerType = Sensor.TYPE_GRAVITY;
        }
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        magnetometerType = Sensor.TYPE_MAGNETIC_FIELD;
        if (magnetometer == null) {

            // The uncalibrated form stands in; only its first three values are copied in mode 3.
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
            magnetometerType = Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED;
        }

        // Logs only the orientation-related sensors for diagnosis, though the count covers every
        // sensor listed.
        List<Sensor> allSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        StringBuilder sensorList = new StringBuilder("设备传感器清单(共" + allSensors.size() + "个): ");
        for (Sensor sensor : allSensors) {
            int type = sensor.getType();
            if (type == Sensor.TYPE_ACCELEROMETER || type == Sensor.TYPE_GRAVITY || type == Sensor.TYPE_MAGNETIC_FIELD || type == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED || type == Sensor.TYPE_ROTATION_VECTOR || type == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR || type == Sensor.TYPE_GAME_ROTATION_VECTOR || type == Sensor.TYPE_ORIENTATION || type == Sensor.TYPE_GYROSCOPE) {
                sensorList.append("\n  - ").append(sensor.getName()).append(" | vendor=").append(sensor.getVendor()).append(" | type=").append(type);
            }
        }
        Log.i("CompassActivity", sensorList.toString());

        Log.i("CompassActivity", "解析结果: 旋转矢量=" + (rotationSensor != null) + ", 地磁旋转矢量=" + (geomagRotationSensor != null) + ", 重力/加速度=" + (accelerometer != null) + ", 磁力计=" + (magnetometer != null));
    }

    /**
     * Must follow initSensors; picks the best source present, and later fallbacks are driven by
     * the timeout.
     */
    public final void startSensing() {
        if (gpsFallback || sensorManager == null) {
            setMode(4);
            return;
        }

        if (rotationSensor != null) {
            setMode(1);
        } else if (geomagRotationSensor != null) {
            setMode(2);
        } else if (accelerometer != null && magnetometer != null) {
            setMode(3);
        } else {
            setMode(4);
        }
    }

    /**
     * Inner class, so it reads the panel's current mode and buffers directly.
     */
    public final class SensorListener implements SensorEventListener {
        /**
         * Time of the last handled event, or in mode 3 of the last bearing update.
         */
        public Long _lastTime = 0L;

        @Override
        public final void onSensorChanged(SensorEvent event) {
            // handle at most one event per 100 ms
            if (mode != 3 && System.currentTimeMillis() - _lastTime < 100) {
                return;
            }

            // In mode 3 every sample is stored and only the bearing update is limited to once per
            // 100 ms, so one sensor's events cannot swallow the other's.
            if (mode != 3) {
                _lastTime = System.currentTimeMillis();
            }

            int type = event.sensor.getType();
            // The first matching event cancels the timeout, which confirms that the sensor
            // delivers data.
            if (mode == 1 && type == Sensor.TYPE_ROTATION_VECTOR) {
                handler.removeCallbacks(timeoutRunnable);
                TextSettingPanel.updateBearingFromVector(TextSettingPanel.this, event.values);
            } else if (mode == 2 && type == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {
                handler.removeCallbacks(timeoutRunnable);
                TextSettingPanel.updateBearingFromVector(TextSettingPanel.this, event.values);
            } else if (mode == 3) {
                // Types are compared with the recorded substitutes, so gravity and uncalibrated
                // magnetometer events count too; any other type returns early.
                if (type == accelerometerType) {
                    System.arraycopy(event.values, 0, accelValues, 0, 3);
                    hasAccel = true;
                } else if (type == magnetometerType) {
                    System.arraycopy(event.values, 0, magValues, 0, 3);
                    hasMag = true;

                    // Only magnetometer data cancels the timeout.
                    handler.removeCallbacks(timeoutRunnable);
                } else {
                    return;
                }

                // getRotationMatrix returns false when the readings give no orientation, such as
                // in free fall; then there is no update and _lastTime is left unchanged.
                if (hasAccel && hasMag && System.currentTimeMillis() - _lastTime >= 100 && SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magValues)) {
                    _lastTime = System.currentTimeMillis();
                    // Remapping with AXIS_X and AXIS_Z measures azimuth for a device held upright
                    // rather than lying flat.
                    SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix);
                    SensorManager.getOrientation(remappedMatrix, orientation);
                    // getOrientation gives azimuth in radians within ±π; after declination is
                    // added, the value is wrapped: -90 + 5 = -85 becomes 275.
                    float azimuth = (float) Math.toDegrees(orientation[0]);
                    setBearing2(((azimuth + declination) % 360 + 360) % 360);
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Any non-empty unit divides the altitude by 1000 before it is shown.
     */
    public final void onLocationChanged(String unit, Location location) {
        if (location.hasAltitude()) {
            double altitude = location.getAltitude();
            if (!unit.equals("")) {
                altitude = altitude / 1000;
            }

            // %.0f rounds to whole units: 1234.6 gives "1235", or "1" after division.
            altitudeText = String.format(Locale.getDefault(), "%.0f", altitude);
        } else {
            altitudeText = null;
        }

        // A 0,0 fix counts as no position and leaves declination as it was.
        if (location.getLatitude() != 0 || location.getLongitude() != 0) {
            // Altitude is passed in meters, or 0 when unknown, together with the current time.
            GeomagneticField field = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(), location.hasAltitude() ? (float) location.getAltitude() : 0f, System.currentTimeMillis());
            declination = field.getDeclination();
        }

        // GPS course is used only when the fix has bearing and speed and moves at least 1.5 m/s;
        // slower fixes keep the last bearing.
        boolean validMoving = location.hasBearing() && location.hasSpeed() && location.getSpeed() >= 1.5f;
        if (validMoving) {
            // In sensor modes, only altitude and declination are taken from the fix.
            if (mode == 4) {
                setBearing2(((location.getBearing() % 360) + 360) % 360);
            }
        } else if (mode == 4) {
            Log.i("CompassActivity", "GPS静止或低速(speed=" + location.getSpeed() + "m/s)，保持上次航向等待行驶");
        }
    }

    /**
     * Shared by modes 1 and 2: turns a rotation vector into a matrix, applies the same upright
     * remap as mode 3, and passes the azimuth plus declination to setBearing2.
     */
    public static void updateBearingFromVector(TextSettingPanel panel, float[] rotationVector) {
        SensorManager.getRotationMatrixFromVector(panel.rotationMatrix, rotationVector);
        SensorManager.remapCoordinateSystem(panel.rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, panel.remappedMatrix);
        SensorManager.getOrientation(panel.remappedMatrix, panel.orientation);
        float azimuth = (float) Math.toDegrees(panel.orientation[0]);
        panel.setBearing2(((azimuth + panel.declination) % 360 + 360) % 360);
    }
}
