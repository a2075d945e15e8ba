/*
 * Tracks driving trips from GPS fixes. The location listener converts coordinates and measures
 * speed and distance. It then updates the speed widgets, appends JSON point records to an
 * in-memory queue and sends periodic position reports. uploadRecords sends the queue in batches
 * and keeps calling itself, through retryUploadLater after 5 s or NextUploadTask after 8 s, while
 * a trip is active; the server's travel id, key and "finish" reply drive the trip's lifecycle.
 * getInstance creates the one shared tracker that holds all this state. It also stores the context
 * and sets the static flags that gate the fz request, so it must come before startLocationUpdates.
 * startTrip, finishTrip and resumeTrip set tripActive and tripStarted, which the listener and the
 * uploader read, while the cached travel_info and car_start_info let a trip id or statistics saved
 * shortly before be reused.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.http.RxService;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.widget.CarModelWidget;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.callbacks.BackgroundTask;
import app.callbacks.DeferredActionRunnable;
import app.callbacks.UiTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class TravelTracker {
    /**
     * Shared instance created lazily by getInstance; the listener, the uploader and every delayed
     * runnable change this one object.
     */
    public static TravelTracker instance;

    /**
     * Shortens the report throttle in the listener from 120 s to 60 s, lets an open trip pass
     * unforced updates on each fix, and allows fetchFz without regeoEnabled.
     */
    public static boolean highFrequencyMode;

    public static boolean fzEnabled;

    /**
     * Set in getInstance from the cached user info and the manifest map key; one of the two
     * conditions fetchFz accepts.
     */
    public static boolean regeoEnabled;

    public Context context;

    /**
     * Id and key of the last trip the server answered with restype "finish", stored with a leading
     * "-" that resumeTrip strips when it continues that trip.
     */
    public String finishedTravelId = "";

    public String finishedTravelKey = "";

    /**
     * Time of that server "finish" reply; distinct from lastFinishTime, which finishTrip sets
     * locally and resumeTrip uses only as a 500 ms debounce.
     */
    public Long finishTime;

    public String travelId;

    public String travelKey;

    /**
     * Index of the first record not yet confirmed by the server; uploadRecords scans from here and
     * decrements it for each emptied record it drops from the head, so it keeps pointing at the
     * same entry.
     */
    public int sentIndex;

    /**
     * Queue of hand-built JSON object strings, one per point; entries confirmed by an upload are
     * replaced with "" rather than removed, so the indexes sent with a request stay valid.
     */
    public ArrayList records;

    /**
     * True while a request is in flight; non-forced uploads return while it is set, and it is
     * cleared on success or by retryUploadLater.
     */
    public boolean uploading;

    public LocationManager locationManager;

    public Long lastReportTime;

    public Location lastLocation;

    /**
     * Trip distance in meters, summed from Location.distanceTo between consecutive fixes.
     */
    public double totalDistance;

    /**
     * Epoch millis of the first movement of the current drive, 0 when none; reset after 30 minutes
     * without movement.
     */
    public Long startTime;

    public int retryCount;

    public String lastProvince;

    public String lastCity;

    public String lastArea;

    public String lastTown;

    public String lastAddress;

    /**
     * Current reverse-geocoded address parts, copied into each moving record and cleared after
     * every successful upload; finish and stationary records use the last* fields instead.
     */
    public String province;

    public String city;

    public String area;

    public String town;

    public String address;

    public Double latitude;

    public Double longitude;

    public float lastSpeed;

    public float speedKmh;

    /**
     * Starts true so fixes can be recorded before any finish; finishTrip clears it, and a fix of
     * 15 km/h or more, or resumeTrip, sets it again.
     */
    public boolean tripActive;

    /**
     * Set once the delayed body of startTrip runs; cleared when a non-forced upload finds the trip
     * inactive, which allows the next startTrip.
     */
    public boolean tripStarted;

    public boolean reportEnabled;

    public boolean showingMap;

    public Geocoder geocoder;

    public Geocoder fzGeocoder;

    public int startAttempts;

    public Long lastFinishTime;

    /**
     * Counts fixes skipped while waiting for an address before a trip id exists; reset to 0 when
     * startTrip's delayed body runs.
     */
    public int addressWaitCount;

    public Long lastRecordTime;

    public boolean speedAlertSent;

    /**
     * Bound to the main looper, so resetSpeedRunnable and its removal in the listener act on the
     * UI thread whichever thread schedules them.
     */
    public final Handler handler;

    public final Runnable resetSpeedRunnable;

    /**
     * Time and place of the last fix judged as movement; more than 30 minutes since then resets
     * the trip statistics.
     */
    public Long lastMoveTime;

    public Location lastMoveLocation;

    public LocationListener locationListener;

    /**
     * Counts reports and wraps to 0 at 50, so IndexActivity refreshes its location on reports 1,
     * 51, 101 and so on.
     */
    public int reportCount;

    /**
     * Throttle state for sendLocationUpdate: the time of the last accepted call and how many calls
     * were accepted.
     */
    public Long lastUploadTime;

    public int uploadCount;

    public boolean workerStarted;

    public boolean fzRequested;

    public TravelTracker() {
        Long l = 0L;
        this.finishTime = l;
        this.travelId = "";
        this.travelKey = "";
        this.sentIndex = 0;
        this.records = new ArrayList<>();
        this.uploading = false;
        this.locationManager = null;
        this.lastReportTime = l;
        this.lastLocation = null;
        Double zero = 0.0;
        this.totalDistance = 0.0;
        this.startTime = l;
        this.retryCount = 0;
        this.lastProvince = "";
        this.lastCity = "";
        this.lastArea = "";
        this.lastTown = "";
        this.lastAddress = "";
        this.province = "";
        this.city = "";
        this.area = "";
        this.town = "";
        this.address = "";
        this.latitude = zero;
        this.longitude = zero;
        this.lastSpeed = 0.0f;
        this.speedKmh = 0.0f;
        this.tripActive = true;
        this.tripStarted = false;
        this.reportEnabled = false;
        this.showingMap = false;
        this.geocoder = null;
        this.fzGeocoder = null;
        this.startAttempts = 0;
        this.lastFinishTime = l;
        this.addressWaitCount = 0;
        this.lastRecordTime = l;
        this.speedAlertSent = false;
        this.handler = new Handler(Looper.getMainLooper());
        // Sets the speed widgets back to 0; the listener reposts it after each fix, so it fires
        // only when no new fix arrives within 1 to 5 s.
        this.resetSpeedRunnable = new Runnable() {
            @Override
            public final void run() {
                TravelTracker.this.updateSpeedWidgets(0.0f);
            }
        };
        this.lastMoveTime = l;
        this.lastMoveLocation = null;
        this.locationListener = new LocationListener() {
            @Override
            public final void onLocationChanged(Location location) {
                TrafficLightController controller = TrafficLightController.getInstance();
                controller.onLocation(location);
                if (location != null) {
                    // Speed in km/h from m/s, rounded: 3 m/s gives 10.8, so 11 km/h, which is over
                    // 10 and pushes the controller's start time forward.
                    float roundedKmh = Math.round(location.getSpeed() * 3.6f);
                    // A started, unpaused controller restarts when its start time is over an hour
                    // old. Any fix above 10 km/h pushes that start time forward. The mode picks
                    // which start method is used.
                    if (System.currentTimeMillis() - controller.startTime > 3600000L && controller.started && !controller.paused) {
                        controller.stop();
                        if (controller.mode == 1) {
                            controller.startPrimary(true);
                        } else {
                            controller.startSecondary(true);
                        }
                        controller.lastTime = System.currentTimeMillis();
                        controller.startTime = System.currentTimeMillis();
                    }
                    if (roundedKmh > 10.0f) {
                        controller.startTime = System.currentTimeMillis();
                    }
                }
                // The controller has seen the fix even when it is null; nothing below runs without
                // one.
                if (location == null) {
                    return;
                }
                Double lat = location.getLatitude();
                Double lng = location.getLongitude();
                // An empty cached gps_type converts the raw coordinates below; any other value
                // keeps them and changes the speed handling further down.
                String gpsType = CacheManager.getStringOrDefault("gps_type", "");
                if (gpsType.equals("")) {
                    // Shift raw GPS coordinates into the offset system used by the map provider
                    double rawLat = lat;
                    double rawLng = lng;
                    double[] converted;
                    if (ViewBinder.isOutOfChina(rawLat, rawLng)) {
                        converted = new double[]{rawLat, rawLng};
                    } else {
                        double dLng = rawLng - 105.0;
                        double dLat = rawLat - 35.0;
                        double offsetLat = ViewBinder.transformLat(dLng, dLat);
                        double offsetLng = ViewBinder.transformLng(dLng, dLat);
                        double radLat = rawLat / 180.0 * 3.141592653589793;
                        double sin = Math.sin(radLat);
                        double magic = 1.0 - 0.006693421622965943 * sin * sin;
                        double sqrtMagic = Math.sqrt(magic);
                        converted = new double[]{rawLat
                                + offsetLat * 180.0 / (6.335552717000426E06 / (magic * sqrtMagic) * 3.141592653589793),
                                rawLng + offsetLng * 180.0 / (Math.cos(radLat) * (6.378245E06 / sqrtMagic) * 3.141592653589793)};
                    }
                    if (converted.length < 2) {
                        return;
                    }
                    lat = converted[0];
                    lng = converted[1];
                }
                // Stored even when nothing is recorded, so recordStationary, finishTrip and the
                // reports below use the latest position.
                TravelTracker.this.latitude = lat;
                TravelTracker.this.longitude = lng;
                // Speed, distance, widgets and trip records are handled only while the map is
                // showing or open_travel_log is cached as "1"; otherwise the fix only feeds the
                // compass panel and the periodic report.
                if (TravelTracker.this.showingMap || CacheManager.getString2("open_travel_log").equals("1")) {
                    TravelTracker tracker = TravelTracker.this;
                    // Snapshot of the address parts before any update below is sent, so the record
                    // written for this fix uses the values as they were when it arrived.
                    String currentProvince = tracker.province;
                    String currentCity = tracker.city;
                    String currentArea = tracker.area;
                    String currentTown = tracker.town;
                    String currentAddress = tracker.address;
                    tracker.handler.removeCallbacks(tracker.resetSpeedRunnable);
                    float speed = location.getSpeed();
                    // With a non-empty gps_type the reported speed is divided by 3.6 and rounded
                    // before use.
                    if (!gpsType.equals("")) {
                        speed = Math.round(speed / 3.6f);
                    }
                    // Speeds above 1.5 m/s get about 0.56 m/s (2 km/h) added: 2 m/s becomes
                    // 2.555555, and 3.6 times that rounds to 9 km/h instead of 7.
                    if (speed > 1.5f) {
                        speed += 0.555555f;
                    }
                    float kmh = Math.round(3.6f * speed);
                    // speedAlertSent is only set here, so the speed20 event and the call that
                    // clears the stationary state happen at most once per tracker.
                    if (kmh >= 20.0f && !tracker.speedAlertSent) {
                        tracker.speedAlertSent = true;
                        AppHelper.getInstance().setStationary(false);
                        AppHelper.trackEvent("speed20");
                    }
                    Location previous = tracker.lastLocation;
                    float distanceTo;
                    // Distance counts only if this or the previous fix is at least 0.2 m/s, so
                    // fixes while both are slower add nothing; the first fix adds 0.
                    if (previous != null) {
                        distanceTo = location.distanceTo(previous);
                        if (speed >= 0.2 || tracker.lastSpeed >= 0.2) {
                            tracker.totalDistance += distanceTo;
                        }
                    } else {
                        distanceTo = 0.0f;
                    }
                    tracker.lastLocation = location;
                    // Since lastMoveTime starts at 0, the first fix on a fresh tracker clears the
                    // saved start info and statistics unless startLocationUpdates restored them
                    // and set lastMoveTime.
                    if (System.currentTimeMillis() - tracker.lastMoveTime > 1800000L) {
                        CacheManager.removeValue("car_start_info");
                        CacheManager.removeValue("car_start_info1");
                        tracker.startTime = 0L;
                        tracker.totalDistance = 0.0;
                    }
                    // An accurate fix counts as movement when driving fast or far from the last moving fix
                    boolean moved;
                    if (location.hasAccuracy() && location.getAccuracy() <= 100.0f) {
                        if (kmh >= 10.0f) {
                            moved = true;
                        } else {
                            Location moveLocation = tracker.lastMoveLocation;
                            // With no moving fix yet, only a fix of at least 10 km/h can become
                            // the first one.
                            if (moveLocation == null) {
                                moved = false;
                            } else {
                                float[] results = new float[1];
                                Location.distanceBetween(moveLocation.getLatitude(), tracker.lastMoveLocation.getLongitude(),
                                        location.getLatitude(), location.getLongitude(), results);
                                moved = results[0] > 100.0f;
                            }
                        }
                    } else {
                        moved = false;
                    }
                    if (moved) {
                        tracker.lastMoveTime = System.currentTimeMillis();
                        tracker.lastMoveLocation = location;
                    }
                    tracker.lastSpeed = speed;
                    tracker.speedKmh = kmh;
                    // The drive's start time is taken from the first fix that adds distance.
                    if (tracker.startTime <= 0L && tracker.totalDistance > 0.0) {
                        tracker.startTime = System.currentTimeMillis();
                    }
                    // car_start_info1 holds "nanoTime,startTime,totalDistance" and is rewritten at
                    // most about every 10 s: a save 4 s ago gives elapsed 4 and is skipped, while
                    // 12 s ago or a negative elapsed saves again.
                    String startInfo = CacheManager.getString2("car_start_info1");
                    int save = 1;
                    if (!startInfo.equals("")) {
                        String[] split = startInfo.split(",");
                        double elapsed = TravelTracker.nanosToSeconds(System.nanoTime()) - TravelTracker.nanosToSeconds(Long.valueOf(split[0]));
                        save = (elapsed > 0.0 && elapsed <= 10.0) ? 0 : 1;
                    }
                    if (save != 0) {
                        CacheManager.putValue("car_start_info1", System.nanoTime() + "," + tracker.startTime + "," + tracker.totalDistance);
                    }
                    // The zero-speed reset waits longer at higher speed: 15 km/h gives 1000 ms, 25
                    // km/h gives 2000 ms, 40 km/h gives 5000 ms.
                    Long resetDelay = 1000L;
                    if (kmh > 30.0f) {
                        resetDelay = 5000L;
                    } else if (kmh > 20.0f) {
                        resetDelay = 2000L;
                    }
                    // Under 0.5 m/s the widgets show 0, although speedKmh keeps the rounded value.
                    tracker.updateSpeedWidgets(speed >= 0.5 ? kmh : 0.0f);
                    tracker.handler.postDelayed(tracker.resetSpeedRunnable, resetDelay.longValue());
                    // After finishTrip, a fix of 15 km/h or more reopens recording for a new trip.
                    if (!tracker.tripActive && kmh >= 15.0f) {
                        tracker.tripActive = true;
                    }
                    // Leaving this block early skips both the record and startTrip for this fix.
                    recordBlock:
                    {
                        if (tracker.tripActive) {
                            // Before the server has assigned a trip id, an unknown address
                            // triggers a forced report, and fixes under 7 km/h are not recorded.
                            if (tracker.travelId.equals("")) {
                                if (tracker.reportEnabled && currentAddress.equals("")) {
                                    tracker.sendLocationUpdate(true);
                                }
                                if (kmh < 7.0f) {
                                    break recordBlock;
                                }
                                // Wait a few fixes for an address before opening a new trip
                                if (currentAddress.length() <= 0) {
                                    // Up to 11 fixes are skipped: the counter goes from 0 to 11,
                                    // and the twelfth fix without an address is recorded anyway.
                                    int waits = tracker.addressWaitCount;
                                    if (waits <= 10) {
                                        tracker.addressWaitCount = waits + 1;
                                        break recordBlock;
                                    }
                                }
                            } else if (tracker.reportEnabled && TravelTracker.highFrequencyMode) {
                                tracker.sendLocationUpdate(false);
                            }
                            tracker.lastRecordTime = System.currentTimeMillis();
                            // Each address field is stripped of line breaks and tabs, NaN speeds
                            // are written as 0, and distance is the step from the previous fix
                            // with 18 decimals.
                            tracker.records.add(new StringBuilder("{\"time\":\"").append(tracker.lastRecordTime)
                                    .append("\",\"statetype\":\"\",\"province\":\"").append(TravelTracker.stripLineBreaks(currentProvince))
                                    .append("\",\"city\":\"").append(TravelTracker.stripLineBreaks(currentCity)).append("\",\"area\":\"")
                                    .append(TravelTracker.stripLineBreaks(currentArea)).append("\",\"town\":\"").append(TravelTracker.stripLineBreaks(currentTown))
                                    .append("\",\"address\":\"").append(TravelTracker.stripLineBreaks(currentAddress)).append("\",\"lat\":\"").append(lat)
                                    .append("\",\"lng\":\"").append(lng).append("\",\"speed\":\"")
                                    .append(String.valueOf(kmh).equals("NaN") ? 0.0f : kmh).append("\",\"speed_mi\":\"")
                                    .append(String.valueOf(speed).equals("NaN") ? 0.0f : speed)
                                    .append("\",\"distance\":\"")
                                    .append(String.format("%.18f", Float.valueOf(distanceTo))).append("\"}").toString());
                            // Called after every record; startTrip returns at once when a trip is
                            // already started or the attempts are used up.
                            tracker.startTrip();
                        }
                    }
                }
                // The compass panel receives every non-null fix, whatever the map state; its
                // failures are swallowed so the report below still runs.
                try {
                    Context context = TravelTracker.this.context;
                    TextSettingPanel compass = TextSettingPanel.instance;
                    if (compass != null) {
                        compass.onLocationChanged(gpsType, location);
                    }
                } catch (Exception ignored) {
                }
                // Reports go out at most every 60 s in high frequency mode and every 120 s
                // otherwise, measured from the last report that had a positive latitude.
                if (System.currentTimeMillis() - TravelTracker.this.lastReportTime < (TravelTracker.highFrequencyMode ? 60 : 120) * 1000) {
                    return;
                }
                // A latitude of 0 or below counts as no usable position: ReloadSettingsTask is
                // posted 10 s later up to 11 times, then the weather location is refreshed
                // instead. lastReportTime is not updated, so every later fix comes back here until
                // a positive latitude arrives.
                if (lat <= 0.0) {
                    TravelTracker tracker = TravelTracker.this;
                    int retries = tracker.retryCount;
                    if (retries <= 10) {
                        tracker.retryCount = retries + 1;
                        new Handler().postDelayed(new ReloadSettingsTask(tracker), 10000L);
                    } else {
                        WeatherLocationManager.getInstance().refresh(Boolean.TRUE);
                    }
                } else {
                    // The position is cached as strings, then a forced report is sent.
                    TravelTracker.this.lastReportTime = System.currentTimeMillis();
                    CacheManager.putValue("location_lat", TravelTracker.this.latitude.toString());
                    CacheManager.putValue("location_lng", TravelTracker.this.longitude.toString());
                    TravelTracker tracker = TravelTracker.this;
                    if (tracker.reportCount == 0) {
                        IndexActivity activity = IndexActivity.instance;
                        if (activity != null) {
                            activity.refreshLocation();
                        }
                    }
                    if (++tracker.reportCount >= 50) {
                        tracker.reportCount = 0;
                    }
                    TravelTracker.this.sendLocationUpdate(true);
                }
            }

            @Override
            public final void onProviderDisabled(String provider) {
            }

            @Override
            public final void onProviderEnabled(String provider) {
            }

            @Override
            public final void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        this.reportCount = 0;
        this.lastUploadTime = l;
        this.uploadCount = 0;
        this.workerStarted = false;
        this.fzRequested = false;
    }

    /**
     * Removes, in this order, the four parts joined, the first three, the last three, then the
     * middle two: with parts a, b, c and d, "abcd-bc" loses "abcd" and then "bc", leaving "-".
     */
    public static String removeFields(String first, String second, String third, String fourth, String text) {
        return text.replace(first + second + third + fourth, "").replace(first + second + third, "").replace(second + third + fourth, "").replace(second + third, "");
    }

    /**
     * Removes CRLF, lone CR, LF and tab characters, so address text stays on one line inside the
     * hand-built JSON records.
     */
    public static String stripLineBreaks(String text) {
        return text.replace("\r\n", "").replace("\r", "").replace("\n", "").replace("\t", "");
    }

    /**
     * Only the first call builds the tracker. The context passed then is kept for the geocoders,
     * the location service and refreshUi, and later contexts are ignored. The static flags and
     * reportEnabled are set only at that moment, from the cached user info.
     */
    public static TravelTracker getInstance(Context context) {
        if (instance == null) {
            (instance = new TravelTracker()).context = context;
            UserInfo info = UserSession.getCachedUserInfo();
            if (info != null) {
                String useAmapRegeo = info.useAmapRegeo;
                // The regeo flag from the user info is applied first; when the other map flag is
                // present and not "1", the key check below overrides it either way.
                if (useAmapRegeo != null && useAmapRegeo.equals("1")) {
                    regeoEnabled = true;
                }
            }
            if (info != null) {
                String useAmap = info.useAmap;
                if (useAmap != null && !useAmap.equals("1")) {
                    String apiKey;
                    try {
                        // Flag 128 is PackageManager.GET_META_DATA, which metaData needs to be
                        // filled; any failed lookup counts as no key.
                        Bundle metaData = context.getPackageManager().getApplicationInfo(App.getInstance().tag, 128).metaData;
                        if (metaData != null) {
                            apiKey = metaData.getString("com.amap.api.v2.apikey");
                        } else {
                            apiKey = "";
                        }
                    } catch (Exception e) {
                        apiKey = "";
                    }
                    // Only an app-specific map key enables reverse geocoding
                    if (apiKey != null && !apiKey.equals("") && !apiKey.equals("YOUR_AMAP_KEY_1")
                            && !apiKey.equals("YOUR_AMAP_KEY_2")) {
                        regeoEnabled = true;
                    } else {
                        regeoEnabled = false;
                    }
                }
            }
            if (info != null) {
                String fz = info.fz;
                if (fz != null && fz.equals("1")) {
                    fzEnabled = true;
                }
            }
            TravelTracker tracker = instance;
            // reportEnabled starts from the login state; startTrip's delayed body later forces it
            // true.
            tracker.reportEnabled = isUserLoggedIn();
            instance.geocoder = new Geocoder(context, Locale.getDefault());
        }
        return instance;
    }

    /**
     * Converts a boxed nanosecond count to seconds: 1500000000 gives 1.5.
     */
    public static double nanosToSeconds(Long nanos) {
        double value = nanos.longValue();
        return value / 1.0E9d;
    }

    /**
     * Does nothing unless fzEnabled holds and either highFrequencyMode or regeoEnabled does; only
     * then is fzRequested set, so recordStationary calls this again each time while the conditions
     * fail.
     */
    public final void fetchFz() {
        if (fzEnabled && (highFrequencyMode || regeoEnabled)) {
            this.fzRequested = true;
            if (this.fzGeocoder == null) {
                this.fzGeocoder = new Geocoder(this.context, Locale.getDefault());
            }
            // Sends get.fz with the common parameters and hands the response to FzCallback on the
            // threads chosen by ApiConstant.setThread.
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "get.fz");
            AppHelper.addCommonParams(map);
            ((APIFunction) RxService.createMusicApi(APIFunction.class, true)).getLatLng(map).compose(ApiConstant.setThread())
                    .subscribe(new FzCallback(this));
        }
    }

    /**
     * Needs the stored context to be an Activity; otherwise the cast fails, the exception is
     * swallowed and nothing is posted.
     */
    public final void refreshUi() {
        try {
            ((Activity) this.context).runOnUiThread(new DeferredActionRunnable(3, this));
        } catch (Exception ignored) {
        }
    }

    /**
     * The flag is set before the thread starts, so the worker runs at most once per tracker even
     * if starting it fails.
     */
    public final void startWorker() {
        if (this.workerStarted) {
            return;
        }
        this.workerStarted = true;
        try {
            new Thread(new UiTask(6, this)).start();
        } catch (Exception ignored) {
        }
    }

    /**
     * lastFinishTime is stamped on every call so that resumeTrip ignores calls within 500 ms; the
     * finish record is added only for an active trip that has a server id.
     */
    public final void finishTrip() {
        this.lastFinishTime = System.currentTimeMillis();
        if (this.tripActive && this.travelId.length() > 0) {
            this.tripActive = false;
            // The finish record uses the last* address fields, with speeds of -1 and distance 0.
            this.records.add(new StringBuilder("{\"statetype\":\"finish\",\"province\":\"").append(this.lastProvince)
                    .append("\",\"city\":\"").append(this.lastCity).append("\",\"area\":\"").append(this.lastArea).append("\",\"town\":\"")
                    .append(this.lastTown).append("\",\"address\":\"").append(this.lastAddress).append("\",\"lat\":\"").append(this.latitude)
                    .append("\",\"lng\":\"").append(this.longitude).append("\",\"speed\":\"").append(-1).append("\",\"speed_mi\":\"")
                    .append(-1).append("\",\"distance\":\"").append(0).append("\"}").toString());
            // Forced, because a non-forced upload would see tripActive false and stop instead of
            // sending.
            uploadRecords(true);
        }
    }

    public final void ensureGeocoder() {
        if (this.geocoder == null) {
            this.geocoder = new Geocoder(this.context, Locale.getDefault());
        }
    }

    /**
     * Lets startTrip count attempts again after it stopped at 11.
     */
    public final void resetStartAttempts() {
        this.startAttempts = 0;
    }

    public final void resumeTrip() {
        // Ignored within 500 ms of finishTrip or while a trip is active. The activation runs 3 s
        // later and always sets tripActive, even when no finished trip is continued.
        if (System.currentTimeMillis() - this.lastFinishTime.longValue() >= 500L && !this.tripActive) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // A trip finished less than three minutes ago is continued
                    if (TravelTracker.this.travelId.equals("") && System.currentTimeMillis() - TravelTracker.this.finishTime <= 180000L) {
                        TravelTracker tracker = TravelTracker.this;
                        // The "-" marker added when the server finished the trip is removed to
                        // recover the plain id and key.
                        tracker.travelId = tracker.finishedTravelId.replace("-", "");
                        TravelTracker.this.travelKey = TravelTracker.this.finishedTravelKey.replace("-", "");
                    }
                    TravelTracker.this.tripActive = true;
                }
            }, 3000L);
        }
    }

    public final void retryUploadLater() {
        // Cleared first so the in-flight flag does not block the delayed non-forced upload; 5 s
        // later it either sends or, with the trip inactive, ends the upload chain.
        this.uploading = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                TravelTracker.this.uploadRecords(false);
            }
        }, 5000L);
    }

    public final void sendLocationUpdate(boolean force) {
        // Calls within 500 ms of the last accepted one are dropped without counting.
        if (System.currentTimeMillis() - this.lastUploadTime >= 500L) {
            this.lastUploadTime = System.currentTimeMillis();
            int count = this.uploadCount + 1;
            this.uploadCount = count;
            // Unforced updates are sent only every third time
            if (!force) {
                // The counter is shared with forced calls: if accepted calls 1 to 4 are all
                // unforced, calls 1 and 4 send, and a forced call in between shifts which unforced
                // calls pass.
                count--;
                if (count % 3 != 0) {
                    return;
                }
            }
            // BackgroundTask with code 6 does the sending on a new thread.
            new Thread(new BackgroundTask(6, this)).start();
        }
    }

    /**
     * Acts only while the map shows; each widget gets the speed (NaN as 0), the distance and the
     * start time, and a failing widget does not stop the others.
     */
    public final void updateSpeedWidgets(float speed) {
        if (this.showingMap) {
            IndexActivity activity = IndexActivity.instance;
            if (activity != null) {
                ArrayList widgets = activity.widgets;
                if (widgets != null) {
                    for (CarModelWidget widget : (ArrayList<CarModelWidget>) widgets) {
                        try {
                            // The distance goes through an 18-decimal string formatted with
                            // Locale.US, so its decimal point parses back with Float.valueOf
                            // whatever the default locale.
                            widget.updateSpeed(String.valueOf(speed).equals("NaN") ? 0.0f : speed,
                                    Float.valueOf(String.format(Locale.US, "%.18f", Double.valueOf(this.totalDistance))), this.startTime);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the cached weather location and possibly the trip statistics, then registers the
     * GPS listener; without fine location permission it only starts the worker and refreshes the
     * weather location.
     */
    public final void startLocationUpdates() {
        ensureGeocoder();
        String weatherInfo = CacheManager.getString2("LastWeatherLocationInfo");
        // Cached text of 10 characters or less is skipped; a missing field raises JSONException,
        // which is ignored.
        if (weatherInfo.length() > 10) {
            try {
                JSONObject object = new JSONObject(weatherInfo);
                WeatherLocationManager.getInstance().fetchWeather(object.getString("code"), object.getDouble("lat"), object.getDouble("lng"),
                        object.getString("province"), object.getString("city"), object.getString("area"),
                        object.getString("town"), false);
            } catch (JSONException ignored) {
            }
        }
        // Restoring happens only when no distance has been collected yet.
        if (this.totalDistance <= 0.0) {
            String startInfo = CacheManager.getString2("car_start_info");
            if (!startInfo.equals("")) {
                String[] split = startInfo.split(",");
                // elapsed is the time in seconds since the save, taken from nanoTime stamps: a
                // save 90 s ago is restored, one 150 s ago is not.
                double elapsed = nanosToSeconds(System.nanoTime()) - nanosToSeconds(Long.valueOf(split[0]));
                // Restore the running trip only if it was saved shortly before during this boot
                if (nanosToSeconds(System.nanoTime()) >= 60.0 && elapsed > 0.0 && elapsed <= 120.0) {
                    this.startTime = Long.valueOf(split[1]);
                    this.totalDistance = Double.valueOf(split[2]);
                    this.lastMoveTime = System.currentTimeMillis();
                }
            }
        }
        try {
            if (this.locationManager == null) {
                this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            }
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                startWorker();
                Long interval = 1000L;
                float minDistance;
                // Default is 1 s and 1 m. When isUserLoggedIn() and isLightSwitchOn() are false and the map is hidden, it is
                // 30 s and 30 m. A visible map always uses 500 ms and 1 m.
                if (!isUserLoggedIn() && !isLightSwitchOn() && !this.showingMap) {
                    interval = 30000L;
                    minDistance = 30.0f;
                } else {
                    minDistance = 1.0f;
                }
                if (this.showingMap) {
                    interval = 500L;
                    minDistance = 1.0f;
                }
                // Registers on the "gps" provider; onLocationChanged above receives each fix.
                this.locationManager.requestLocationUpdates("gps", interval.longValue(), minDistance, this.locationListener);
            } else {
                startWorker();
                WeatherLocationManager.getInstance().refresh(Boolean.TRUE);
                // The checkSelfPermission result is logged with the message.
                Logger.error("\u65e0\u5b9a\u4f4d\u6743\u9650", "" + androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION"));
            }
        } catch (AbstractMethodError | Exception ignored) {
        }
    }

    /**
     * When isUserLoggedIn() is false, each call counts an attempt, and starting stops after 11 failed attempts
     * until resetStartAttempts.
     */
    public final void startTrip() {
        // Calls while not logged in return after counting; for a logged-in user attempts are not
        // counted, so only tripStarted stops repeats.
        if (!this.tripStarted && this.startAttempts <= 10) {
            if (!isUserLoggedIn()) {
                this.startAttempts++;
                return;
            }
            // The total delay is 1500 to 3499 ms: nextInt(2000), plus 500, plus 1000.
            int delay = new Random().nextInt(2000) + 500;
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TravelTracker tracker = TravelTracker.this;
                    // Checked again because several calls can post runnables before the first one
                    // runs; only the first does the work.
                    if (!tracker.tripStarted) {
                        tracker.reportEnabled = true;
                        tracker.tripStarted = true;
                        tracker.addressWaitCount = 0;
                        if (tracker.travelId.equals("")) {
                            // travel_info holds "id,key,savedAt,startTime,distance" as written
                            // after each successful upload; an id saved at most 3 minutes ago is
                            // reused.
                            String travelInfo = CacheManager.getString2("travel_info");
                            if (travelInfo.length() > 0) {
                                String[] split = travelInfo.split(",");
                                if (split.length > 2) {
                                    Long savedAt = Long.valueOf(split[2]);
                                    if (System.currentTimeMillis() - savedAt <= 180000L) {
                                        TravelTracker.this.travelId = split[0];
                                        TravelTracker.this.travelKey = split[1];
                                    }
                                }
                            }
                        }
                        // Starts the upload chain, which repeats through NextUploadTask or
                        // retryUploadLater while the trip stays active.
                        TravelTracker.this.uploadRecords(false);
                    }
                }
            }, delay + 1000);
        }
    }

    /**
     * Adds a zero-speed point with the last* address at most every 60 s, and only while a trip
     * with a server id is active and the latitude is positive.
     */
    public final void recordStationary() {
        if (!this.fzRequested) {
            fetchFz();
        }
        int idle = System.currentTimeMillis() - this.lastRecordTime.longValue() > 60000L ? 1 : 0;
        if (this.tripActive && !this.travelId.equals("") && idle != 0 && this.latitude > 0.0) {
            this.lastRecordTime = System.currentTimeMillis();
            this.records.add(new StringBuilder("{\"statetype\":\"\",\"province\":\"").append(this.lastProvince)
                    .append("\",\"city\":\"").append(this.lastCity).append("\",\"area\":\"").append(this.lastArea).append("\",\"town\":\"")
                    .append(this.lastTown).append("\",\"address\":\"").append(this.lastAddress).append("\",\"lat\":\"").append(this.latitude)
                    .append("\",\"lng\":\"").append(this.longitude).append("\",\"speed\":\"").append(0).append("\",\"speed_mi\":\"")
                    .append(0).append("\",\"distance\":\"").append(0).append("\"}").toString());
            startTrip();
        }
    }

    /**
     * Sends every non-empty record from sentIndex on as one JSON array. force skips the checks on
     * tripActive and on an upload in flight; a non-forced call on an inactive trip ends the chain
     * by clearing tripStarted and uploading.
     */
    public final void uploadRecords(boolean force) {
        int nextIndex = 0;
        if (!force) {
            if (!this.tripActive) {
                this.tripStarted = false;
                this.uploading = false;
                return;
            }
            if (this.uploading) {
                return;
            }
        }
        this.uploading = true;
        // Drop already uploaded (emptied) records from the head of the list
        if (this.records.size() > 20) {
            // Removes up to 20 emptied records from the head; a non-empty head is not removed, so
            // the loop then just counts to 20, and an exception ends it.
            int checked = 0;
            while (checked < 20) {
                try {
                    if (((String) this.records.get(0)).length() <= 0) {
                        this.records.remove(0);
                        this.sentIndex--;
                    }
                    checked++;
                } catch (Exception e) {
                    break;
                }
            }
        }
        int index = this.sentIndex;
        String json = "";
        String indexes = "";
        // Example: records "", "{a}", "", "{b}" with sentIndex 0 give json "{a},{b}", indexes
        // "1,3" and nextIndex 4.
        for (; index < this.records.size(); index++) {
            String record = (String) this.records.get(index);
            if (record.length() > 0) {
                boolean first = json.equals("");
                json = new StringBuilder(json).append(first ? "" : ",").append(record).toString();
                String separator = ",";
                if (indexes.equals("")) {
                    separator = "";
                }
                indexes = new StringBuilder(indexes).append(separator).append(index).toString();
                nextIndex = index + 1;
            }
        }
        // With nothing to send a retry is still scheduled in 5 s, so the chain keeps polling while
        // the trip is active.
        if (json.length() <= 0) {
            retryUploadLater();
            return;
        }
        // With no trip id yet, sending also requires isUserLoggedIn() to be true.
        if (this.travelId.length() <= 0 && !isUserLoggedIn()) {
            retryUploadLater();
            return;
        }
        HashMap map = new HashMap<>();
        map.put("method", "add.travel.record");
        map.put("travel_id", this.travelId);
        map.put("travel_key", this.travelKey);
        map.put("json", "[" + json + "]");
        AppHelper.addCommonParams(map);
        final String sentIndexes = indexes;
        final int uploadedUpTo = nextIndex;
        ((APIFunction) RxService.createMusicApi(APIFunction.class)).postData(map).compose(ApiConstant.setThread())
                .subscribe(new Observer() {
            @Override
            public final void onNext(Object response) {
                BaseEntity entity = (BaseEntity) response;
                // A positive code confirms the batch: the current address parts are cleared, the
                // id and key from the reply are adopted, the sent entries are blanked and
                // sentIndex moves past them.
                if (entity.getCode() > 0) {
                    TravelTracker tracker = TravelTracker.this;
                    tracker.address = "";
                    tracker.province = "";
                    tracker.city = "";
                    tracker.area = "";
                    tracker.town = "";
                    LinkedTreeMap result = (LinkedTreeMap) entity.getResult();
                    TravelTracker.this.travelId = result.get("travel_id").toString();
                    TravelTracker.this.travelKey = result.get("travel_key").toString();
                    String restype = result.get("restype").toString();
                    if (sentIndexes.length() > 0) {
                        try {
                            String[] split = sentIndexes.split(",");
                            for (int k = 0; k < split.length; k++) {
                                TravelTracker.this.records.set(Integer.valueOf(split[k]), "");
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    TravelTracker.this.sentIndex = uploadedUpTo;
                    // A "finish" reply clears the queue and trip ids, keeps the ids with a "-"
                    // prefix for resumeTrip, and stamps finishTime for its 3-minute window.
                    if (restype.equals("finish")) {
                        TravelTracker.this.sentIndex = 0;
                        TravelTracker.this.records = new ArrayList<>();
                        TravelTracker.this.finishedTravelId = "-" + TravelTracker.this.travelId;
                        TravelTracker.this.finishedTravelKey = "-" + TravelTracker.this.travelKey;
                        TravelTracker.this.travelId = "";
                        TravelTracker.this.travelKey = "";
                        TravelTracker.this.finishTime = System.currentTimeMillis();
                    }
                    // Saved in the order startTrip reads it back: id, key, save time, then start
                    // time and distance.
                    CacheManager.putValue("travel_info",
                            TravelTracker.this.travelId + "," + TravelTracker.this.travelKey + "," + System.currentTimeMillis() + ","
                            + TravelTracker.this.startTime + "," + TravelTracker.this.totalDistance);
                    TravelTracker.this.uploading = false;
                    // The next upload runs through NextUploadTask 8 s later.
                    new Handler().postDelayed(new NextUploadTask(TravelTracker.this), 8000L);
                } else if (entity.getCode() == -1) {
                    // Code -1 shows the server message as a long toast when IndexActivity is open;
                    // this and every other non-positive code retry in 5 s.
                    IndexActivity activity = IndexActivity.instance;
                    if (activity != null) {
                        Toast.makeText(activity, entity.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    TravelTracker.this.retryUploadLater();
                } else {
                    TravelTracker.this.retryUploadLater();
                }
            }

            @Override
            public final void onError(Throwable error) {
                // Network or parse errors also retry in 5 s.
                TravelTracker.this.retryUploadLater();
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Trip recording is an account feature: only a logged-in user (stored user with mu_id above
     * zero) has trips started, reported and uploaded.
     */
    public static boolean isUserLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /**
     * The traffic lights need a fix every second, so with the light switch on the GPS keeps its
     * fast interval even while the map is hidden.
     */
    public static boolean isLightSwitchOn() {
        return CacheManager.getString2("switch_light").equals("1");
    }
}
