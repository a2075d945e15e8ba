package app.settings;

import app.dialog2.AppChooserView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.service.FloatButtonService;

/**
 * Chooser listener of the app-list pickers opened from the settings pages. Kind 0 serves the
 * float-app and music-app lists (SetFloatAppFragment, SetMusicMapFragment), which the float views
 * show; kind 1 the launcher's hidden and quick-app lists (SettingsFragment). The chooser stores
 * the lists itself, so a pick only makes the screens that show them follow.
 */
public final class AppListChooseListener implements AppChooserView.OnChooseListener {
    public final int kind;

    public AppListChooseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAppChosen(String type, AppInfo appInfo) {
        switch (kind) {
            case 0:
                FloatButtonService service = FloatButtonService.instance;
                // Without a running service there are no float views to redraw.
                if (service != null) {
                    service.refreshLayout();
                }
                return;
            default:
                IndexActivity indexActivity = IndexActivity.instance;
                // The home screen reloads its app lists when it resumes.
                if (indexActivity != null) {
                    indexActivity.isPaused = true;
                }
                return;
        }
    }
}
