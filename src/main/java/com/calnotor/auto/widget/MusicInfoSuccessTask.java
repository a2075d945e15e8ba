/*
 * Runnable that pairs a MusicInfoCallback with an AppHelper response and a file path, all fixed at
 * construction; its run method is native.
 */
package com.calnotor.auto.widget;

import app.core.AppHelper;

public final class MusicInfoSuccessTask implements Runnable {
    public final MusicInfoCallback callback;
    public final AppHelper response;
    public final String filePath;

    @Override
    public final native void run();

    public MusicInfoSuccessTask(MusicInfoCallback callback, AppHelper response, String filePath) {
        this.callback = callback;
        this.response = response;
        this.filePath = filePath;
    }
}
