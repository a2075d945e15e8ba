/*
 * Runs one of eight actions picked by an integer code, casting the stored target to the class that
 * branch expects, so a mismatched pair throws ClassCastException. Codes 0 to 2 show or dismiss the
 * progress dialog DialogHelper keeps and refresh lists, 3 and 4 hide views, and 5 runs the car
 * service's pending task. Code 6 reverse-geocodes a position and requests weather, and any other
 * code refreshes lyrics.
 */
package app.callbacks;

import android.location.Address;
import android.view.View;

import app.core.DialogHelper;
import app.core.TravelTracker;
import app.core.ViewBinder;
import app.core.WeatherLocationManager;
import app.home.HomeFragment3;
import app.home.LaunchActivityTask;
import app.ui.MusicLrcActivityRunnable;

import com.calnotor.auto.service.tpms.OushangCarService;
import com.calnotor.auto.widget.MusicLrcWidget;

import java.io.IOException;
import java.util.List;

/**
 * Runs one of several posted actions, chosen by {@code type}.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 6, negatives included, reaches the lyrics
     * branch.
     */
    public final int type;
    /**
     * Object the chosen branch casts and acts on, for example an IconImportCallback for code 0.
     */
    public final Object target;

    public BackgroundTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                IconImportCallback pm = (IconImportCallback) target;
                // Only shows the dialog; UiTask code 0, posted when IconImportTask finishes,
                // dismisses it.
                DialogHelper.getProgressDialog(pm.activity, "导入中,请稍后...", 200000).show();
                break;
            }
            case 1: {
                WallpaperApplyTask pm = (WallpaperApplyTask) target;
                DialogHelper.dismissProgress();
                pm.activity.activity.refreshWallpaperList();
                break;
            }
            case 2: {
                WallpaperFileRunnable pm = (WallpaperFileRunnable) target;
                DialogHelper.dismissProgress();
                pm.owner.activity.refreshVideos();
                break;
            }
            case 3: {
                HomeFragment3 pm = (HomeFragment3) target;
                pm.overlayView.setVisibility(View.GONE);
                break;
            }
            case 4: {
                LaunchActivityTask pm = (LaunchActivityTask) target;
                pm.host.containerView.setVisibility(View.GONE);
                break;
            }
            case 5: {
                OushangCarService pm = (OushangCarService) target;
                OushangCarService.runPendingTask(pm);
                break;
            }
            case 6: {
                // Reverse-geocode the position; on any failure request weather without address details.
                TravelTracker pm = (TravelTracker) target;
                // Set whenever reverse geocoding gives nothing usable, so the weather request at
                // the end is sent with whatever region fields remain.
                boolean timeOut = false;
                try {
                    // Clearing all five fields first means a failure before they are filled sends
                    // empty strings, not values from an earlier run.
                    pm.province = "";
                    pm.city = "";
                    pm.area = "";
                    pm.town = "";
                    pm.address = "";
                    double[] latLon = ViewBinder.convertCoordinates(pm.latitude, pm.longitude);
                    // Both converted coordinates must lie within the closed latitude and longitude
                    // ranges; a point out of range skips geocoding and falls back.
                    if (!(latLon[0] < -90) && !(latLon[0] > 90) &&
                            !(latLon[1] < -180) && !(latLon[1] > 180)) {
                        List<Address> addresses = pm.geocoder.getFromLocation(latLon[0], latLon[1], 1);
                        if (addresses == null || addresses.size() <= 0) {
                            timeOut = true;
                        } else {
                            // Each null part becomes an empty string, so province, city, area and
                            // town are never null from here on.
                            pm.province = addresses.get(0).getAdminArea() != null ? addresses.get(0).getAdminArea() : "";
                            pm.city = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality() : "";
                            pm.area = addresses.get(0).getSubLocality() != null ? addresses.get(0).getSubLocality() : "";
                            pm.town = addresses.get(0).getThoroughfare() != null ? addresses.get(0).getThoroughfare() : "";
                            pm.address = addresses.get(0).getFeatureName() != null ? addresses.get(0).getFeatureName() : "";

                            // A blank or literal "null" feature name falls back to the first full
                            // address line; if that call throws, the blank value stays.
                            if (pm.address == null || pm.address.equals("") || pm.address.equals("null")) {
                                try {
                                    pm.address = addresses.get(0).getAddressLine(0);
                                } catch (Exception e) { }
                            }

                            // Strips the region parts from the address text; a second address line
                            // is tried only if this leaves it blank or "null".
                            pm.address = TravelTracker.removeFields(pm.province, pm.city, pm.area, pm.town, pm.address);

                            if (pm.address == null || pm.address.equals("") || pm.address.equals("null")) {
                                try {
                                    pm.address = addresses.get(0).getAddressLine(1);
                                    pm.address = TravelTracker.removeFields(pm.province, pm.city, pm.area, pm.town, pm.address);
                                } catch (Exception e) { }
                            }

                            // Concatenating with an empty string turns a null address into the
                            // text "null", so lastAddress is never null.
                            pm.lastProvince = "" + pm.province;
                            pm.lastCity = "" + pm.city;
                            pm.lastArea = "" + pm.area;
                            pm.lastTown = "" + pm.town;
                            pm.lastAddress = "" + pm.address;

                            // Weather is requested here only with a province or city; with both
                            // empty the fallback request below runs instead.
                            if (!pm.province.equals("") || !pm.city.equals("")) {
                                try {
                                    // highFrequencyMode is set before the request. If fetchWeather throws
                                    // here, timeOut stays false and no fallback request follows.
                                    TravelTracker.highFrequencyMode = true;
                                    WeatherLocationManager.getInstance().fetchWeather("000000", pm.latitude, pm.longitude, pm.province, pm.city, pm.area, pm.town, false);
                                } catch (IllegalArgumentException | NullPointerException e) { }
                            } else {
                                timeOut = true;
                            }
                        }
                    } else {
                        timeOut = true;
                    }
                } catch (IllegalArgumentException | NullPointerException | IOException e) {
                    timeOut = true;
                }
                // Fallback request with the same arguments; region fields hold empty strings or
                // whatever was filled before the failure.
                if (timeOut) {
                    WeatherLocationManager.getInstance().fetchWeather("000000", pm.latitude, pm.longitude, pm.province, pm.city, pm.area, pm.town, false);
                }
                break;
            }
            default: {
                MusicLrcActivityRunnable pm = (MusicLrcActivityRunnable) target;
                try {
                    MusicLrcWidget.refreshLyrics(pm.widget);
                } catch (Exception e) {}
            }
        }
    }
}
