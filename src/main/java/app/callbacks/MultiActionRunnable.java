/*
 * Runs one action chosen by an integer kind on a target cast to that kind's type. The actions
 * finish an icon import, refresh or reset the navigation bar, show a progress dialog, connect to
 * the vehicle service by reflection, send an in-app media broadcast or clear a video wallpaper's
 * cover. A target of the wrong type throws ClassCastException.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.core.DialogHelper;
import app.tpms.bridge.RouteBBridge;
import app.tpms.bridge.TaskRunner;

import com.calnotor.auto.activity.DelayedCleanupTask;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.HideLrcTask;
import com.calnotor.auto.widget.NavigationBar;
import com.calnotor.auto.widget.VideoWallpaper;

public final class MultiActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public MultiActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // ImportFilesRunnable posts this through runOnUiThread after every selected file
                // is imported, so the dialog closes and the list reloads on the UI thread.
                ImportFilesRunnable importTask = (ImportFilesRunnable) this.target;
                DialogHelper.dismissProgress();
                importTask.owner.activity.refreshIconList();
                return;
            case 1:
                NavigationBar layout = ((DelayedCleanupTask) this.target).activity.navigationBar;
                // Without a navigation bar, the static layout reset runs instead.
                if (layout != null) {
                    layout.refresh();
                    return;
                } else {
                    IndexActivity.resetLayout();
                    return;
                }
            case 2:
                DialogHelper.getProgressDialog(((MusicListCallback) this.target).activity, "请稍后...", 5000).show();
                return;
            case 3:
                RouteBBridge.RouteBClient client = (RouteBBridge.RouteBClient) this.target;
                String[] signalNames = RouteBBridge.RouteBClient.SIGNAL_NAMES;
                try {
                    // ServiceManager is a hidden platform class, so it is reached by reflection; a
                    // null binder means no service is registered under the name vehicle.
                    Class<?> smClass = Class.forName("android.os.ServiceManager");
                    IBinder binder = (IBinder) smClass
                            .getMethod("getService", String.class)
                            .invoke(null, "vehicle");
                    if (binder == null) {
                        Log.w("TirePressureDisplay", "Route B: 未找到车辆服务");
                        return;
                    }
                    Class<?> stub = Class.forName("android.sgm.IVehicleManager$Stub");
                    Object iface = stub.getMethod("asInterface", new Class[]{IBinder.class}).invoke(null, binder);
                    // carService is assigned before the null check, so a failed asInterface leaves
                    // it null.
                    client.carService = iface;
                    if (iface == null) {
                        Log.w("TirePressureDisplay", "Route B: asInterface 失败");
                        return;
                    }
                    client.callbackTarget = client.createListenerProxy();
                    client.subscribe(client.callbackTarget, signalNames);
                    // The connected flag is set only after subscribe returns, so a throw from
                    // subscribe leaves the flag unchanged.
                    client.connected.set(true);
                    client.workerThread = new Thread(new TaskRunner(0, client, client.callbackTarget), "TPMS-RouteB-Poll");
                    // A daemon poll thread does not keep the VM running on its own.
                    client.workerThread.setDaemon(true);
                    client.workerThread.start();
                    Log.i("TirePressureDisplay", "Route B 已连接车辆服务");
                    return;
                } catch (Throwable th) {
                    Log.w("TirePressureDisplay", "Route B 连接失败: " + th.getMessage());
                    return;
                }
            case 4: {
                HideLrcTask hideTask = (HideLrcTask) this.target;
                Intent intent = new Intent();
                intent.setAction("MediaControlNotify");
                intent.putExtra("flag", "changeapp");
                intent.setPackage(hideTask.widget.getContext().getPackageName());
                hideTask.widget.getContext().sendBroadcast(intent);
                return;
            }
            default:
                VideoWallpaper videoWallpaper = (VideoWallpaper) this.target;
                videoWallpaper.coverView.setImageBitmap(null);
                // The cover is cleared first; ViewTaskRunnable kind 3 runs later on the current
                // thread's Looper.
                new Handler().post(new ViewTaskRunnable(3, videoWallpaper));
                return;
        }
    }
}
