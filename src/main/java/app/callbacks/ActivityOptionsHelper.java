/*
 * Static wrapper that sets which display an activity launched with these options opens on.
 */
package app.callbacks;

import android.app.ActivityOptions;

public final class ActivityOptionsHelper {
    public static void setLaunchDisplay(ActivityOptions options, int displayId) {
        options.setLaunchDisplayId(displayId);
    }
}
