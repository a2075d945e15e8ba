/*
 * Posts IncrementHost type 1 to the activity's UI thread and passes itself, so IncrementHost can
 * reach the IndexActivity through indAct.
 */
package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;

public final class IndexUiPostRunnable implements Runnable {
    public final IndexActivity indAct;

    public IndexUiPostRunnable(IndexActivity activity) {
        this.indAct = activity;
    }

    @Override
    public final void run() {
        this.indAct.runOnUiThread(new IncrementHost(1, this));
    }
}
