/*
 * Consumes every long press and does nothing else.
 */
package app.launcher.ui;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
