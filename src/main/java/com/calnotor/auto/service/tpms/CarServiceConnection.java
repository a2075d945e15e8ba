/*
 * Connection callback that OushangCarService hands to Car.createCar: connecting releases the latch
 * connectCarServices waits on, and disconnecting clears connected so the next poll connects again.
 */
package com.calnotor.auto.service.tpms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public final class CarServiceConnection implements ServiceConnection {

    public final CountDownLatch latch;

    public final OushangCarService service;

    public CarServiceConnection(OushangCarService service, CountDownLatch latch) {
        this.service = service;
        this.latch = latch;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is not kept; the latch has a count of one, so later connects change nothing.
        latch.countDown();
    }

    /**
     * The car service went away: the next poll connects again.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service.connected = false;
    }
}
