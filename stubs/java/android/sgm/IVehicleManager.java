/*
 * Stand-in: the vehicle service of the SGM head unit (别克昂科旗) that the Route B tyre reader
 * (RouteBBridge) finds under "vehicle" in the ServiceManager. The car is a device, so this plain
 * stand-in keeps the last value of each CAN signal that a test or tool feeds (Stub.setSignal) and
 * sends the signals each listener subscribed to (getCarData) over the listener's binder, as the
 * service would: at once when it subscribes and then on every change. A run registers it, e.g.
 * ShadowServiceManager.addBinderService("vehicle", IVehicleManager.class, new IVehicleManager.Stub()).
 * Only the members RouteBClient calls: Stub.asInterface and getCarData.
 */
package android.sgm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IVehicleManager extends IInterface {
    /** Subscribes the listener to the named signals. */
    void getCarData(SocketChnlVDListener listener, String[] signalNames) throws RemoteException;

    class Stub extends Binder implements IVehicleManager {
        public static final String DESCRIPTOR = "android.sgm.IVehicleManager";

        /** The last value of each signal, by name. */
        private final Map<String, CanSignalData> values = new LinkedHashMap<>();
        /** Each listener's binder and the signal names it subscribed to. */
        private final Map<IBinder, List<String>> subscribers = new LinkedHashMap<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVehicleManager asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IVehicleManager ? (IVehicleManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void getCarData(SocketChnlVDListener listener, String[] signalNames) throws RemoteException {
            IBinder binder = listener.asBinder();
            List<String> names = new ArrayList<>(Arrays.asList(signalNames));
            List<CanSignalData> current = new ArrayList<>();
            synchronized (this) {
                subscribers.put(binder, names);
                for (String name : names) {
                    if (values.containsKey(name)) {
                        current.add(values.get(name));
                    }
                }
            }
            if (!current.isEmpty()) {
                send(binder, current);
            }
        }

        /** The car sent a CAN signal: it is kept and goes to each listener subscribed to it. */
        public void setSignal(String name, int intData, float floatData) throws RemoteException {
            CanSignalData signal = new CanSignalData(name, intData, floatData, 0);
            List<IBinder> targets = new ArrayList<>();
            synchronized (this) {
                values.put(name, signal);
                for (Map.Entry<IBinder, List<String>> subscriber : subscribers.entrySet()) {
                    if (subscriber.getValue().contains(name)) {
                        targets.add(subscriber.getKey());
                    }
                }
            }
            for (IBinder binder : targets) {
                send(binder, Arrays.asList(signal));
            }
        }

        /** The listener's OnDataChanged(List<CanSignalData>), a one-way call on its binder. */
        private static void send(IBinder binder, List<CanSignalData> signals) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(SocketChnlVDListener.DESCRIPTOR);
                data.writeTypedList(signals);
                binder.transact(SocketChnlVDListener.TRANSACTION_OnDataChanged, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
    }
}
