/*
 * A click listener that does nothing. It is set on invisible placeholder rows so that taps on them
 * have no effect.
 */
package app.launcher.ui;

import android.view.View;

public final class PlaceholderClickListener2 implements View.OnClickListener
{
    public PlaceholderClickListener2()
    {
    }

    @Override
    public void onClick(View view)
    {
    }
}
