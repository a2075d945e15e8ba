package com.calnotor.auto.service.tpms;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.callbacks.UiTask;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * TPMS service reading tire sensors from the car services through reflection.
 * The car API (android.car.Car, its sensor manager and events) is loaded through the class loader
 * of one of the car apps in CAR_SERVICE_PACKAGES; readings go out as ACTION_TPMS_DATA (position,
 * pressure in kPa, temperature in °C as whole-number strings, protocol "OUSHANG").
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

    /** Class loader of the car app the car API was loaded from. */
    public ClassLoader carClassLoader;

    /** The tyre pressure sensor of the car API and the wheel areas of the positions. */
    public static final int SENSOR_TIRE_PRESSURE = 392168201;
    public static final HashMap<String, Integer> WHEEL_AREAS = new HashMap<>();

    static {
        WHEEL_AREAS.put("FL", 1);
        WHEEL_AREAS.put("FR", 2);
        WHEEL_AREAS.put("BL", 4);
        WHEEL_AREAS.put("BR", 8);
    }

    /**
     * Worker thread: connects to the car services unless already connected.
     */
    public static void reconnect(OushangCarService service) {
        if (!service.connected) {
            service.connectCarServices();
        }
    }

    /**
     * Worker thread: one poll of the tyre sensors.
     */
    public static void runPendingTask(OushangCarService service) {
        service.pollSensors();
    }

    /**
     * Points every ClassLoader field of the car object at the car app's loader, so the vendor
     * classes the car API unparcels resolve.
     */
    public static void hookClassLoader(Object carManager, ClassLoader cl) {
        if (carManager == null || cl == null) {
            return;
        }
        for (Class<?> type = carManager.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == ClassLoader.class && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        field.set(carManager, cl);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public final void setClassLoader(ClassLoader cl) {
        this.carClassLoader = cl;
    }

    /**
     * Keeps the sensor manager and listens to its tyre readings.
     */
    public final void setSensorManager(Object manager) {
        this.sensorManager = manager;
        if (manager == null || this.carClassLoader == null) {
            return;
        }
        try {
            Class<?> listenerType = this.carClassLoader.loadClass("android.car.hardware.CarSensorManager$OnSensorChangedListener");
            Object listener = Proxy.newProxyInstance(this.carClassLoader, new Class[]{listenerType}, new SensorInvocationHandler());
            Method register = findMethod(manager.getClass(), "registerListener", new Class[]{listenerType, int.class, int.class});
            if (register != null) {
                register.invoke(manager, listener, SENSOR_TIRE_PRESSURE, 0);
                this.sensorCache.put("listener", listener);
            }
        } catch (Throwable ignored) {
            // No listener: the readings come from the poll only.
        }
    }

    /**
     * Tries the car apps in turn: loads the car API from the app's code, connects (waiting up to
     * 5 s for the connection) and takes its sensor manager.
     */
    public final synchronized void connectCarServices() {
        if (this.connected) {
            return;
        }
        for (String pkg : CAR_SERVICE_PACKAGES) {
            try {
                if (pkg.equals("com.baidu.che.codriver") && !isCodriverAvailable(this)) {
                    continue;
                }
                // Only a car app installed with the system image may have its code run here.
                if ((getPackageManager().getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    continue;
                }
                Context packageContext = createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                if (!isCarServiceAvailable(packageContext)) {
                    continue;
                }
                CarContextWrapper context = new CarContextWrapper(packageContext);
                ClassLoader cl = packageContext.getClassLoader();
                setClassLoader(cl);
                Class carClass = cl.loadClass("android.car.Car");
                CountDownLatch latch = new CountDownLatch(1);
                Object car = getService(carClass, context, new CarServiceConnection(this, latch));
                if (car == null) {
                    car = createCarManager(carClass, context, getApplicationContext());
                    latch.countDown();
                }
                if (car == null || !latch.await(5, TimeUnit.SECONDS)) {
                    unregister(car);
                    continue;
                }
                hookClassLoader(car, cl);
                Object manager;
                try {
                    manager = car.getClass().getMethod("getCarManager", String.class).invoke(car, "sensor");
                } catch (Throwable t) {
                    unregister(car);
                    continue;
                }
                if (manager == null) {
                    unregister(car);
                    continue;
                }
                this.carContext = context;
                this.carManager = car;
                switch (pkg) {
                    case "com.flyme.auto.hvac":
                        this.hvacManager = car;
                        break;
                    case "com.baidu.che.codriver":
                        this.codriverManager = car;
                        break;
                    default:
                        this.xuiManager = car;
                        break;
                }
                this.currentPackage = pkg;
                setSensorManager(manager);
                this.connected = true;
                return;
            } catch (Throwable ignored) {
                // This car app can't serve; the next one is tried.
            }
        }
    }

    /**
     * Reads the four tyres with the first sensor getter the car API has, and sends them.
     */
    public final void pollSensors() {
        if (this.sensorManager == null) {
            return;
        }
        HashMap values = new HashMap();
        for (String getter : SENSOR_GETTER_NAMES) {
            queryValues(getter, values, TIRE_POSITIONS);
            if (!values.isEmpty()) {
                break;
            }
        }
        for (int i = 0; i < TIRE_POSITIONS.length; i++) {
            Object value = values.get(TIRE_POSITIONS[i]);
            if (value instanceof float[]) {
                publish(i, (float[]) value);
            }
        }
    }

    /**
     * Stores one tyre's reading (pressure kPa, temperature °C) and sends it as ACTION_TPMS_DATA.
     */
    private void publish(int tirePosition, float[] reading) {
        float[] pressures = this.tirePressures;
        float[] temperatures = this.tireTemperatures;
        if (pressures == null || temperatures == null || tirePosition < 0 || tirePosition >= pressures.length) {
            return;
        }
        pressures[tirePosition] = reading[0];
        temperatures[tirePosition] = reading[1];
        this.sensorCache.put(TIRE_POSITIONS[tirePosition], reading);
        Intent intent = new Intent("ACTION_TPMS_DATA");
        intent.putExtra("position", TIRE_POSITIONS[tirePosition]);
        intent.putExtra("pressure", String.valueOf((int) reading[0]));
        intent.putExtra("temperature", String.valueOf((int) reading[1]));
        intent.putExtra("protocol", "OUSHANG");
        sendBroadcast(intent);
    }

    /**
     * Stops listening and lets go of the car.
     */
    public final synchronized void disconnectCarServices() {
        Object manager = this.sensorManager;
        Object listener = this.sensorCache.get("listener");
        if (manager != null && listener != null) {
            try {
                for (Method method : manager.getClass().getMethods()) {
                    if (method.getName().equals("unregisterListener") && method.getParameterTypes().length == 1) {
                        method.invoke(manager, listener);
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        this.sensorCache.remove("listener");
        unregister(this.carManager);
        this.carManager = null;
        this.hvacManager = null;
        this.xuiManager = null;
        this.codriverManager = null;
        this.sensorManager = null;
        this.currentPackage = null;
        this.connected = false;
    }

    public static void unregister(Object carManager) {
        invokeMethod(carManager, "disconnect");
    }

    /**
     * Car.createCar(context, connection) and connect(); null when the car API has no such
     * factory.
     */
    public static Object getService(Class serviceManagerClass, Context carContext, CarServiceConnection conn) {
        Method create = findMethod(serviceManagerClass, "createCar", new Class[]{Context.class, ServiceConnection.class});
        if (create == null) {
            return null;
        }
        try {
            Object car = create.invoke(null, carContext, conn);
            invokeMethod(car, "connect");
            return car;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads with getter methodName each tyre named in args; out gets position → {pressure,
     * temperature}.
     */
    public final void queryValues(String methodName, HashMap out, String... args) {
        for (String position : args) {
            int index = -1;
            for (int i = 0; i < TIRE_POSITIONS.length; i++) {
                if (TIRE_POSITIONS[i].equals(position)) {
                    index = i;
                }
            }
            Integer area = WHEEL_AREAS.get(position);
            if (index < 0 || area == null) {
                continue;
            }
            Object event = invokeWithArgs(this.sensorManager, methodName, SENSOR_TIRE_PRESSURE, area);
            float[] values = readTireValues(index, event);
            if (values != null) {
                out.put(position, values);
            }
        }
    }

    /**
     * {pressure, temperature} of a reading; a reading without temperature keeps the last one.
     */
    public final float[] readTireValues(int tirePosition, Object eventObj) {
        if (eventObj == null) {
            return null;
        }
        float[] temperatures = this.tireTemperatures;
        float lastTemperature = temperatures != null && tirePosition >= 0 && tirePosition < temperatures.length ? temperatures[tirePosition] : 0f;
        float[] values = readFloatArray(eventObj);
        if (values != null && values.length > 0) {
            return new float[]{values[0], values.length > 1 ? values[1] : lastTemperature};
        }
        Double value = readSensorValue(eventObj);
        return value == null ? null : new float[]{value.floatValue(), lastTemperature};
    }

    /**
     * The floatValues of a sensor event (or the array itself), or null.
     */
    public static float[] readFloatArray(Object eventObj) {
        if (eventObj instanceof float[]) {
            return (float[]) eventObj;
        }
        if (eventObj == null) {
            return null;
        }
        try {
            Field field = eventObj.getClass().getField("floatValues");
            Object value = field.get(eventObj);
            return value instanceof float[] ? (float[]) value : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A single number reading (a Number, or an object with getValue()), or null.
     */
    public static Double readSensorValue(Object eventObj) {
        Object value = eventObj instanceof Number ? eventObj : invokeGetter(eventObj, "getValue");
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    /**
     * The car object of an API without a connection callback: createCar(context), else a
     * constructor taking the app context.
     */
    public static Object createCarManager(Class serviceClass, Context carContext, Context appContext) {
        try {
            Method create = findMethod(serviceClass, "createCar", new Class[]{Context.class});
            if (create != null) {
                return create.invoke(null, carContext);
            }
            return serviceClass.getConstructor(Context.class).newInstance(appContext);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * sensorManager.method(key, tirePosition), else method(key); null when neither exists or
     * the call fails.
     */
    public static Object invokeWithArgs(Object sensorManager, String method, int key, int tirePosition) {
        if (sensorManager == null) {
            return null;
        }
        try {
            Method twoArgs = findMethod(sensorManager.getClass(), method, new Class[]{int.class, int.class});
            if (twoArgs != null) {
                return twoArgs.invoke(sensorManager, key, tirePosition);
            }
            Method oneArg = findMethod(sensorManager.getClass(), method, new Class[]{int.class});
            return oneArg != null ? oneArg.invoke(sensorManager, key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the car app's code holds the car API.
     */
    public final boolean isCarServiceAvailable(Context carContext) {
        try {
            carContext.getClassLoader().loadClass("android.car.Car");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static final String[] SENSOR_GETTER_NAMES = {"getSensorLatestValue", "getSensorValue", "getSensorEvent"};

    public final boolean isCodriverAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.baidu.che.codriver", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Object invokeGetter(Object target, String method) {
        if (target == null) {
            return null;
        }
        Method getter = findMethod(target.getClass(), method, new Class[0]);
        try {
            return getter != null ? getter.invoke(target) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeGetterWithArg(Object target, String method, int arg) {
        if (target == null) {
            return null;
        }
        Method getter = findMethod(target.getClass(), method, new Class[]{int.class});
        try {
            return getter != null ? getter.invoke(target, arg) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls a no-argument method for its effect; errors are ignored.
     */
    public static Object invokeMethod(Object target, String method) {
        return invokeGetter(target, method);
    }

    /**
     * A method of the class or its superclasses, public or not, made accessible; null if none.
     */
    public static Method findMethod(Class clazz, String method, Class[] paramTypes) {
        for (Class<?> type = clazz; type != null; type = type.getSuperclass()) {
            try {
                Method found = type.getDeclaredMethod(method, paramTypes);
                found.setAccessible(true);
                return found;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return new OushangLocalBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.tirePressures = new float[TIRE_POSITIONS.length];
        this.tireTemperatures = new float[TIRE_POSITIONS.length];
        this.pollTask = new SensorPollTask(this);
        this.mainHandler.post(new UiTask(5, this));
        this.mainHandler.postDelayed(this.pollTask, 5000L);
    }

    @Override
    public final void onDestroy() {
        this.mainHandler.removeCallbacks(this.pollTask);
        new Thread(new Runnable() {
            @Override
            public void run() {
                disconnectCarServices();
            }
        }).start();
        super.onDestroy();
    }

    /**
     * Inner class, so each instance holds a reference to the enclosing service.
     */
    public final class SensorInvocationHandler implements InvocationHandler {

        /**
         * onSensorChanged(event) of the registered listener: a tyre reading is sent at once.
         */
        @Override
        public final Object invoke(Object proxyObj, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "hashCode":
                        return System.identityHashCode(proxyObj);
                    case "equals":
                        return proxyObj == args[0];
                    default:
                        return "SensorListener";
                }
            }
            if (!method.getName().equals("onSensorChanged") || args == null || args.length == 0 || args[0] == null) {
                return null;
            }
            Object event = args[0];
            Object area = null;
            try {
                area = event.getClass().getField("area").get(event);
            } catch (Exception ignored) {
            }
            for (int i = 0; i < TIRE_POSITIONS.length; i++) {
                if (WHEEL_AREAS.get(TIRE_POSITIONS[i]).equals(area)) {
                    float[] values = readTireValues(i, event);
                    if (values != null) {
                        publish(i, values);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Static, so it holds no service reference, only the latch it was given.
     */
    public static final class LatchInvocationHandler implements InvocationHandler {

        public final CountDownLatch latch;

        public LatchInvocationHandler(CountDownLatch latch) {
            this.latch = latch;
        }

        /**
         * A connection callback given as an interface: the first call counts the latch down.
         */
        @Override
        public final Object invoke(Object proxyObj, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? (Object) (proxyObj == args[0])
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxyObj) : "CarLatch";
            }
            latch.countDown();
            return null;
        }
    }

    /**
     * Inner class, so a held binder keeps this service reachable.
     */
    public final class OushangLocalBinder extends Binder {
    }
}
