/*
 * Runs one of eight follow-ups on a target selected by type. They can dismiss progress and refresh
 * an icon list, or hide the floating button and panel and then refresh the app. They can also
 * relaunch a WactivityView with its start intent, or show an import progress dialog for a
 * wallpaper or a video. The rest lay out a MultiScreenWidget now or after layout, hide a lyrics
 * loading overlay, or broadcast a media app change.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.core.AppHelper;
import app.core.DialogHelper;
import app.ui.MusicLrcUiRunnable;
import app.ui.PostToUiTask;
import com.calnotor.auto.activity.ClipDataRunnable;
import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.activity.SetActivityUpdater;
import com.calnotor.auto.activity.ViewDetachTask;
import com.calnotor.auto.activity.WactivityView;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.LayoutListener;
import com.calnotor.auto.widget.MultiScreenWidget;

/**
 * Runs a follow-up by type, and the target must match it. 0 is ClipDataRunnable, 1
 * SetActivityUpdater, 2 ViewDetachTask, 3 WallpaperListCallback, 4 WallpaperVideoPlayCallback, 5
 * MultiScreenWidget, 6 MusicLrcUiRunnable, and any other value PostToUiTask.
 */
public final class MenuActionRunnable implements Runnable {
    public final Object target;
    public final int type;

    public MenuActionRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // The same value 200000 goes to both progress dialogs in types 3 and 4.
        Integer duration = 200000;
        // A target that doesn't match its type throws ClassCastException when the runnable
        // executes.
        switch (this.type) {
            case 0:
                ClipDataRunnable clipTask = (ClipDataRunnable) this.target;
                DialogHelper.dismissProgress();
                IconActivity activity = clipTask.activity;
                int i = IconActivity.DEFAULT_FLAGS;
                activity.refreshIconList();
                return;
            case 1:
                SetActivity setActivity = ((SetActivityUpdater) this.target).activity;
                boolean z = SetActivity.restartPending;
                // Exceptions from hiding the button or panel are swallowed, so AppHelper.refresh
                // still runs.
                try {
                    FloatButtonService service = FloatButtonService.instance;
                    if (service != null) {
                        service.setButtonVisible(false);
                        FloatButtonService.instance.setPanelVisible(false);
                    }
                } catch (Exception ignored) {
                }
                AppHelper.refresh();
                return;
            case 2:
                WactivityView view = ((ViewDetachTask) this.target).view;
                // The target's view is launched with its own stored startIntent.
                view.launch(view.startIntent);
                return;
            case 3:
                // The import progress dialog is shown over the WallpaperListCallback's activity,
                // and type 4 does the same for WallpaperVideoPlayCallback.
                DialogHelper.getProgressDialog(((WallpaperListCallback) this.target).activity, "导入中,请稍后...", duration).show();
                return;
            case 4:
                DialogHelper.getProgressDialog(((WallpaperVideoPlayCallback) this.target).activity, "导入中,请稍后...", duration).show();
                return;
            case 5:
                MultiScreenWidget multiScreenWidget = (MultiScreenWidget) this.target;
                int i2 = MultiScreenWidget.DEFAULT_FLAG;
                multiScreenWidget.initScreens();
                // A width above zero means the widget has been measured, so the screens are laid
                // out now. Otherwise a LayoutListener on the viewPager defers this to its next
                // layout.
                if (multiScreenWidget.getWidth() > 0) {
                    multiScreenWidget.layoutScreens();
                    return;
                } else {
                    multiScreenWidget.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(multiScreenWidget));
                    return;
                }
            case 6:
                View overlayView = ((MusicLrcUiRunnable) this.target).widget.loadingView;
                // The overlay may be absent.
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                return;
            default:
                PostToUiTask task = (PostToUiTask) this.target;
                // The broadcast is limited to this app's own package through setPackage and
                // carries action MediaControlNotify with flag changeapp.
                Intent intent = new Intent();
                intent.setAction("MediaControlNotify");
                intent.putExtra("flag", "changeapp");
                intent.setPackage(task.widget.getContext().getPackageName());
                task.widget.getContext().sendBroadcast(intent);
                return;
        }
    }
}
