/*
 * Scales a card's second host view so its first child fits a target width, which is the host's
 * current width plus an offset. A child with a fixed size in its layout params is scaled at once.
 * Otherwise a one-time layout listener scales it after measuring, and also disables it while
 * App.isLoading is set. A host without children is left alone.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calnotor.auto.application.App;
import com.calnotor.auto.widget.AppWidgetCard;

public final class LayoutScaleRunnable implements Runnable {
   public final AppWidgetCard widget;
   public final int offset;

   public LayoutScaleRunnable(final AppWidgetCard appWidgetCard, final int i) {
      super();
      this.widget = appWidgetCard;
      this.offset = i;
   }

   @Override
   public final void run() {
      int targetW = this.widget.secondHostView.getWidth() + this.offset;
      this.widget.secondHostView.getHeight();
      float targetWF = targetW;
      // Fallback height is the width divided by the card's cornerRadius field. It is replaced by
      // the child's height when the child has a fixed size.
      int targetH = (int)(targetWF / this.widget.cornerRadius);
      if (this.widget.secondHostView.getChildCount() > 0) {
         int childW = this.widget.secondHostView.getChildAt(0).getLayoutParams().width;
         int childH = this.widget.secondHostView.getChildAt(0).getLayoutParams().height;
         if (childH > 0 && childW > 0) {
            targetH = childH;
         } else {
            // Size is only known after layout; scale the host then
            View child = this.widget.secondHostView.getChildAt(0);
            child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
               @Override
               public final void onGlobalLayout() {
                  try {
                     // Removing the listener first makes it run for only one layout pass, even if
                     // the code below throws.
                     child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                     int childView3 = child.getHeight();
                     int tempW = child.getWidth();
                     if (tempW > 0 && targetW != tempW) {
                        // When the height is non-zero its factors cancel, leaving the width ratio.
                        // A target of 600 over a measured 400 gives 1.5 on both axes, so the
                        // aspect ratio is kept.
                        float localScale = Float.valueOf(targetW) / Float.valueOf(tempW) * 1.0F;
                        float heightF = childView3;
                        float newScale = localScale * heightF / heightF;
                        widget.secondHostView.setScaleX(newScale);
                        widget.secondHostView.setScaleY(newScale);
                     }

                     boolean loading = App.isLoading;
                     // This only disables. When loading is false, the child's enabled and click
                     // states are left as they were.
                     if (loading) {
                        child.setEnabled(!loading);
                        child.setClickable(!App.isLoading);
                        child.setLongClickable(!App.isLoading);
                     }
                  } catch (NullPointerException nullPointerException) {
                  }

               }
            });
         }

         if (childW > 0 && childH > 0 && targetW != childW) {
            // Here targetH equals childH, so the scale reduces to targetW / childW. For a host of
            // 500, an offset of 100 and a child of 400, the scale is 600 / 400 = 1.5.
            float newScale = targetH * (Float.valueOf(targetWF) / Float.valueOf(childW) * 1.0F) / childH;
            this.widget.secondHostView.setScaleX(newScale);
            this.widget.secondHostView.setScaleY(newScale);
         }
      }

   }
}
