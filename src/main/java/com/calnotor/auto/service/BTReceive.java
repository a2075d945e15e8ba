package com.calnotor.auto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Bluetooth broadcasts: adapter on/off become the bt_open/bt_close triggers of the automation
 * tasks.
 */
public class BTReceive extends BroadcastReceiver {
        public static final BaseReceive dispatcher = new BaseReceive();

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                dispatcher.handleIntent(context, intent, false);
            }
        }
    }
