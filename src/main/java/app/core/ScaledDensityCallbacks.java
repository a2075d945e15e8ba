/*
 * Registered once by DensityScaler.adaptApplication; on a configuration change with a positive
 * fontScale it copies the current scaledDensity from resources into the captured metrics object,
 * and ignores low-memory events.
 */
package app.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScaledDensityCallbacks implements ComponentCallbacks {
    public final DisplayMetrics metrics;
    public final Resources resources;

    public ScaledDensityCallbacks(DisplayMetrics metrics, Resources resources) {
        this.metrics = metrics;
        this.resources = resources;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale > 0f) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            metrics.scaledDensity = displayMetrics.scaledDensity;
        }
    }

    @Override
    public final void onLowMemory() {
    }
}
