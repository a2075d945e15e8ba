/*
 * Stand-in: the sensor manager of the Oushang head unit's car (see ShadowCar), registered for
 * every run in robolectric.properties. The car's tyre readings that a test or tool feeds with
 * setTire reach the registered listeners as TireSensorEvents. Only the members OushangCarService
 * calls by reflection: registerListener, unregisterListener.
 */
package com.calnotor.auto.stubs.car;

import android.car.Car;
import android.car.hardware.CarSensorEvent;
import android.car.hardware.CarSensorManager.OnSensorChangedListener;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "android.car.hardware.CarSensorManager", isInAndroidSdk = false)
public class ShadowCarSensorManager {
    /** Tyre pressure (the Android Automotive TIRE_PRESSURE property id). */
    public static final int SENSOR_TYPE_TIRE_PRESSURE = 392168201;
    public static final int WHEEL_LEFT_FRONT = 1;
    public static final int WHEEL_RIGHT_FRONT = 2;
    public static final int WHEEL_LEFT_REAR = 4;
    public static final int WHEEL_RIGHT_REAR = 8;

    /** The one car's listeners, whichever manager they registered with. */
    private static final List<OnSensorChangedListener> listeners = new ArrayList<>();

    /** There is no car service to reach: the manager only has its car. */
    @Implementation
    protected void __constructor__(Car car, IBinder service) {
    }

    @Implementation
    protected boolean registerListener(OnSensorChangedListener listener, int sensorType, int rate) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        return true;
    }

    @Implementation
    protected void unregisterListener(OnSensorChangedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** The car measured a tyre (area WHEEL_*): pressure in kPa, temperature in °C. */
    public static void setTire(int area, float pressureKpa, float temperature) {
        TireSensorEvent event = new TireSensorEvent(area, pressureKpa, temperature);
        List<OnSensorChangedListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners);
        }
        for (OnSensorChangedListener listener : targets) {
            listener.onSensorChanged(event);
        }
    }

    /** A tyre reading: floatValues are the pressure (kPa) and temperature (°C), area the wheel. */
    public static final class TireSensorEvent extends CarSensorEvent {
        public final int area;

        TireSensorEvent(int area, float pressureKpa, float temperature) {
            super(SENSOR_TYPE_TIRE_PRESSURE, System.nanoTime(), 2, 0, 0);
            this.area = area;
            floatValues[0] = pressureKpa;
            floatValues[1] = temperature;
        }
    }
}
