package app.core;

import android.app.Activity;
import android.content.Intent;

public final class ServiceStarter {
    /**
     * Needs API 26 or later. The started service must call startForeground soon after starting.
     */
    public static void startService(Activity activity, Intent intent) {
        activity.startForegroundService(intent);
    }
}
