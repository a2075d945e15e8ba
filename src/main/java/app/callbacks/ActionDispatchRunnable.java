/*
 * Runs one of several unrelated actions chosen by an integer kind. Each kind casts the shared
 * target to the type it expects, so a target of the wrong type throws ClassCastException when run.
 * Kinds 0 and 1 close a progress dialog and refresh a wallpaper list, 2 fetches a login QR code, 3
 * reads USB bulk data and splits it into frames, 4 posts a light-status task, 5 sends an in-app
 * media broadcast, and 6 measures a navigation bar. Any other kind sets up a widget list. Kind 3
 * blocks the calling thread until the service stops or loses its connection.
 */
package app.callbacks;

import android.content.Intent;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DialogHelper;
import app.core.LightStatusTask;
import app.core.TrafficLightController;
import app.launcher.ui.WidgetListAdapter;
import app.settings.AccountFragment;
import app.settings.SettingsCallback;
import app.ui.ScrollStateListener;
import app.ui.ViewPagerTouchListener;

import com.calnotor.auto.activity.WallpaperActivity;
import com.calnotor.auto.activity.WallpaperVideoActivity;
import com.calnotor.auto.service.tpms.AnruierTpmsService;
import com.calnotor.auto.widget.AppWidgetBox;
import com.calnotor.auto.widget.MusicResetTask;
import com.calnotor.auto.widget.NavigationBar;

public final class ActionDispatchRunnable implements Runnable {
    /**
     * Object the selected action works on; its runtime type must match what the chosen case casts
     * it to.
     */
    public final Object target;
    /**
     * Selects the case in run; every value outside 0 to 6 goes to the widget-list setup in the
     * default branch.
     */
    public final int kind;

