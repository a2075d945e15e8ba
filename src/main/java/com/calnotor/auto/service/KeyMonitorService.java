package com.calnotor.auto.service;

import android.accessibilityservice.AccessibilityService;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

public class KeyMonitorService extends AccessibilityService {

    /**
     * -1 is below every KeyEvent code, so it marks that no key has been recorded.
     */
    public int lastKeyCode = -1;

    public KeyMonitorService() {

    }

    @Override
    public final native void onAccessibilityEvent(AccessibilityEvent event);

    @Override
    public final native void onInterrupt();

    /**
     * Returning true consumes the key. Key events arrive only if the service requests key event
     * filtering.
     */
    @Override
    public final native boolean onKeyEvent(KeyEvent event);

    @Override
    public final native void onServiceConnected();

}
