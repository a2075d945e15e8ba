/*
 * Keeps one app-wide Messenger connection to an external service, bound by action and package, and
 * sends it framed byte commands. selectComponent records the target component and either starts
 * binding or, once connected, sends the command mapped from the component's class name.
 * ServiceConn re-runs selectComponent on connect, so a selection made before binding completes is
 * delivered then. All state is static and shared: serviceMessenger is non-null only between
 * connect and disconnect, and sendCommand drops its message while it is null.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.calnotor.auto.application.App;

public final class CarServiceClient {
    /**
     * Last component passed to selectComponent; it is selected again on every reconnect.
     */
    public static ComponentName component = null;
    /**
     * Must be initialized before replyMessenger because static initializers run top-down. The
     * no-argument Handler takes the Looper of the thread that first loads this class, so that
     * thread needs a Looper.
     */
    public static ReplyHandler replyHandler = new ReplyHandler();
    public static Messenger serviceMessenger = null;
    /**
     * Counts rebind attempts made by sendCommand. Because the test is retryCount <= 50, 51
     * attempts are made, and nothing here resets the count.
     */
    public static int retryCount = 0;
    public static final Messenger replyMessenger = new Messenger(replyHandler);
    public static ServiceConn serviceConnection = new ServiceConn();

    public static void sendCommand(int id, byte[] values) {
        // Frame layout: two fixed lead bytes, a length byte, the id as four big-endian bytes, a
        // fixed 16, then the values. For example, one value and id 0x01020304 give 10 bytes:
        // length byte 7, bytes 3 to 6 equal to 1, 2, 3, 4, and the value at index 8. The last byte
        // is never written and stays 0.
        byte[] data = new byte[values.length + 9];
        data[0] = -1;
        data[1] = 85;
        // The cast keeps only the low 8 bits, so more than 249 values overflow this byte.
        data[2] = (byte) (values.length + 6);
        data[3] = (byte) ((id >> 24) & 255);
        data[4] = (byte) ((id >> 16) & 255);
        data[5] = (byte) ((id >> 8) & 255);
        data[6] = (byte) (id & 255);
        data[7] = 16;
        for (int i = 0; i < values.length; i++) {
            data[i + 8] = values[i];
        }
        // Message code 10 carries the frame in the Bundle under "data", with its size under "len".
        Message msg = Message.obtain(null, 10);
        Bundle b = new Bundle();
        b.putByteArray("data", data);
        b.putInt("len", data.length);
        msg.setData(b);
        try {
            // While unbound, the message is not queued; it is dropped and a rebind is started
            // instead. selectComponent never calls sendCommand while disconnected, so this cannot
            // recurse.
            if (serviceMessenger == null) {
                // 服务未连接时重新绑定，最多重试 50 次
                if (retryCount <= 50) {
                    retryCount++;
                    selectComponent(component);
                    return;
                }
                return;
            }
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
        }
    }

    public static void selectComponent(ComponentName component2) {
        component = component2;
        String className;
        // When not connected, this only binds; the command for the stored component is sent later
        // from onServiceConnected. The explicit package is what lets Android accept the intent for
        // bindService, and bind failures are only printed.
        if (serviceMessenger == null) {
            Intent intent = new Intent("cn.flyaudio.android.flyaudioservice.IFlyService").setPackage("cn.flyaudio.android.flyaudioservice");
            try {
                App.getInstance().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Every selection command carries the same one-byte zero payload.
        byte[] data = {0};
        ComponentName componentName = component;
        if (componentName != null) {
            componentName.getPackageName();
        }
        // A null component, a null class name or an unlisted class name sends nothing.
        if (componentName != null && (className = componentName.getClassName()) != null) {
            if ("com.android.launcher.Radio".equals(className)) {
                sendCommand(262385, data);
            } else if ("com.android.launcher.TV".equals(className)) {
                sendCommand(525297, data);
            } else if ("com.android.launcher.Tpms".equals(className)) {
                sendCommand(393457, data);
            } else if ("com.android.launcher.Air".equals(className)) {
                sendCommand(1048817, data);
            } else if ("com.android.launcher.Dvr".equals(className)) {
                sendCommand(4194801, data);
            } else if ("com.android.launcher.Bluetooth".equals(className)) {
                sendCommand(590065, data);
            } else if ("com.android.launcher.DVD".equals(className)) {
                sendCommand(327921, data);
            } else if ("com.android.launcher.Media".equals(className)) {
                sendCommand(721137, data);
            } else if ("com.android.launcher.Setup".equals(className)) {
                sendCommand(131569, data);
            } else if ("com.android.launcher.A2dp".equals(className)) {
                sendCommand(590833, data);
            } else if ("com.android.launcher.Blcd".equals(className)) {
                sendCommand(786673, data);
            } else if ("com.android.launcher.Aux".equals(className)) {
                sendCommand(852209, data);
            } else if ("com.android.launcher.DrivingInfo".equals(className)) {
                sendCommand(2097650, data);
            } else if ("com.android.launcher.NightVision".equals(className)) {
                sendCommand(5243121, data);
            } else if ("com.android.launcher.Sync".equals(className)) {
                sendCommand(525297, data);
            }
        }
    }

    public static class ServiceConn implements ServiceConnection {
        ServiceConn() {
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            CarServiceClient.serviceMessenger = new Messenger(service);
            try {
                // Registers replyMessenger with the service through code 100, then replays the
                // stored selection.
                Message msg = Message.obtain(null, 100);
                msg.replyTo = CarServiceClient.replyMessenger;
                CarServiceClient.serviceMessenger.send(msg);
            } catch (RemoteException e) {
            }
            ComponentName componentName = CarServiceClient.component;
            if (componentName != null) {
                CarServiceClient.selectComponent(componentName);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Clearing the messenger makes the next sendCommand start rebinding.
            CarServiceClient.serviceMessenger = null;
        }
    }

    public static class ReplyHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
        }
    }
}