    public ActionDispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                WallpaperActivity.ClipDataRunnable clipTask = (WallpaperActivity.ClipDataRunnable) this.target;
                DialogHelper.dismissProgress();
                clipTask.activity.refreshWallpaperList();
                return;
            case 1:
                WallpaperVideoActivity.VideoClipDataRunnable videoTask = (WallpaperVideoActivity.VideoClipDataRunnable) this.target;
                DialogHelper.dismissProgress();
                videoTask.activity.refreshVideos();
                return;
            case 2:
                ((AccountFragment) this.target).fetchLoginQrCode();
                return;
            case 3: {
                AnruierTpmsService service = (AnruierTpmsService) this.target;
                // Frame buffer and parser state are declared outside the read loop, so a frame
                // split across two bulk transfers is joined rather than restarted.
                byte[] frame = new byte[256];
                byte[] readBuffer = new byte[64];
                int length = 0;
                boolean inFrame = false;
                boolean sawCr = false;
                byte previous = 0;
                int crIndex = 0;
                // The loop ends when the service clears running or its connection or IN endpoint
                // becomes null; these fields are reread on each pass, so another thread can stop
                // the loop.
                while (service.running) {
                    UsbDeviceConnection connection = service.usbConnection;
                    if (connection == null) {
                        break;
                    }
                    UsbEndpoint endpoint = service.inEndpoint;
                    if (endpoint == null) {
                        break;
                    }
                    try {
                        // Waits at most 1000 ms for up to 64 bytes; a count of zero or less just
                        // loops again, rechecking running and the connection.
                        int count = connection.bulkTransfer(endpoint, readBuffer, 64, 1000);
                        if (count <= 0) {
                            continue;
                        }
                        for (int i = 0; i < count; i++) {
                            byte value = readBuffer[i];
                            if (!inFrame) {
                                // the byte pair 0x55 0x20 starts a frame
                                if (previous == 85 && value == 32) {
                                    // A start pair resets the buffer; the header bytes are not
                                    // stored, so frame index 0 holds the first byte after 0x20.
                                    length = 0;
                                    inFrame = true;
                                    sawCr = false;
                                }
                                previous = value;
                                continue;
                            }
                            if (sawCr) {
                                // after a CR at index 9 or 10, read up to index 11 before closing the frame
                                if (length != 11) {
                                    frame[length++] = value;
                                    continue;
                                }
                                // Reached with 11 bytes stored. A CR here means the earlier CR was
                                // data, so all 11 bytes are handled. Any other byte means the
                                // earlier CR ended the frame, which is handled with crIndex bytes;
                                // for example, a CR at index 9 gives a 9-byte frame.
                                if (value != 13) {
                                    service.handleFrame(frame, crIndex);
                                    // With the CR at index 9, frame[10] and this byte form the
                                    // next 0x55 0x20 header, so parsing goes straight into a new
                                    // frame instead of searching for one.
                                    inFrame = crIndex == 9 && frame[10] == 85 && value == 32;
                                    previous = value;
                                    length = 0;
                                    sawCr = false;
                                    continue;
                                }
                                // Falls through to the reset below, so parsing then waits for a
                                // fresh 0x55 0x20 pair.
                                service.handleFrame(frame, 11);
                                sawCr = false;
                            } else if (value == 13 && (length == 9 || length == 10)) {
                                sawCr = true;
                                crIndex = length;
                                frame[length++] = value;
                                continue;
                            } else if (value == 13) {
                                if (length > 0) {
                                    service.handleFrame(frame, length);
                                }
                            } else if (length < 256) {
                                frame[length++] = value;
                                continue;
                            }
                            // Shared reset after a finished or overflowed frame; clearing previous
                            // makes the next header arrive as a fresh pair.
                            length = 0;
                            inFrame = false;
                            previous = 0;
                        }
                    } catch (Exception e) {
                        // An exception after the service stopped ends the loop; otherwise the loop
                        // waits 100 ms and retries, and an interrupt during that wait also ends
                        // it.
                        if (!service.running) {
                            break;
                        }
                        e.getMessage();
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ie) {
                            break;
                        }
                    }
                }
                return;
            }
            case 4:
                TrafficLightController trafficLightController = (TrafficLightController) this.target;
                // The new task replaces the controller's task field before it is posted, so the
                // field refers to the task just queued on the controller's handler.
                trafficLightController.task = new LightStatusTask(trafficLightController);
                trafficLightController.handler.post(trafficLightController.task);
                return;
            case 5: {
                MusicResetTask resetTask = (MusicResetTask) this.target;
                Intent intent = new Intent();
                intent.setAction("MediaControlNotify");
                intent.putExtra("flag", "changeapp");
                // setPackage limits the broadcast to receivers in this app's own package.
                intent.setPackage(resetTask.musicWidget.getContext().getPackageName());
                resetTask.musicWidget.getContext().sendBroadcast(intent);
                return;
            }
            case 6:
                ((NavigationBar) this.target).getViewSizeUntilSuccess();
                return;
            default:
                AppWidgetBox appWidgetBox = (AppWidgetBox) this.target;
                // The adapter is kept on the box so the item callback and later code reach the
                // same instance that the recycler uses.
                appWidgetBox.adapter = new WidgetListAdapter(appWidgetBox.activity, appWidgetBox.widgetModels);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appWidgetBox.getContext(), LinearLayoutManager.VERTICAL, false);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Prefetches 20 items, pools up to 20 recycled views of view type 0 and caches up
                // to 200 off-screen views, trading memory for fewer rebinds while scrolling.
                linearLayoutManager.setInitialPrefetchItemCount(20);
                RecyclerView.RecycledViewPool rp = new RecyclerView.RecycledViewPool();
                rp.setMaxRecycledViews(0, 20);
                appWidgetBox.recycler.setRecycledViewPool(rp);
                appWidgetBox.recycler.setLayoutManager(linearLayoutManager);
                appWidgetBox.recycler.setAdapter(appWidgetBox.adapter);
                appWidgetBox.recycler.setItemViewCacheSize(200);
                // Item events from the adapter go to a SettingsCallback of kind 14 bound to this
                // box.
                appWidgetBox.adapter.listener = new SettingsCallback(14, appWidgetBox);
                int paddingTop = ((ViewGroup.MarginLayoutParams) appWidgetBox.recycler.getLayoutParams()).topMargin;
                appWidgetBox.recycler.addOnScrollListener(new ScrollStateListener());
                // The touch listener holds the box; DeferredActionRunnable's default kind later
                // uses its owner field to switch the box into edit mode.
                appWidgetBox.recycler.addOnItemTouchListener(new ViewPagerTouchListener(appWidgetBox));
                return;
        }
    }
}
