/*
 * Stand-in: the listener interface of the SGM vehicle service (see IVehicleManager). The service
 * calls it through its binder: OnDataChanged (the first call code) carries a typed list of
 * CanSignalData after the interface token.
 */
package android.sgm;

import android.os.IBinder;
import android.os.IInterface;

public interface SocketChnlVDListener extends IInterface {
    String DESCRIPTOR = "android.sgm.SocketChnlVDListener";
    int TRANSACTION_OnDataChanged = IBinder.FIRST_CALL_TRANSACTION;
}
