package com.calnotor.auto.service;

import android.accessibilityservice.AccessibilityService;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import app.core.KeyActionDispatcher;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;

public class KeyMonitorService extends AccessibilityService {

    /**
     * -1 is below every KeyEvent code, so it marks that no key has been recorded.
     */
    public int lastKeyCode = -1;

    public KeyMonitorService() {

    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public final void onInterrupt() {
    }

    /**
     * Returning true consumes the key. Key events arrive only if the service requests key event
     * filtering.
     */
    /**
     * A key press goes to the settings screen while it captures a key, otherwise to the key
     * mappings (KeyActionDispatcher, source "activity"). The key is consumed only when a mapping
     * ran for it.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        lastKeyCode = event.getKeyCode();
        String code = String.valueOf(lastKeyCode);
        if (SetActivity.instance != null && SetActivity.restartPending) {
            SetActivity.instance.showKeyCode(code);
            return true;
        }
        IndexActivity activity = IndexActivity.instance;
        if (activity == null) {
            return false;
        }
        return KeyActionDispatcher.onKeyEvent(activity, code, "activity");
    }

    @Override
    public final void onServiceConnected() {
        lastKeyCode = -1;
    }

}
