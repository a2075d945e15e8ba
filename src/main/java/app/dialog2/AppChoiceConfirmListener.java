package app.dialog2;

import android.content.DialogInterface;

import com.calnotor.auto.model.AppInfo;

/**
 * Handles the answer to the music-app confirmation. Only the positive button saves the app
 * under "quick_change_music_app" and reloads the list; other buttons do nothing.
 */
public final class AppChoiceConfirmListener implements DialogInterface.OnClickListener {
    public final AppChooserView appSelector;
    public final AppInfo appInfo;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        AppChooserView selector = this.appSelector;
        AppInfo info = this.appInfo;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            selector.saveApp(info, "quick_change_music_app");
            selector.loadApps();
        } else {
            selector.getClass();
        }
    }

    public AppChoiceConfirmListener(AppChooserView appSelector, AppInfo appInfo) {
        this.appSelector = appSelector;
        this.appInfo = appInfo;
    }
}
