/*
 * Gives a ConstraintLayout a solid-colored GradientDrawable background with rounded corners, built
 * from a color int and a corner radius held as decimal text.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BackgroundRunnable implements Runnable {
    public final int color;
    public final String radiusText;
    public final ConstraintLayout container;

    @Override
    public final void run() {
        int color = this.color;
        String radiusText = this.radiusText;
        ViewGroup container = this.container;
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            // Integer.valueOf throws on null or non-numeric text such as "8dp". The empty catch
            // then drops the error, so the container keeps its old background.
            drawable.setCornerRadius(Integer.valueOf(radiusText).intValue());
            container.setBackground(drawable);
        } catch (Exception ignored) {
        }
    }

    public BackgroundRunnable(int i, String str, ConstraintLayout ConstraintLayout) {
        this.color = i;
        this.radiusText = str;
        this.container = ConstraintLayout;
    }
}
