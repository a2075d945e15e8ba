/*
 * A long-press listener that consumes the event and does nothing, for invisible placeholder rows.
 */
package app.launcher.ui;

import android.view.View;

public final class PlaceholderLongClickListener2 implements View.OnLongClickListener
{
    public PlaceholderLongClickListener2()
    {
    }

    @Override
    public final boolean onLongClick(View view)
    {
        return true;
    }
}
