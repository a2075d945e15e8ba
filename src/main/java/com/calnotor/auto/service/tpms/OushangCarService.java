package com.calnotor.auto.service.tpms;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * TPMS service reading tire sensors from the car services through reflection.
 */
public class OushangCarService extends Service {

    public static final String[] CAR_SERVICE_PACKAGES = {"com.flyme.auto.hvac", "com.baidu.che.codriver", "com.ecarx.xui"};

    /**
     * Order is FL, FR, BR, BL: index 2 is back-right here, not back-left as in the other TPMS
     * services.
     */
    public static final String[] TIRE_POSITIONS = {"FL", "FR", "BR", "BL"};

    /**
     * volatile, so a manager reference written on one thread is seen by readers on another.
     */
    public volatile Object carManager;

    public volatile Object hvacManager;

    public volatile Object xuiManager;

    public volatile Object codriverManager;

    public volatile Object sensorManager;

    public volatile boolean connected = false;

    public volatile String currentPackage = null;

    public SensorPollTask pollTask;

    /**
     * Posts to the main looper, so queued work shares the UI thread and runs in order.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final HashMap sensorCache = new HashMap();

    /**
     * Only the array reference is volatile; writes to single elements get no visibility guarantee.
     */
    public volatile float[] tirePressures;

    /**
     * As with tirePressures, replacing the whole array is visible across threads, but element
     * writes are not.
     */
    public volatile float[] tireTemperatures;

    public Object carContext;

    public static native void runConnect(OushangCarService service);

    public static native void runPoll(OushangCarService service);

    public static native void hookClassLoader(Object carManager, ClassLoader cl);

    public final native void setClassLoader(ClassLoader cl);

    public final native void setSensorManager(Object manager);

    public final native void connectCarServices();

    public final native void pollSensors();

    public final native void disconnectCarServices();

    public static native void unregister(Object carManager);

    public static native Object getService(Class serviceManagerClass, Context carContext, CarServiceConnection conn);

    public final native void queryValues(String methodName, HashMap out, String... args);

    public final native float[] readTireValues(int tirePosition, Object eventObj);

    public static native float[] readFloatArray(Object eventObj);

    public static native Double readSensorValue(Object eventObj);

    public static native Object createCarManager(Class serviceClass, Context carContext, Context appContext);

    public static native Object invokeWithArgs(Object sensorManager, String method, int key, int tirePosition);

    public final native boolean isCarServiceAvailable(Context carContext);

    public static final String[] SENSOR_GETTER_NAMES = {"getSensorLatestValue", "getSensorValue", "getSensorEvent"};

    public final native boolean isCodriverAvailable(Context context);

    public static native Object invokeGetter(Object target, String method);

    public static native Object invokeGetterWithArg(Object target, String method, int arg);

    public static native Object invokeMethod(Object target, String method);

    public static native Method findMethod(Class clazz, String method, Class[] paramTypes);

    @Override
    public final native IBinder onBind(Intent intent);

    @Override
    public final native void onCreate();

    @Override
    public final native void onDestroy();

    /**
     * Inner class, so each instance holds a reference to the enclosing service.
     */
    public final class SensorInvocationHandler implements InvocationHandler {

        @Override
        public final native Object invoke(Object proxyObj, Method method, Object[] args);
    }

    /**
     * Static, so it holds no service reference, only the latch it was given.
     */
    public static final class LatchInvocationHandler implements InvocationHandler {

        public final CountDownLatch latch;

        public LatchInvocationHandler(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public final native Object invoke(Object proxyObj, Method method, Object[] args);
    }

    /**
     * Inner class, so a held binder keeps this service reachable.
     */
    public final class OushangLocalBinder extends Binder {
    }
}
