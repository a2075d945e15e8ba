/*
 * Launches an app into the host's default car activity view. The package AppHelper targets wins,
 * and fallbackPackage is used only when that target is empty. On success it waits 500 ms, then
 * runs a UiTask on the UI thread. If handleIntent throws, it shows a toast and runs a
 * BackgroundTask on the UI thread. Both tasks get code 4 and this task.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import app.callbacks.BackgroundTask;
import app.callbacks.UiTask;
import app.core.AppHelper;

public final class LaunchActivityTask implements Runnable {
    public final HomeFragment3 host;
    public final Context context;
    public final String fallbackPackage;

    public LaunchActivityTask(HomeFragment3 host, Context context, String fallbackPackage) {
        this.host = host;
        this.context = context;
        this.fallbackPackage = fallbackPackage;
    }

    @Override
    public void run() {
        Intent intent;

        if (!AppHelper.getInstance().targetPackage.equals("")) {
            intent = context.getPackageManager().getLaunchIntentForPackage(AppHelper.getInstance().targetPackage);
        } else {
            // getLaunchIntentForPackage returns null for a package with no launch activity; the
            // null intent is passed on as is.
            intent = context.getPackageManager().getLaunchIntentForPackage(fallbackPackage);
        }

        try {
            host.carViewDefault.handleIntent(intent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getActivity is null once the fragment is detached; the resulting
                        // exception is swallowed.
                        host.getActivity().runOnUiThread(new UiTask(4, LaunchActivityTask.this));
                    } catch (Exception re1) {}
                }
            }, 500);
        } catch (Exception e) {
            Toast.makeText(host.hostActivity, "活动视图启用失败,车机或无权限!", Toast.LENGTH_LONG).show();

            try {
                host.getActivity().runOnUiThread(new BackgroundTask(4, this));
            } catch (Exception re2) {}
        }
    }
}
