/*
 * Runnable without fields whose run method is native.
 */
package com.calnotor.auto.widget;

public final class WidgetRefreshTask implements Runnable {
    @Override
    public final native void run();
}
