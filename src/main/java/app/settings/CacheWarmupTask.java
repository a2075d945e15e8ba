/*
 * Warms up the TrafficLightController singleton and ignores any exception it throws.
 */
package app.settings;

import app.core.TrafficLightController;

public final class CacheWarmupTask implements Runnable {
    @Override
    public final void run() {
        try {
            TrafficLightController.getInstance().warmUp();
        } catch (Exception e) {
        }
    }
}
