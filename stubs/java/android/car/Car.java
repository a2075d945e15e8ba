/*
 * Stand-in: the car API (android.car.Car of the Android Automotive car library) that the Oushang
 * head unit's car apps (com.flyme.auto.hvac, com.baidu.che.codriver, com.ecarx.xui) carry and
 * that OushangCarService loads by reflection through their class loader. The car is a device, so
 * this plain stand-in holds one sensor manager that a test feeds (CarSensorManager.setTire). Only
 * the members the service calls: createCar, connect, getCarManager, disconnect.
 */
package android.car;

import android.car.hardware.CarSensorManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;

public final class Car {
    public static final String SENSOR_SERVICE = "sensor";
    /** The one car of this head unit; a test feeds its sensors. */
    public static final CarSensorManager SENSORS = new CarSensorManager();

    private final Context context;
    private final ServiceConnection connection;
    private boolean connected;

    private Car(Context context, ServiceConnection connection) {
        this.context = context;
        this.connection = connection;
    }

    public static Car createCar(Context context, ServiceConnection connection) {
        return new Car(context, connection);
    }

    /** Connects; the stand-in reports the connection at once, on the calling thread. */
    public void connect() {
        connected = true;
        if (connection != null) {
            connection.onServiceConnected(new ComponentName("com.android.car", "com.android.car.CarService"), new Binder());
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Object getCarManager(String serviceName) {
        return connected && SENSOR_SERVICE.equals(serviceName) ? SENSORS : null;
    }
}
