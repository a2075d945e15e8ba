/*
 * Forces a chosen screen density onto the app's DisplayMetrics and Configuration while scaling
 * text by a user font size. adaptApplication must run first with a positive dpi: it captures the
 * system's original density and scaledDensity once, registers ScaledDensityCallbacks and stores
 * the target. adaptActivity then reapplies the same values to each activity's resources, or only
 * the font scale if no target was set.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public final class DensityScaler {
    public static DensityScaler instance;
    public float density;
    public int densityDpi;
    public float baseDensity;
    public float baseScaledDensity;

    public static synchronized DensityScaler getInstance() {
        if (DensityScaler.instance == null) {
            DensityScaler.instance = new DensityScaler();
        }
        return DensityScaler.instance;
    }

    public final void adaptApplication(Application ctx, int density) {
        if (density <= 0) return;
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // A zero baseDensity marks the first call, so the original system values are captured and
        // the callbacks registered only once; later ratios keep using these originals.
        if (this.baseDensity == 0.0f) {
            baseDensity = metrics.density;
            baseScaledDensity = metrics.scaledDensity;
            ctx.registerComponentCallbacks(new ScaledDensityCallbacks(metrics, resources));
        }
        // Example: 320 dpi gives 320 / 160 = 2.0; with original density 3.0 and scaledDensity 3.3,
        // text scales at 3.3 / 3.0 * 2.0 * fontScale = 2.2 for font size 1.
        this.density = density / 160.0f;
        this.densityDpi = density;
        metrics.density = this.density;
        metrics.scaledDensity = baseScaledDensity / baseDensity * this.density * fontScale();
        metrics.densityDpi = density;
        applyConfiguration(resources, this.density, density);
    }

    /** The font size chosen in the settings ("system_font_size"; "100" follows the system). */
    public static float fontScale() {
        // A non-numeric stored value makes parseFloat throw; a stored 100 is read as 1.
        float scale = Float.parseFloat(CacheManager.getValue("system_font_size", "1"));
        return scale == 100f ? 1f : scale;
    }

    public final void adaptActivity(Activity ctx) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Until adaptApplication has set a density, only the font size applies.
        if (this.density == 0) {
            if (this.baseDensity == 0.0f) {
                baseDensity = metrics.density;
                baseScaledDensity = metrics.scaledDensity;
            }
            metrics.scaledDensity = baseScaledDensity / baseDensity * metrics.density * fontScale();
            return;
        }
        int density = this.densityDpi;
        metrics.density = this.density;
        metrics.scaledDensity = baseScaledDensity / baseDensity * this.density * fontScale();
        metrics.densityDpi = density;
        applyConfiguration(resources, this.density, density);
    }

    public static void applyConfiguration(Resources resources, float density, int dpi) {
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Recomputes the width in dp for the forced density, e.g. 1920 px / 2.0 = 960 dp, so
        // width-based resource selection sees the new density.
        configuration.screenWidthDp = (int) (metrics.widthPixels / density);
        configuration.densityDpi = dpi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.getConfiguration().setTo(configuration);
        } else {
            resources.updateConfiguration(configuration, metrics);
        }
    }
}
