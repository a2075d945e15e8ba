/*
 * Runs one deferred action chosen by an integer kind, casting the target to that kind's type, so a
 * wrong target throws ClassCastException. The actions show an import progress dialog, send an
 * in-app media broadcast, reconnect a car service and schedule an upload. Others toggle a two-page
 * container, refresh and hide an icon widget, rebuild a video player or enter edit mode.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import app.core.DialogHelper;
import app.core.NextUploadTask;
import app.core.TravelTracker;
import app.settings.SetMusicMapFragment;
import app.ui.ViewPagerTouchListener;

import com.calnotor.auto.widget.AppWidgetBox;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.IconAppWidget;
import com.calnotor.auto.widget.IconAppWidgetRunnable;
import com.calnotor.auto.widget.ProgressUpdateTask;
import com.calnotor.auto.widget.VideoWallpaper;
import com.calnotor.auto.service.tpms.OushangCarService;

public final class DeferredActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // MultiActionRunnable kind 0 calls DialogHelper.dismissProgress once an icon
                // import finishes.
                DialogHelper.getProgressDialog(((IconListCallback) this.target).activity, "导入中,请稍后...", 200000).show();
                return;
            case 1: {
                SetMusicMapFragment fragment = (SetMusicMapFragment) this.target;
                Intent intent = new Intent();
                intent.setAction("MediaControlNotify");
                intent.putExtra("flag", "changeapp");
                intent.setPackage(fragment.activity.getPackageName());
                fragment.activity.sendBroadcast(intent);
                return;
            }
            case 2:
                OushangCarService.reconnect((OushangCarService) this.target);
                return;
            case 3:
                TravelTracker travelTracker = (TravelTracker) this.target;
                // new Handler() binds to the current thread's Looper, so this case must run on a
                // Looper thread; the upload task runs 8 seconds later.
                new Handler().postDelayed(new NextUploadTask(travelTracker), 8000L);
                return;
            case 4:
                CarModelWidget carModelWidget = (CarModelWidget) this.target;
                // Toggles between pages 0 and 1: page 0 goes to 1, and any other page, such as 1
                // or 2, goes to 0.
                carModelWidget.pageContainer.setCurrentPage(carModelWidget.pageContainer.getCurrentPage() == 0 ? 1 : 0);
                return;
            case 5:
                IconAppWidget iconAppWidget = (IconAppWidget) this.target;
                iconAppWidget.refresh();
                // The posted runnable runs after this method returns, so by then the widget is
                // already GONE.
                new Handler().post(new IconAppWidgetRunnable(iconAppWidget));
                iconAppWidget.setVisibility(View.GONE);
                return;
            case 6: {
                ProgressUpdateTask progressTask = (ProgressUpdateTask) this.target;
                Intent intent = new Intent();
                intent.setAction("MediaControlNotify");
                intent.putExtra("flag", "changeapp");
                intent.setPackage(progressTask.widget.getContext().getPackageName());
                progressTask.widget.getContext().sendBroadcast(intent);
                return;
            }
            case 7:
                VideoWallpaper videoWallpaper = (VideoWallpaper) this.target;
                // A new player is built only when the URL changed; lastVideoUrl is not updated
                // here, and a null videoUrl throws.
                if (!videoWallpaper.videoUrl.equals(videoWallpaper.lastVideoUrl)) {
                    videoWallpaper.mediaPlayer = videoWallpaper.createMusicPlayer();
                    return;
                }
                return;
            default:
                // The touch listener's owner box is switched into edit mode.
                AppWidgetBox appWidgetBox = ((ViewPagerTouchListener) this.target).owner;
                int i = appWidgetBox.dragIndex;
                appWidgetBox.setEditMode(true);
                return;
        }
    }
}
