/*
 * Stand-in: the car of the Oushang head unit, behind the car API (android.car.Car) that
 * OushangCarService loads through the car apps' class loader. Robolectric, the host here, has the
 * AOSP car library in android-all, which would bind to a car service that isn't there; this
 * shadow, registered for every run in robolectric.properties, connects at once and hands out the
 * car's sensor manager (ShadowCarSensorManager, which a test or tool feeds). Only the members the
 * service calls: createCar, connect, getCarManager, disconnect.
 */
package com.calnotor.auto.stubs.car;

import android.car.Car;
import android.car.hardware.CarSensorManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Implements(className = "android.car.Car", isInAndroidSdk = false)
public class ShadowCar {
    @RealObject
    private Car car;
    private ServiceConnection connection;
    private boolean connected;

    @Implementation
    protected static Car createCar(Context context, ServiceConnection connection) {
        Car car = new Car(context, null, null);
        ((ShadowCar) Shadow.extract(car)).connection = connection;
        return car;
    }

    /** Connects; the stand-in reports the connection at once, on the calling thread. */
    @Implementation
    protected void connect() {
        connected = true;
        if (connection != null) {
            connection.onServiceConnected(new ComponentName("com.android.car", "com.android.car.CarService"), new Binder());
        }
    }

    @Implementation
    protected void disconnect() {
        connected = false;
    }

    @Implementation
    protected Object getCarManager(String serviceName) {
        return connected && Car.SENSOR_SERVICE.equals(serviceName) ? new CarSensorManager(car, null) : null;
    }
}
