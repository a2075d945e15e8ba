/*
 * Runnable that holds one MusicInfoCallback; its run method is native.
 */
package com.calnotor.auto.widget;

public final class MusicInfoCompleteTask implements Runnable {
    public final MusicInfoCallback callback;

    @Override
    public final native void run();

    public MusicInfoCompleteTask(MusicInfoCallback callback) {
        this.callback = callback;
    }
}
