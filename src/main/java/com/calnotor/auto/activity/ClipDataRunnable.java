package com.calnotor.auto.activity;

import android.content.ClipData;

/**
 * Carries the ClipData captured at construction into run, which may execute later.
 */
public final class ClipDataRunnable implements Runnable {
    
    public final IconActivity activity;
    public final ClipData data;
    
    public ClipDataRunnable(IconActivity activity, ClipData data) {
        this.activity = activity;
        this.data = data;
    }
    
    @Override
    public final native void run();
}
