/*
 * Runnable that captures a WactivityView, an Intent and an options Bundle at construction, each in
 * a final field, for its native run method to use.
 */
package com.calnotor.auto.activity;

import android.content.Intent;
import android.os.Bundle;

public final class ViewLaunchTask implements Runnable {
    public final WactivityView view;
    public final Intent intent;
    public final Bundle options;

    public ViewLaunchTask(WactivityView view, Intent intent, Bundle options) {
        this.view = view;
        this.intent = intent;
        this.options = options;
    }

    @Override
    public final native void run();
}
