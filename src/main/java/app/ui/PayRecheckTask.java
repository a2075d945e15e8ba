/*
 * Delayed job that starts silent status polling for the order PayOrderCallback just created.
 */
package app.ui;

public final class PayRecheckTask implements Runnable {


    public final PayOrderCallback owner;

    @Override
    public final void run() {
        PayDialogView payView = owner.payView;
        payView.checkPayStatus(true);
    }

    public PayRecheckTask(PayOrderCallback owner) {
        this.owner = owner;
    }
}
