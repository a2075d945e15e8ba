/*
 * Long-click handler that always returns true, which consumes the event without doing anything.
 */
package app.dialog2;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View v) {
        int position = SliderDialog.defaultPosition;
        return true;
    }
}
