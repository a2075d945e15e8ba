/*
 * Shows the stored message through IndexActivity.instance, read when run rather than when
 * constructed.
 */
package app.core;

import com.calnotor.auto.activity.IndexActivity;

public final class ShowMessageRunnable implements Runnable {
    public final String message;

    public ShowMessageRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        IndexActivity.instance.showMessage(message);
    }


}
