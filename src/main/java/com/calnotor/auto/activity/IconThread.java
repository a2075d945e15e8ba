package com.calnotor.auto.activity;

/**
 * Runs off the UI thread, so view updates from run must be posted back.
 */
public final class IconThread extends Thread {
    
    public final IconActivity activity;
    
    public IconThread(IconActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final native void run();
}
