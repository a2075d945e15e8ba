/*
 * Pushes each animated Float into one of two views, chosen by mode. Mode 0 stores the value as an
 * LrcView's animatedFraction. Any other mode scales a BlurShapeWidget. Both paths then redraw the
 * view.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.calnotor.auto.widget.BlurShapeWidget;
import com.calnotor.auto.widget.LrcView;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final View target;

   public AlphaAnimationListener(final View view, final int mode) {
      super();
      this.mode = mode;
      this.target = view;
   }

   @Override
   public final void onAnimationUpdate( ValueAnimator valueAnimator) {
       // Each branch casts the target and the animated value. A target that does not match its
       // mode, or an animator that does not produce Float values, throws ClassCastException on the
       // first frame.
       switch(this.mode) {
           case 0:
               LrcView lrcView = (LrcView)this.target;
               int defaultIndex = LrcView.DEFAULT_INDEX;
               Object value = valueAnimator.getAnimatedValue();
               lrcView.animatedFraction = (Float)value;
               lrcView.invalidate();
               break;
           default:
               ViewGroup target = (BlurShapeWidget)this.target;
               int defaultIndex2 = BlurShapeWidget.DEFAULT_INDEX;
               float scale = (Float)valueAnimator.getAnimatedValue();
               // Width follows the value without a limit. An overshoot to 1.2 makes the card 120%
               // wide while its height stays at 100%.
               target.setScaleX(scale);
               // Vertical scale is capped at 1
               if(scale < 1.0F) {
                   target.setScaleY(scale);
               } else {
                   target.setScaleY(1.0F);
               }

               target.invalidate();
       }
   }
}
