package com.calnotor.auto.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The system binds accessibility services by class name, so renaming this class changes the
 * component it binds.
 */
public class accessibilityService extends AccessibilityService {
    /**
     * Static, so one reference is shared process-wide and keeps that service reachable until it is
     * cleared.
     */
    public static accessibilityService instance;
    public accessibilityService() {
        
    }

    @Override
    public final native void onCreate();

    @Override
    public final native void onServiceConnected();

    @Override
    public final native void onAccessibilityEvent(AccessibilityEvent event);

    @Override
    public final native void onInterrupt();

    @Override
    public final native void onDestroy();
}
