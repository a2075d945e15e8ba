/*
 * Runnable bound to one MultiScreenContainer, held in a final field for its native run method.
 */
package com.calnotor.auto.activity;

public final class ContainerUpdater implements Runnable {
    public final MultiScreenContainer container;

    public ContainerUpdater(MultiScreenContainer container) {
        this.container = container;
    }

    @Override
    public final native void run();
}
