package app.background;

import app.core.CacheManager;

import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.TrafficLightWidget;

/**
 * Applies traffic-light widget visibility and size changes to the service's bottom panel window.
 */
public final class FloatVisibilityListener implements TrafficLightWidget.Listener {

    public final FloatButtonService service;

    public FloatVisibilityListener(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    /**
     * The hidden flag is stored before the null check, so it is kept even when no panel exists.
     */
    @Override // com.calnotor.auto.widget.TrafficLightWidget.Listener
    public final void onHiddenChanged(boolean hidden) {
        try {
            FloatButtonService floatButtonService = this.service;
            floatButtonService.lightDashHidden = hidden;
            if (floatButtonService.lightDashView != null) {
                if (hidden) {
                    // 8 is View.GONE, so the panel takes no space while hidden.
                    floatButtonService.lightDashView.setVisibility(8);
                } else if (floatButtonService.lightDashWindowManager == null || floatButtonService.lightDashParams == null) {
                    // Without a window manager or layout params the panel can only be made visible
                    // in place.
                    floatButtonService.lightDashView.setVisibility(0);
                    FloatButtonService.onPanelShown(floatButtonService);
                } else {
                    // Re-attach the panel so it is drawn on top again
                    try {
                        floatButtonService.lightDashWindowManager.removeView(floatButtonService.lightDashView);
                        floatButtonService.lightDashView.resetViews();
                        floatButtonService.lightDashWindowManager.addView(floatButtonService.lightDashView, floatButtonService.lightDashParams);
                    } catch (Exception ignored) {
                    }
                    // The panel is shown and reported even if the re-attach above threw.
                    floatButtonService.lightDashView.setVisibility(0);
                    FloatButtonService.onPanelShown(floatButtonService);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A non-numeric saved x or y throws here and leaves the remaining layout params unchanged.
     */
    @Override // com.calnotor.auto.widget.TrafficLightWidget.Listener
    public final void onSizeChanged(int width, float height) {
        try {
            FloatButtonService floatButtonService = this.service;
            floatButtonService.lightDashWidth = width;
            // The height is truncated, e.g. 120.7 becomes 120.
            floatButtonService.lightDashHeight = (int) height;
            if (CacheManager.getStringOrDefault("switch_light_dashboard_center", "").equals("1")) {
                // Centered: x = (screenWidth - width) / 2, e.g. (1920 - 600) / 2 = 660.
                floatButtonService.lightDashParams.x = (floatButtonService.screenWidth - width) / 2;
            } else {
                floatButtonService.lightDashParams.x = Integer.valueOf(CacheManager.getStringOrDefault("light_dash_x", "0")).intValue();
            }
            floatButtonService.lightDashParams.y = Integer.valueOf(CacheManager.getStringOrDefault("light_dash_y", "0")).intValue();
            floatButtonService.lightDashParams.width = width;
            floatButtonService.lightDashParams.height = (int) height;
            if (floatButtonService.lightDashWindowManager != null && floatButtonService.lightDashView != null) {
                floatButtonService.lightDashWindowManager.updateViewLayout(floatButtonService.lightDashView, floatButtonService.lightDashParams);
            }
        } catch (Exception e) {
        }
    }
}
