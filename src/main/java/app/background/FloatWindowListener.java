/*
 * Keeps the floating light window in step with the widget's hidden state and size. onHiddenChanged
 * records lightHidden, hides or shows the view, and re-adds it to the window when it comes back
 * from GONE while the service is shown; the window flags then follow the final visibility.
 * onSizeChanged copies the new size into lightParams and centres the panel unless an alignment is
 * cached. Window updates are skipped when windowManager or lightView is null, and their exceptions
 * are ignored.
 */
package app.background;

import android.view.View;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.TrafficLightWidget;

public final class FloatWindowListener implements TrafficLightWidget.Listener {

    public final FloatButtonService service;

    public FloatWindowListener(FloatButtonService service) {
        this.service = service;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // lightHidden is updated even when there is no panel yet.
        service.lightHidden = hidden;
        if (service.lightView == null) {
            return;
        }
        if (hidden) {
            service.lightView.setVisibility(View.GONE);
        } else {
            // Coming back from GONE while shown, the view is removed, reset and added again with
            // the current params instead of just being made visible; a failure is ignored and the
            // visibility steps below still run.
            if (service.lightView.getVisibility() == View.GONE && FloatButtonService.isShown()) {
                try {
                    service.windowManager.removeView(service.lightView);
                    service.lightView.resetViews();
                    service.lightHidden = false;
                    service.addFloatView(service.lightView, service.lightParams);
                } catch (Exception ignored) {
                }
            }
            if (!FloatButtonService.isShown()) {
                service.lightView.setIsShowing(false);
            }
            service.lightView.setVisibility(FloatButtonService.isShown() ? View.VISIBLE : View.GONE);
        }
        // Flags follow the visibility set above: FLAGS_PASS_THROUGH while the view is GONE,
        // FLAGS_TOUCHABLE otherwise, whether it was hidden by request or because the service is
        // not shown.
        try {
            if (service.windowManager != null && service.lightView != null) {
                if (service.lightView.getVisibility() == View.GONE) {
                    service.lightParams.flags = FloatButtonService.FLAGS_PASS_THROUGH;
                } else {
                    service.lightParams.flags = FloatButtonService.FLAGS_TOUCHABLE;
                }
                service.windowManager.updateViewLayout(service.lightView, service.lightParams);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSizeChanged(int width, float height) {
        if (CacheManager.getStringOrDefault("float_light_align", "").equals("")) {
            // Example: screenWidth 1920 and width 400 give x = (1920 - 400) / 2 = 760. The height
            // below is cut to an int, so 120.7 becomes 120.
            service.lightParams.x = (IndexActivity.instance.screenWidth - width) / 2;
        }
        service.lightParams.width = width;
        service.lightParams.height = (int) height;
        try {
            if (service.windowManager != null && service.lightView != null) {
                service.windowManager.updateViewLayout(service.lightView, service.lightParams);
            }
        } catch (Exception ignored) {
        }
    }
}
