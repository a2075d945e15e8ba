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
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public final void onServiceConnected() {
        instance = this;
    }

    /** Keeps the package of the window in front (AppHelper.currentPackage). */
    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getPackageName() != null) {
            app.core.AppHelper.currentPackage = event.getPackageName().toString();
        }
    }

    @Override
    public final void onInterrupt() {
    }

    @Override
    public final void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
