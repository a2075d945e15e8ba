package com.calnotor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BTReceiveTest {

    @Test
    public void bluetoothTurningOnRunsTheBtOpenTasks() {
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AutoTaskService.class.getName(), start.getComponent().getClassName());
        assertEquals("bt_open", start.getStringExtra(AutoTaskService.EXTRA_TRIGGER));
    }
}
