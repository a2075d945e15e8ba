package com.calnotor.auto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Layout that keeps its construction context, a content view and a loading flag that starts false.
 */
public class Loading extends ConstraintLayout {
    public Context context;
    public View contentView;
    public boolean loading = false;

    public Loading(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public final void showLoading() {
    }
}
