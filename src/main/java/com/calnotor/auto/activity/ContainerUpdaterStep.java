/*
 * Stateless Runnable: it has no fields, and its only member is a native run method.
 */
package com.calnotor.auto.activity;

public final class ContainerUpdaterStep implements Runnable {
    @Override
    public final native void run();
}
