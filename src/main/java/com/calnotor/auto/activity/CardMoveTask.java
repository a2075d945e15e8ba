/*
 * Runnable that carries one card move in a MultiScreenContainer: the view leaving, the view
 * arriving, and a start and an end point, all fixed at construction for its native run method.
 */
package com.calnotor.auto.activity;

import android.view.View;

public final class CardMoveTask implements Runnable {
    public final MultiScreenContainer container;
    public final View fromView;
    public final View toView;
    /**
     * The constructor's four floats fill startX, startY, endX and endY in that order, so a call
     * reads (from, to, sx, sy, ex, ey).
     */
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    public CardMoveTask(MultiScreenContainer container, View view, View view2, float f, float f2, float f3, float f4) {
        this.container = container;
        this.fromView = view;
        this.toView = view2;
        this.startX = f;
        this.startY = f2;
        this.endX = f3;
        this.endY = f4;
    }

    @Override
    public final native void run();
}
