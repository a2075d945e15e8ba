/*
 * Runnable that keeps the CardMoveTask it was made for, for its native run method to use.
 */
package com.calnotor.auto.activity;

public final class CardMoveStep implements Runnable {
    public final CardMoveTask task;

    public CardMoveStep(CardMoveTask task) {
        this.task = task;
    }

    @Override
    public final native void run();
}
