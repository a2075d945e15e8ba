/*
 * Item click listener with an empty handler, so clicks on adapter items have no effect here.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
