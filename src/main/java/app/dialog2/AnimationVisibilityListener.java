/*
 * Runs after a QuickAppDialog's show animation and makes the bottom tip visible, but only when the
 * tip has text, so an empty tip keeps its visibility.
 */
package app.dialog2;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationVisibilityListener implements Animation.AnimationListener {
    public final QuickAppDialog host;

    public AnimationVisibilityListener(QuickAppDialog host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!host.bottomTip.getText().toString().equals("")) {
            host.bottomTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
