package app.home;

import android.content.DialogInterface;

import app.core.CacheManager;

import com.calnotor.auto.application.App;

public final class WallpaperDialogListener implements DialogInterface.OnClickListener {
    public final HomeFragment3 host;
    public final String tip;

    public WallpaperDialogListener(HomeFragment3 host, String tip) {
        this.host = host;
        this.tip = tip;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The neutral button does nothing. Positive and negative buttons both call r(true),
        // and negative also stores the tip flag.
        if (which == DialogInterface.BUTTON_NEUTRAL) return;
        App.getInstance().isDebugMode = false;

        try {
            host.r(true);
        } catch (Exception re) {}

        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The tip text is appended to the key, so each tip is remembered separately.
            CacheManager.putValue("wallpaper_mode_tip" + tip, "1");
        }
    }
}
