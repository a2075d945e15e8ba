/*
 * Waits for the root view's first layout with a nonzero height, then adds a floating tire-pressure
 * widget built in "new_home_float" mode. The widget's blur view is hidden and its car image and
 * error icon are shrunk to 70%. The widget then fills the car model widget's page_tire container.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.TirePressWidget;

public final class OverlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CarModelWidget widget;
    public final View root;
    public final Context context;

    @Override
    public final void onGlobalLayout() {
        // Layout passes with height 0 are ignored and the listener stays registered. Once a real
        // height appears it removes itself first, so the tire widget is added only once.
        if (root.getHeight() > 0) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            FrameLayout container = this.widget.findViewById(R.id.page_tire);
            TirePressWidget tirePressWidget = new TirePressWidget(this.context, "new_home_float");
            ViewGroup blurView = tirePressWidget.blurView;
            if (blurView != null) {
                blurView.setVisibility(View.GONE);
            }

            ImageView image = tirePressWidget.carImage;
            if (image != null) {
                // Scaling is applied about each view's pivot, which defaults to its center; X and
                // Y both get 0.7.
                image.setScaleX(0.7F);
                tirePressWidget.carImage.setScaleY(0.7F);
            }

            image = tirePressWidget.errorIcon;
            if (image != null) {
                image.setScaleX(0.7F);
                tirePressWidget.errorIcon.setScaleY(0.7F);
            }

            // MATCH_PARENT in both directions makes the tire widget fill page_tire.
            container.addView(tirePressWidget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public OverlayLayoutListener(Context context, View root, CarModelWidget widget) {
        this.widget = widget;
        this.root = root;
        this.context = context;
    }
}
