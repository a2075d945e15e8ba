/*
 * Stand-in: the sensor manager of the car API (see android.car.Car). Holds the last reading of
 * each sensor and wheel; a test feeds tyre readings with setTire, which also reaches the
 * registered listeners. Only the members OushangCarService calls by reflection.
 */
package android.car.hardware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarSensorManager {
    /** Tyre pressure (the Android Automotive TIRE_PRESSURE property id). */
    public static final int SENSOR_TYPE_TIRE_PRESSURE = 392168201;
    public static final int WHEEL_LEFT_FRONT = 1;
    public static final int WHEEL_RIGHT_FRONT = 2;
    public static final int WHEEL_LEFT_REAR = 4;
    public static final int WHEEL_RIGHT_REAR = 8;

    public interface OnSensorChangedListener {
        void onSensorChanged(CarSensorEvent event);
    }

    private final HashMap<String, CarSensorEvent> latest = new HashMap<>();
    private final List<OnSensorChangedListener> listeners = new ArrayList<>();

    /** The last reading of a sensor on a wheel, or null. */
    public synchronized CarSensorEvent getSensorLatestValue(int sensorType, int area) {
        return latest.get(sensorType + "/" + area);
    }

    public synchronized boolean registerListener(OnSensorChangedListener listener, int sensorType, int rate) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return true;
    }

    public synchronized void unregisterListener(OnSensorChangedListener listener) {
        listeners.remove(listener);
    }

    /** The car measured a tyre: pressure in kPa, temperature in °C. */
    public void setTire(int area, float pressureKpa, float temperature) {
        CarSensorEvent event = new CarSensorEvent(SENSOR_TYPE_TIRE_PRESSURE, area, System.nanoTime(),
                new float[]{pressureKpa, temperature});
        List<OnSensorChangedListener> targets;
        synchronized (this) {
            latest.put(SENSOR_TYPE_TIRE_PRESSURE + "/" + area, event);
            targets = new ArrayList<>(listeners);
        }
        for (OnSensorChangedListener listener : targets) {
            listener.onSensorChanged(event);
        }
    }
}
