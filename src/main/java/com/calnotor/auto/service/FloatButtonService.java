package com.calnotor.auto.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.bluetooth.BluetoothAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.auto.widget.BlurShapeWidget;
import com.calnotor.auto.widget.MusicWidget;

import app.background.FloatHandler;
import app.background.FloatTouchListener;
import app.background.LyricTouchListener;
import app.background.MusicTouchListener;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public class FloatButtonService extends Service {

    /**
     * Static, so one value is shared by the whole process and keeps the referenced service
     * reachable until it is cleared.
     */
    public static FloatButtonService instance;
    public View rootView;
    public MusicTouchListener sensorHelper;
    public FloatTouchListener dataStore;
    public FloatHandler configStore;
    public LyricTouchListener lyricListener;
    public View.OnTouchListener touchListener;
    public WindowManager.LayoutParams topParams;
    public WindowManager.LayoutParams bottomParams;
    public WindowManager.LayoutParams sideParams;
    public HashMap primaryMap;
    public HashMap secondaryMap;

    /**
     * Starts true before any instance exists. Because it is static, a restarted service sees
     * whatever value the previous one left.
     */
    public static boolean running = true;
    /**
     * Boxed Long, so compare it with equals. Using == compares references for values outside the
     * small cached range.
     */
    public static Long lastTimestamp = 0L;
    /**
     * Needs the keys pos, singleTirePress and singleTireTemp in that order, each followed directly
     * by digits, with any text between them. For example,
     * "pos=2;singleTirePress=230;singleTireTemp=35" yields groups 2, 230 and 35. A key that is
     * missing, or a sign or decimal point right after "=", gives no match unless a later
     * occurrence fits. The Pattern can be shared across threads, but each caller needs its own
     * Matcher.
     */
    public static final Pattern statusPattern = Pattern.compile("pos=(\\d+).*?singleTirePress=(\\d+).*?singleTireTemp=(\\d+)");

    public boolean attached = false;
    public MusicWidget buttonViewA;
    public MusicWidget buttonViewB;
    public BlurShapeWidget panelViewA;
    public BlurShapeWidget panelViewB;
    public WindowManager windowManagerA;
    public WindowManager windowManagerB;
    public WindowManager windowManagerC;
    public WindowManager.LayoutParams topLayoutParams;
    public WindowManager.LayoutParams bottomLayoutParams;
    public WindowManager.LayoutParams sideLayoutParams;

    public TextView labelView;
    public ImageView iconView;
    /**
     * Null until a worker is created. A Thread can be started only once, so each start needs a new
     * WorkerThread.
     */
    public WorkerThread workerThread = null;
    public MusicWidget buttonViewC;
    public int tireIndexA = 0;
    public int tireIndexB = 0;
    public int tireIndexC = 0;
    public int tireIndexD = 0;
    public int tireIndexE = 0;
    public int tireIndexF = 0;
    public boolean dragging = false;
    public int dragStartX = 0;
    public boolean dragStartY = false;
    /**
     * SimpleDateFormat keeps parsing state in the instance, so calls from several threads at once
     * need synchronization. HH is the 0–23 hour.
     */
    public SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Date lastDate = null;
    public String defaultYear = "2020";
    public boolean pressedA = false;
    public boolean pressedB = false;
    public int FILES = 0;
    public int THE = 0;
    public int pageIndex = 0;
    public int pageCount = 0;
    public int sensorCount = 0;
    public int sensorIndex = 0;

    public String lastPayload = "";
    public boolean visibleA = false;
    public boolean visibleB = false;
    public boolean visibleC = false;
    public boolean hiddenA = false;
    public int widthA = 0;
    public int widthB = 0;
    public int heightA = 0;
    public int heightB = 0;
    public int retryCount = 0;
    public boolean paused = false;
    public int fontSize = 0;
    public int alphaLevel = 0;
    /**
     * Starts null, unlike the other Long fields. Unboxing it before it is assigned throws
     * NullPointerException.
     */
    public Long lastCheckTime;
    public Long zeroValue = 0L;
    public Long lastValue = 0L;
    public int errorCount = 0;
    public int successCount = 0;
    public boolean ready = false;

    /**
     * These are implemented in native code. The library that provides them must be loaded before
     * the first call, or UnsatisfiedLinkError is thrown.
     */
    public static native String d0(int index);
    public static native int m(String input);

    /**
     * The system creates services through a public no-argument constructor, so this one must
     * remain.
     */
    public FloatButtonService() {
    }

    public static native FloatButtonService t(Boolean create);
    public static native void k(Context context);
    public static native void L(String message);
    public static native void T();
    public static native void M(String message);

    public static native void V();

    public static native void Z();
    public static native String s();

    public static native boolean n();

    public static native void U(int page);

    public static native void f(FloatButtonService service);
    public static native void I(boolean running);

    public static native int r(String input);
    public static native void u();
    public static native void g(FloatButtonService service);

    public static native void v(boolean visible);

    public static native void h(FloatButtonService service);

    /**
     * Takes a raw ArrayList, so element types are not checked at compile time.
     */
    public static native double[] c0(ArrayList values);

    public static native void i(FloatButtonService service);

    public static native void j(FloatButtonService service);

    public final native void D(boolean dragging);
    public final native void J(String key, String value);
    public final native void H(boolean visible);
    public final native void G(String text);
    public final native void e(String command);
    public final native void d(Boolean enabled);
    public final native void c(Context context, boolean visible);
    public final native boolean F();
    public final native void A();
    public final native void B();
    public final native void C();
    public final native void E();
    public final native void K(String tireType, String pressureValue, String flowValue);
    public final native void g0(View view, WindowManager.LayoutParams params);
    public final native void N();
    public final native void O();
    public final native boolean o(String input);
    public final native void Q();
    public final native void R(String key, String value, String tag);
    public final native void S();
    public final native void a();
    public final native void W(boolean visible);
    public final native void X(boolean visible);
    public final native void Y(boolean visible);
    public final native void b();
    public final native void b0();
    public final native void P(InputStream stream);
    public final native void a0(Long value);
    public final native void w(boolean focusable);
    public final native void e0();
    public final native void f0();
    public final native void l();
    public final native void p();
    public final native void q();
    public final native void x();
    public final native void y();
    public final native void z();
    /**
     * Lifecycle callbacks are native as well, and the system calls them on the main thread.
     */
    @Override
    public final native void onCreate();
    @Override
    public final native IBinder onBind(Intent intent);
    /**
     * The returned int tells the system whether, and how, to restart the service after its process
     * is killed.
     */
    @Override
    public final native int onStartCommand(Intent intent, int flags, int startId);
    @Override
    public final native void onDestroy();


    /**
     * 子任务
     */
    public static final class CleanupTask implements Runnable {
        /**
         * Holds no service reference, so any state it uses must come from elsewhere, such as the
         * static fields.
         */
        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class ShutdownTask implements Runnable {
        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class ViewLayoutTask implements Runnable {
        /**
         * A task holding the service keeps it reachable while queued or running, even after
         * onDestroy.
         */
        public final FloatButtonService service;
        public ViewLayoutTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class WorkerThread extends Thread {
        /**
         * Runs off the main thread. Views and windows must be touched from the thread that created
         * them, so UI work has to be posted there.
         */
        public final FloatButtonService service;
        public WorkerThread(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class TireDataTask implements Runnable {
        public final FloatButtonService service;
        public TireDataTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class TireAlertTask implements Runnable {
        public final FloatButtonService service;
        public TireAlertTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class SensorReadTask implements Runnable {
        public final FloatButtonService service;
        public SensorReadTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class SensorUpdateTask implements Runnable {
        public final FloatButtonService service;
        public SensorUpdateTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * Receives every call made on a Proxy built with it, including equals, hashCode and toString.
     * Returning null where the method's return type is primitive throws NullPointerException.
     */
    public static final class ProxyInvocationHandler implements InvocationHandler {
        @Override
        public final native Object invoke(Object proxy, Method method, Object[] args);
    }

    /**
     * 子任务
     */
    public static final class WindowDetachTask implements Runnable {
        public final FloatButtonService service;
        public WindowDetachTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class WindowAttachTask implements Runnable {
        public final FloatButtonService service;
        public WindowAttachTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class ServiceStartTask implements Runnable {
        public final FloatButtonService service;
        public ServiceStartTask(FloatButtonService service, String label) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class BluetoothStateTask implements Runnable {
        /**
         * Stores whatever adapter is passed in, null included. The default adapter is null on a
         * device without Bluetooth.
         */
        public final BluetoothAdapter adapter;
        public BluetoothStateTask(BluetoothAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class PanelRefreshTask implements Runnable {
        @Override
        public final native void run();
    }

    /**
     * 子任务
     */
    public static final class ButtonRefreshTask implements Runnable {
        public final FloatButtonService service;
        public ButtonRefreshTask(FloatButtonService service) {
            this.service = service;
        }

        @Override
        public final native void run();
    }

    /**
     * 触摸事件监听
     */
    public static final class DragTouchListener implements View.OnTouchListener {
        public final FloatButtonService service;
        public DragTouchListener(FloatButtonService service) {
            this.service = service;
        }

        /**
         * Returning true consumes the event, so later events of the same gesture keep arriving
         * here.
         */
        @Override
        public final native boolean onTouch(View view, MotionEvent event);

        /**
         * 子任务
         */
        public static final class DragShowTask implements Runnable {
            /**
             * Holds the listener rather than the service, so the service is reached through the
             * listener's field.
             */
            public final DragTouchListener listener;
            public DragShowTask(DragTouchListener listener) {
                this.listener = listener;
            }

            @Override
            public final native void run();
        }

        /**
         * 子任务
         */
        public static final class DragHideTask implements Runnable {
            public final DragTouchListener listener;
            public DragHideTask(DragTouchListener listener) {
                this.listener = listener;
            }

            @Override
            public final native void run();
        }
    }
}
