package com.calnotor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseReceiveTest {

    @Test
    public void bootCompletedStartsAutoTaskServiceWithTheSystemStartTrigger() {
        Application app = RuntimeEnvironment.getApplication();

        // The manifest's receiver gets the system broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        assertEquals(AutoTaskService.class.getName(), start.getComponent().getClassName());
        assertEquals("system_start", start.getStringExtra(AutoTaskService.EXTRA_TRIGGER));
    }

    @Test
    public void theSameTriggerWithinASecondIsDroppedAndUnknownBroadcastsAreIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        BaseReceive receiver = new BaseReceive();

        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        receiver.onReceive(app, new Intent("com.example.SOMETHING"));

        assertEquals("screen_off", shadowOf(app).getNextStartedService().getStringExtra(AutoTaskService.EXTRA_TRIGGER));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void bluetoothAndAmapBroadcastsMapToTheirTriggers() {
        Application app = RuntimeEnvironment.getApplication();
        Intent btOn = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
        Intent btOff = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
        Intent btTurning = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON);
        Intent naviStart = new Intent(BaseReceive.AMAP_BROADCAST).putExtra("KEY_TYPE", 10019).putExtra("EXTRA_STATE", 8);
        Intent naviExit = new Intent(BaseReceive.AMAP_BROADCAST).putExtra("KEY_TYPE", 10019).putExtra("EXTRA_STATE", 9);
        Intent otherAmap = new Intent(BaseReceive.AMAP_BROADCAST).putExtra("KEY_TYPE", 10001).putExtra("EXTRA_STATE", 8);

        assertEquals("bt_open", BaseReceive.triggerOf(app, btOn));
        assertEquals("bt_close", BaseReceive.triggerOf(app, btOff));
        assertEquals("", BaseReceive.triggerOf(app, btTurning));
        assertEquals("amap_start_navi", BaseReceive.triggerOf(app, naviStart));
        assertEquals("amap_exit_navi", BaseReceive.triggerOf(app, naviExit));
        assertEquals("", BaseReceive.triggerOf(app, otherAmap));
    }
}
