/*
 * Consumes every long press by returning true, so nothing else handles it.
 */
package app.dialog2;

import android.view.View;

public final class BlankLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
