/*
 * Runs the hide animation of a QuickAppDialog's panel: the tip goes invisible as it starts, and
 * when it ends the panel leaves the layout and its app grid is emptied.
 */
package app.dialog2;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationHideListener implements Animation.AnimationListener {
     public final QuickAppDialog host;

    public AnimationHideListener(QuickAppDialog host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        host.bottomTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.dialogApp.setVisibility(View.GONE);
        host.appGrid.removeAllViews();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
