/*
 * Runs one of eight UI actions picked by an integer code, casting the stored target to that
 * branch's class. Code 0 closes the progress dialog and reloads icons once IconImportTask ends, 4
 * shows the container BackgroundTask code 4 hides, and 5 starts a background thread only while the
 * car service is disconnected. Code 6 probes the geocoder, and the default creates the video
 * wallpaper's music player.
 */
package app.callbacks;

import android.location.Address;
import android.view.View;

import app.core.AppHelper;
import app.core.DialogHelper;
import app.core.TravelTracker;
import app.dialog2.WidgetChooserView;
import app.home.LaunchActivityTask;

import com.calnotor.auto.service.tpms.OushangCarService;
import com.calnotor.auto.widget.VideoWallpaper;

import java.util.List;

/**
 * Runs one of several posted actions, chosen by {@code type}.
 */
public final class UiTask implements Runnable {
    /**
     * Branch selector; values other than 0 to 6 fall to the music-player branch.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen branch casts to, for example an IconImportTask
     * for code 0.
     */
    public final Object target;

    public UiTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                IconImportTask pm = (IconImportTask) target;
                DialogHelper.dismissProgress();
                pm.owner.activity.refreshIconList();
                break;
            }
            case 1: {
                WallpaperClickListener pm = (WallpaperClickListener) target;
                pm.activity.showMessage("文件路径未找到,请将图片拷贝到车机内部存储");
                break;
            }
            case 2: {
                WallpaperItemClickCallback pm = (WallpaperItemClickCallback) target;
                pm.activity.refreshVideos();
                break;
            }
            case 3: {
                WidgetChooserView pm = (WidgetChooserView) target;
                pm.dialogApp.setVisibility(View.GONE);
                // Tells AppHelper the dialog is hidden only after the view is gone.
                AppHelper.onDialogHidden();
                break;
            }
            case 4: {
                LaunchActivityTask pm = (LaunchActivityTask) target;
                pm.host.containerView.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                OushangCarService pm = (OushangCarService) target;
                // Each run while connected is false starts a fresh thread; a connected service is
                // left alone.
                if (!pm.connected) {
                    new Thread(new DeferredActionRunnable(2, pm)).start();
                }
                break;
            }
            case 6: {
                // Probe whether the geocoder returns region names for a fixed position.
                TravelTracker pm = (TravelTracker) target;
                try {
                    // Success here only ever sets highFrequencyMode to true. An empty result or any
                    // exception leaves it as it was.
                    List<Address> addresses = pm.geocoder.getFromLocation(39.915, 116.40399833333335, 1);
                    if (addresses != null && addresses.size() > 0) {
                        // Null region parts become empty strings so the length checks below cannot
                        // throw.
                        String province = addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea() : "";
                        String city = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality() : "";
                        if (province.length() > 0 || city.length() > 0) {
                            TravelTracker.highFrequencyMode = true;
                        }
                    }
                } catch (Exception e) {}
                break;
            }
            default: {
                VideoWallpaper pm = (VideoWallpaper) target;
                // Assigns the result of createMusicPlayer to the wallpaper's field, replacing the
                // previous reference.
                pm.musicPlayer = pm.createMusicPlayer();
            }
        }
    }
}
