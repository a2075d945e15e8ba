/*
 * Handler message 1: shows the current widget's track texts again and keeps its cover setting; it
 * does nothing when no widget is current.
 */
package com.calnotor.auto.widget;

public final class MusicHandlerHideTask implements Runnable {
    @Override
    public final void run() {
        MusicWidget2 widget = MusicWidget2.instance;
        if (widget != null) {
            widget.refreshLayout(true, widget.showCover);
        }
    }
}
