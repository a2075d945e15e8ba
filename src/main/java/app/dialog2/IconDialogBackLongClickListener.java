/*
 * Swallows every long press on the back icon by returning true.
 */
package app.dialog2;

import android.view.View;

public final class IconDialogBackLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
