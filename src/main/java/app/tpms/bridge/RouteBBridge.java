/*
 * Subscribes by reflection to tire-pressure signals on a car service and rebroadcasts each update
 * as four ACTION_TPMS_DATA intents. startRouteB builds a RouteBClient whose listener does the
 * broadcasting, and connect starts its background thread. Signal objects reach ingest through the
 * Binder from createListenerProxy or through BinderProxyHandler. ingest reads each object's
 * fields, and publish merges the values into the shared latest snapshot and notifies listeners.
 * subscribe and createListenerProxy need carService set first, and TaskRunner repeats subscribe
 * while running and connected stay true.
 */
package app.tpms.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import app.core.AppHelper;

import app.callbacks.MultiActionRunnable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * TPMS Route B：通过反射调用车端 getCarData，按信号名称订阅胎压，
 * 并把四个轮胎的胎压以 ACTION_TPMS_DATA 广播出去。
 */
public final class RouteBBridge {

    public interface RouteBListener {
        /** 收到新的胎压快照时回调 */
        void onData(TirePressures p);
    }

    /**
     * Any exception from building the client or starting its thread is swallowed, so the caller
     * gets no sign of failure. Each snapshot becomes four broadcasts in FL, FR, BL, BR order. The
     * pressure is the float as text, e.g. 2.4f gives "2.4", and a wheel not yet reported gives
     * "0.0".
     */
    public static void startRouteB(Context ctx) {
        try {
            new RouteBClient(ctx, new RouteBListener() {
                @Override public void onData(TirePressures p) {
                    Intent intent = new Intent("ACTION_TPMS_DATA");
                    intent.putExtra("position", "FL");
                    intent.putExtra("pressure", "" + p.frontLeft);
                    intent.putExtra("temperature", "");
                    AppHelper.getInstance().sendIntent(intent);
                    Intent intent1 = new Intent("ACTION_TPMS_DATA");
                    intent1.putExtra("position", "FR");
                    intent1.putExtra("pressure", "" + p.frontRight);
                    intent1.putExtra("temperature", "");
                    AppHelper.getInstance().sendIntent(intent1);
                    Intent intent2 = new Intent("ACTION_TPMS_DATA");
                    intent2.putExtra("position", "BL");
                    intent2.putExtra("pressure", "" + p.rearLeft);
                    intent2.putExtra("temperature", "");
                    AppHelper.getInstance().sendIntent(intent2);
                    Intent intent3 = new Intent("ACTION_TPMS_DATA");
                    intent3.putExtra("position", "BR");
                    intent3.putExtra("pressure", "" + p.rearRight);
                    intent3.putExtra("temperature", "");
                    AppHelper.getInstance().sendIntent(intent3);
                }
            }).connect();
        } catch (Exception ignored) {
        }
    }

    /** 胎压一帧快照 */
    public static final class TirePressures {
        /**
         * Each field keeps the last nonzero pressure for its wheel and stays 0 until that wheel
         * reports; rear-left is fed by TireLRPrs and broadcast as BL.
         */
        public float frontLeft;  // TireLFPrs
        public float frontRight; // TireRFPrs
        public float rearLeft;   // TireLRPrs
        public float rearRight;  // TireRRPrs
    }
    /**
     * One instance per startRouteB call; it owns the snapshot, the start and connection flags and
     * the car service handle that the subscribe, proxy and ingest paths share.
     */
    public static final class RouteBClient {
        static {
            // 文本格式胎压的匹配式，编译后未保留
            Pattern.compile("tireLFPrs=([0-9.]+).*?tireLRPrs=([0-9.]+).*?tireRFPrs=([0-9.]+).*?tireRRPrs=([0-9.]+)");
        }

        // 订阅的信号名称
        public static final String[] SIGNAL_NAMES = {
                "TireLFPrs", "TireLRPrs",       // 左前/左后胎压
                "TireRFPrs", "TireRRPrs",       // 右前/右后胎压
                "TireLFPrsStat", "TireLRPrsStat", // 左前/左后胎压状态
                "TireRFPrsStat", "TireRRPrsStat"  // 右前/右后胎压状态
        };

        public Thread workerThread;
        public final ArrayList<RouteBListener> listeners = new ArrayList<>();
		// 最新胎压，读写均在其自身锁内进行
        public final TirePressures latest = new TirePressures();
        // 是否已启动连接，只启动一次
        public final AtomicBoolean running = new AtomicBoolean(false);
        // 是否已连接到车端服务
        public final AtomicBoolean connected = new AtomicBoolean(false);

        public Object carService = null;                    // 车端服务对象，通过反射调用其 getCarData
        public Object callbackTarget = null;

        public RouteBClient(Context ctx, RouteBListener one) {
            ctx.getApplicationContext();
            listeners.add(one);
        }

        /**
         * 启动后台连接线程；同一实例只启动一次。
         */
        public final void connect() {
            if (running.getAndSet(true)) return;    // 已启动则不再重复连接
            // running stays true after this and nothing in this class clears it, so this instance
            // starts the worker at most once even if that thread ends early.
            new Thread(new MultiActionRunnable(3, this), "TPMS-RouteB-Connect").start();
        }
        
