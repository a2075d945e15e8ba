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

    /**
     * The wrapper itself, so the car API binds through the car app's context.
     */
    @Override
    public final Context getApplicationContext() {
        return this;
    }
}
