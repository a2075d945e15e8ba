/*
 * Scales a card's second host view so its first child fits the host width plus an offset. It then
 * reports width, height and a per-card full-widget flag to HomeFragment3.setWidgetSize. A child
 * with a fixed size is scaled at once. Otherwise a one-time layout listener scales it after
 * measuring and reports again. Reports are skipped when no IndexActivity or fragment is set.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import app.core.CacheManager;
import app.home.HomeFragment3;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.AppWidgetCard;

public final class SmallWidgetLayoutRunnable implements Runnable {
    public final AppWidgetCard widget;
    public final int offset;

    public SmallWidgetLayoutRunnable(AppWidgetCard smallWidget, int i) {
        this.widget = smallWidget;
        this.offset = i;
    }

    @Override
    public final void run() {
        int targetWidth = this.widget.secondHostView.getWidth() + this.offset;
        this.widget.secondHostView.getHeight();
        // The flag is true only when the value cached under "full_android_widget" plus this card's
        // widgetKey is exactly "1".
        boolean fullWidget = CacheManager.getString2("full_android_widget" + this.widget.widgetKey).equals("1");
        float targetWidthF = targetWidth;
        // Fallback height is the width divided by the card's cornerRadius field, and it is
        // reported as is when the child has no fixed size.
        int calculatedHeight = (int) (targetWidthF / this.widget.cornerRadius);
        if (this.widget.secondHostView.getChildCount() > 0) {
            int childWidth = this.widget.secondHostView.getChildAt(0).getLayoutParams().width;
            int childHeight = this.widget.secondHostView.getChildAt(0).getLayoutParams().height;
            if (childHeight > 0 && childWidth > 0) {
                calculatedHeight = childHeight;
            } else {
                // Size is only known after layout; scale and report it then
                View inputView = this.widget.secondHostView.getChildAt(0);
                inputView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public final void onGlobalLayout() {
                        try {
                            // Removing the listener first makes it run once, even if the code
                            // below throws.
                            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int height = inputView.getHeight();
                            int width = inputView.getWidth();
                            if (width > 0 && targetWidth != width) {
                                float ratio = Float.valueOf(targetWidth) / Float.valueOf(width) * 1.0F;
                                float heightF = height;
                                float scale = ratio * heightF / heightF;
                                // The reported height is the measured height times the scale, so
                                // 200 at scale 1.5 reports 300. When no scaling is needed, the
                                // unscaled height is reported.
                                height = (int) (heightF * scale);
                                widget.secondHostView.setScaleX(scale);
                                widget.secondHostView.setScaleY(scale);
                            }
                            IndexActivity instance = IndexActivity.instance;
                            if (instance != null) {
                                HomeFragment3 weatherFragment = instance.homeFragment3;
                                if (weatherFragment != null) {
                                    weatherFragment.setWidgetSize(widget.widgetKey, targetWidth, height, fullWidget);
                                }
                            }
                        } catch (NullPointerException unused) {
                        }
                    }
                });
            }
            if (childWidth > 0 && childHeight > 0 && targetWidth != childWidth) {
                float ratio = Float.valueOf(targetWidthF) / Float.valueOf(childWidth) * 1.0F;
                float heightF = calculatedHeight;
                // calculatedHeight equals childHeight here, so the scale is the width ratio. A
                // target of 600 and a child of 400x200 give a scale of 1.5 and a height of 300.
                float scale = ratio * heightF / childHeight;
                calculatedHeight = (int) (heightF * scale);
                this.widget.secondHostView.setScaleX(scale);
                this.widget.secondHostView.setScaleY(scale);
            }
        }
        // This also runs when a layout listener was added, so such cards are reported first with
        // the fallback height and later with the measured one.
        IndexActivity instance = IndexActivity.instance;
        if (instance != null) {
            HomeFragment3 weatherFragment = instance.homeFragment3;
            if (weatherFragment != null) {
                weatherFragment.setWidgetSize(this.widget.widgetKey, targetWidth, calculatedHeight, fullWidget);
            }
        }
    }
}
