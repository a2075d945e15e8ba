package com.calnotor.auto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver whose onReceive is implemented in native code.
 */
public class BTReceive extends BroadcastReceiver {
        @Override
        public final native void onReceive(Context context, Intent intent);
    }
