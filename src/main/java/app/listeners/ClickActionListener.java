package app.listeners;

import android.view.View;

import app.ui.PayDialogView;

/**
 * Click listener of the pay panel's pay button (kind 4, the only kind the code uses): target is
 * the PayDialogView, which creates the order for the selected plan.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((PayDialogView) this.target).createOrder();
    }
}
