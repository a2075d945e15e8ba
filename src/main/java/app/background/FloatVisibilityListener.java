/*
 * Reacts to the traffic-light widget's hide and size callbacks by updating the light dashboard
 * panel held by the service. Hiding sets the panel GONE. Showing makes it visible, re-attaching it
 * first when its window manager and params are known, then calls onPanelShown. A size change
 * stores the new size and recomputes the panel's position from cached settings before the
 * relayout. Exceptions in either callback are swallowed.
 */
package app.background;

import android.view.View;

import app.core.CacheManager;

import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.TrafficLightWidget;

public final class FloatVisibilityListener implements TrafficLightWidget.Listener {

    public final FloatButtonService service;

    public FloatVisibilityListener(FloatButtonService floatButtonService) {
        this.service = floatButtonService;
    }

    @Override // com.calnotor.auto.widget.TrafficLightWidget.Listener
    public final void onHiddenChanged(boolean hidden) {
        try {
            // The hidden flag is stored even when there is no panel view yet.
            this.service.lightDashHidden = hidden;
            if (this.service.lightDashView != null) {
                if (hidden) {
                    // GONE rather than INVISIBLE, so the panel takes no space while hidden.
                    this.service.lightDashView.setVisibility(View.GONE);
                } else if (this.service.lightDashWindowManager == null || this.service.lightDashParams == null) {
                    // Without a window manager or params the panel cannot be re-added, so it is
                    // only made visible.
                    this.service.lightDashView.setVisibility(View.VISIBLE);
                    FloatButtonService.onPanelShown(this.service);
                } else {
                    // Re-attach the panel so it is drawn on top again
                    try {
                        this.service.lightDashWindowManager.removeView(this.service.lightDashView);
                        this.service.lightDashView.resetViews();
                        this.service.lightDashWindowManager.addView(this.service.lightDashView, this.service.lightDashParams);
                    } catch (Exception ignored) {
                    }
                    this.service.lightDashView.setVisibility(View.VISIBLE);
                    FloatButtonService.onPanelShown(this.service);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override // com.calnotor.auto.widget.TrafficLightWidget.Listener
    public final void onSizeChanged(int width, float height) {
        try {
            this.service.lightDashWidth = width;
            // Height arrives as a float and is truncated, e.g. 240.7 becomes 240.
            this.service.lightDashHeight = (int) height;
            if (CacheManager.getStringOrDefault("switch_light_dashboard_center", "").equals("1")) {
                // Centered: x = (screenWidth - width) / 2, e.g. (1920 - 600) / 2 = 660.
                this.service.lightDashParams.x = (this.service.screenWidth - width) / 2;
            } else {
                // Otherwise x comes from the saved light_dash_x string, or 0 when unset. A
                // non-numeric value throws, and the catch below then skips the rest of the update.
                this.service.lightDashParams.x = Integer.valueOf(CacheManager.getStringOrDefault("light_dash_x", "0")).intValue();
            }
            // y is always read from light_dash_y, even when x is centered.
            this.service.lightDashParams.y = Integer.valueOf(CacheManager.getStringOrDefault("light_dash_y", "0")).intValue();
            this.service.lightDashParams.width = width;
            this.service.lightDashParams.height = (int) height;
            if (this.service.lightDashWindowManager != null && this.service.lightDashView != null) {
                // The params are changed either way, but the relayout happens only when both the
                // panel's window manager and its view exist.
                this.service.lightDashWindowManager.updateViewLayout(this.service.lightDashView, this.service.lightDashParams);
            }
        } catch (Exception e) {
        }
    }
}
