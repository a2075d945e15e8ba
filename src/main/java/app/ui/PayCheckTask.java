/*
 * Delayed job that repeats a payment status check on the dialog that owns the given callback,
 * keeping that callback's silent flag.
 */
package app.ui;

import app.ui.PayDialogView.PayCheckCallback;

public final class PayCheckTask implements Runnable {
    public final PayCheckCallback callback;

    @Override
    public final void run() {
        PayCheckCallback checkCallback = this.callback;
        PayDialogView payView = checkCallback.owner;
        boolean silent = checkCallback.silent;
        // When silent is true, no progress dialog appears and an unpaid result schedules another
        // check.
        payView.checkPayStatus(silent);

    }

    public PayCheckTask(PayCheckCallback callback) {
        this.callback = callback;

    }
}
