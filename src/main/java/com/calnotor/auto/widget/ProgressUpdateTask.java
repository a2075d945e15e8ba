/*
 * Runnable holding one MusicLrcWidget in a final field; its run method is native.
 */
package com.calnotor.auto.widget;

public final class ProgressUpdateTask implements Runnable {
    public final MusicLrcWidget widget;

    public ProgressUpdateTask(final MusicLrcWidget widget) {
        this.widget = widget;
    }

    @Override
    public final native void run();
}
