package com.calnotor.auto.service.tpms;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Every call except getApplicationContext is forwarded unchanged to the wrapped context.
 */
public final class CarContextWrapper extends ContextWrapper {
    public CarContextWrapper(Context context) {
        super(context);
    }

    @Override
    public final native Context getApplicationContext();
}
