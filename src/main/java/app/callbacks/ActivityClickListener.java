/*
 * Handles clicks for two activities, chosen by type. Type 0 treats the activity as a CrashActivity
 * and tries three launches in turn: system settings, home settings, and the platform resolver with
 * MAIN plus DEFAULT and HOME categories. Any other type treats it as a WallpaperVideoActivity and
 * shows its options.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.calnotor.auto.activity.BaseActivity;
import com.calnotor.auto.activity.CrashActivity;
import com.calnotor.auto.activity.WallpaperVideoActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int type;
    public ActivityClickListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException if the type does not match the activity
                // given, for example type 0 with a WallpaperVideoActivity.
                CrashActivity crashActivity = (CrashActivity) this.activity;
                int i = CrashActivity.RESULT_NONE;
                // getClass() throws NullPointerException on a null activity before any launch is
                // attempted.
                crashActivity.getClass();
                // Each launch has its own try, so a failure such as a missing settings screen does
                // not stop the next attempt. Every launch that succeeds is started.
                try {
                    crashActivity.startActivity(new Intent("android.settings.SETTINGS"));
                } catch (Exception ignored) {
                }
                try {
                    crashActivity.startActivity(new Intent("android.settings.HOME_SETTINGS"));
                } catch (Exception ignored) {
                }
                try {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addCategory("android.intent.category.HOME");
                    crashActivity.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                WallpaperVideoActivity.showOptions((WallpaperVideoActivity) activity);
                break;
        }
    }
}