        /**
         * 用 carService 的 getCarData(listener, signalNames) 按名称订阅信号。
         */
        public final void subscribe(Object listener, String[] allSignalsArr) {
            if(carService == null || listener == null) return;
            try {
                java.lang.reflect.Method m = null;
                // Takes the first public getCarData that getMethods reports. That order is
                // unspecified, so with overloads the method tested below may vary, and a mismatch
                // gives no subscription and no log.
                for (java.lang.reflect.Method x : carService.getClass().getMethods()) {
                    if (x.getName().equals("getCarData")) { m = x; break; }
                }
                if (m == null) {
                    return;
                }
                Class<?>[] pt = m.getParameterTypes();
                if (pt.length == 2 && pt[0].isInterface() && pt[1].equals(String[].class)) {
                    // Reflection wraps any exception thrown by the car service in
                    // InvocationTargetException, which the catch below logs.
                    m.invoke(carService, listener, allSignalsArr);
                }
            } catch (Throwable t) {
                android.util.Log.w("TirePressureDisplay",
                        new StringBuilder().append("subscribeNamedSignals 异常: ").append(t.getMessage()).toString());
            }
        }

        /**
         * 创建 getCarData 所需监听接口的动态代理：接口类型取自 getCarData 的第一个参数，
         * 取不到时退回 android.sgm.SocketChnlVDListener；回调经 Binder onTransact 解析后交给 ingest。
         * 找不到接口类型时返回 null。
         */
        public final Object createListenerProxy() {
            Class listenerType = null;
            try {
                Method getCarData = null;
                // If carService is null, getClass throws and the catch moves on to the fallback
                // interface, so a proxy can still be built.
                for (Method method : carService.getClass().getMethods()) {
                    if (method.getName().equals("getCarData")) {
                        getCarData = method;
                        break;
                    }
                }
                // Unlike subscribe, only the first parameter is checked here; the second need not
                // be String[].
                if (getCarData != null && getCarData.getParameterTypes().length == 2
                        && getCarData.getParameterTypes()[0].isInterface()) {
                    listenerType = getCarData.getParameterTypes()[0];
                }
            } catch (Throwable ignored) {
            }
            if (listenerType == null) {
                try {
                    // Lookup by fixed class name; if this class is absent too, null is returned
                    // and no proxy exists.
                    listenerType = Class.forName("android.sgm.SocketChnlVDListener");
                } catch (Throwable e) {
                    listenerType = null;
                }
            }
            if (listenerType == null) {
                return null;
            }
            // 回调的事务码，默认 1/2，能从 $Stub 读到时以其为准
            int[] codes = {1, 2};
            // Each generated $Stub constant is read in turn, so if only the first one exists the
            // codes become {value read, 2}.
            try {
                Class<?> stub = Class.forName(listenerType.getName() + "$Stub");
                codes[0] = stub.getField("TRANSACTION_OnDataChanged").getInt(null);
                codes[1] = stub.getField("TRANSACTION_OnError").getInt(null);
            } catch (Throwable ignored) {
            }
            // AIDL callers write the interface name as the token. enforceInterface throws
            // SecurityException on any other token, and the catch logs it and falls through to
            // super.onTransact.
            String descriptor = listenerType.getName();
            Binder binder = new Binder() {
                @Override
                public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                    try {
                        // Data-change and error callbacks are parsed the same way, and each signal
                        // goes to ingest on this binder thread.
                        if (code == codes[0] || code == codes[1]) {
                            data.enforceInterface(descriptor);
                            List signals = readSignalList(RouteBClient.this, data);
                            if (signals != null) {
                                for (Object o : signals) {
                                    ingest(o);
                                }
                            }
                            if (reply != null) {
                                reply.writeNoException();
                            }
                            return true;
                        }
                    } catch (Throwable e) {
                        Log.w("TirePressureDisplay",
                                new StringBuilder().append("onTransact 异常: ").append(e.getMessage()).toString());
                    }
                    try {
                        // Other codes, such as the framework's interface and ping queries, get
                        // Binder's default handling; RemoteException is rethrown unchecked because
                        // this override does not declare it.
                        return super.onTransact(code, data, reply, flags);
                    } catch (RemoteException e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            // AIDL-generated proxies call asBinder to get the object they send, so passing this
            // proxy to getCarData hands over the binder above.
            return Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[]{listenerType},
                    new BinderProxyHandler(this, binder));
        }

        /**
         * 写入一个信号值并把快照回调给各监听。
         */
        public final void publish(String sig, int m, float floatVal, int inv) {
            // Only a flag of exactly 0 passes. ingest passes -1 when the object has no mInvalid
            // field, so such objects stop here.
            if (inv != 0) return;                       // 车端标记无效
            // The float wins when nonzero, otherwise the integer is used: float 2.45 with int 245
            // gives 2.45, and float 0 with int 245 gives 245.0.
            float val = floatVal != 0 ? floatVal : (float) m;
            if (val == 0) return;                       // 0 值不覆盖旧值
            synchronized (latest) {
                // Holding latest's lock keeps these writes and the copy below from interleaving.
                switch (sig) {
                    case "TireLFPrs": latest.frontLeft = val; break;
                    case "TireRFPrs": latest.frontRight = val; break;
                    case "TireLRPrs": latest.rearLeft = val; break;
                    case "TireRRPrs": latest.rearRight = val; break;
                    // 状态信号只做范围判断，不保存
                    case "TireLFPrsStat": if (val >= 0 && val <= 3) { } break;
                    case "TireRFPrsStat": if (val >= 0 && val <= 3) { } break;
                    case "TireLRPrsStat": if (val >= 0 && val <= 3) { } break;
                    case "TireRRPrsStat": if (val >= 0 && val <= 3) { } break;
                    // Names outside SIGNAL_NAMES end here with no listener call and no log. Status
                    // names fall through and still send a snapshot.
                    default: return;
                }
            }
            // 在锁内拷贝快照，回调时不持锁
            if (!listeners.isEmpty()) {
                // A fresh object per call, so listeners can keep or change it without touching
                // latest.
                TirePressures out = new TirePressures();
                synchronized (latest) {
                    out.frontLeft = latest.frontLeft;
                    out.frontRight = latest.frontRight;
                    out.rearLeft = latest.rearLeft;
                    out.rearRight = latest.rearRight;
                }
                // Listeners run on the thread that called publish, which is a binder thread when
                // the data came through onTransact.
                for (RouteBListener x : listeners) {
                    x.onData(out);
                }
            }
            Log.i("TirePressureDisplay", "Route B " + sig + "=" + val);
        }

        /**
         * 通过反射读取一条信号对象的名称、整数值、浮点值和无效标记，再交给 publish。
         */
        public final void ingest(Object o) {
            if (o == null) {
                return;
            }
            try {
                Class type = o.getClass();
                String name = null;
                int invalid = -1;
                // getDeclaredFields covers only the object's own class, so fields declared in a
                // superclass are never read.
                Field[] fields = type.getDeclaredFields();
                double intValue = 0.0;
                double floatValue = 0.0;
                for (Field field : fields) {
                    // setAccessible opens private fields; a field that still cannot be read is
                    // skipped rather than failing the whole object.
                    field.setAccessible(true);
                    Object value;
                    try {
                        value = field.get(o);
                    } catch (Throwable e) {
                        continue;
                    }
                    String fieldName = field.getName();
                    if (value instanceof String) {
                        // The first matching string field wins, and declared field order is
                        // unspecified, so an object with both mName and mSignalName may yield
                        // either.
                        if (name == null && (fieldName.equals("mName") || fieldName.equals("name")
                                || fieldName.equals("mSignalName") || fieldName.equals("signalName")
                                || fieldName.equals("mSignal"))) {
                            name = (String) value;
                        }
                    } else if (value instanceof Number) {
                        if (fieldName.equals("mInvalid")) {
                            invalid = ((Number) value).intValue();
                        } else if (fieldName.equals("mIntData") || fieldName.equals("mIntValue")
                                || fieldName.equals("mInt")) {
                            intValue = ((Number) value).doubleValue();
                        } else if (fieldName.equals("mFloatData") || fieldName.equals("mFloatValue")
                                || fieldName.equals("mFloat")) {
                            floatValue = ((Number) value).doubleValue();
                        }
                    }
                }
                if (name == null || name.isEmpty()) {
                    return;
                }
                // The integer is truncated to int and the float narrowed here; missing fields
                // leave both values at 0 and invalid at -1.
                publish(name, (int) intValue, (float) floatValue, invalid);
            } catch (Throwable e) {
                Log.w("TirePressureDisplay",
                        new StringBuilder().append("ingest 异常: ").append(e.getMessage()).toString());
            }
        }

        /**
         * 从 Parcel 读出 android.sgm.CanSignalData 列表：先按 CREATOR 读 typed list，失败再用 readArrayList。
         */
        public static List readSignalList(RouteBClient client, Parcel parcel) {
            List list = null;
            try {
                // If this class is absent on the device, list stays null, which onTransact treats
                // as no signals.
                Class<?> dataClass = Class.forName("android.sgm.CanSignalData");
                try {
                    // The typed read uses the class's CREATOR; a failure or a null result moves on
                    // to readArrayList with the class's loader.
                    Object creator = dataClass.getField("CREATOR").get(null);
                    Object typed = Parcel.class.getMethod("createTypedArrayList", Parcelable.Creator.class)
                            .invoke(parcel, creator);
                    if (typed != null) {
                        return (List) typed;
                    }
                } catch (Exception ignored) {
                }
                list = (List) Parcel.class.getMethod("readArrayList", ClassLoader.class)
                        .invoke(parcel, dataClass.getClassLoader());
            } catch (Exception ignored) {
            }
            return list;
        }

    }
}
