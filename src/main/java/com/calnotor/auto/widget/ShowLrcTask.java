/*
 * Runnable carrying a MusicLrcWidget and a text, both fixed at construction, for its native run
 * method.
 */
package com.calnotor.auto.widget;

public final class ShowLrcTask implements Runnable {
    public final MusicLrcWidget widget;
    public final String text;

    public ShowLrcTask(final MusicLrcWidget widget, final String text) {
        this.widget = widget;
        this.text = text;
    }

    @Override
    public final native void run();
}
