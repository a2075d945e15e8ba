package app.core;

import android.location.Address;

import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.RxService;
import com.calnotor.auto.model.latlng;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Fills in province, city, area, town and address for each point that has neither, then uploads
 * the whole list in one request. getFromLocation blocks, so this runs on a worker thread.
 */
public final class GeocodeTask implements Runnable {
    public final TravelTracker owner;
    public final List latLngs;

    @Override
    public final void run() {
        TravelTracker owner = this.owner;
        List latLngs = this.latLngs;

        // A failing point never stops the loop. Its exception is swallowed and it keeps its old
        // fields, including the NullPointerException from a null address or city.
        for(int i = 0; i < latLngs.size(); ++i) {
            try {
                List addresses;
                String province;
                String city;
                String area;
                String town;
                String address;
                address = "";
                // Only entries without a resolved address or city are geocoded
                if (((latlng)latLngs.get(i)).getMll_address().length() <= 0 && ((latlng)latLngs.get(i)).getMll_city().length() <= 0) {
                    // pos[0] is latitude and pos[1] is longitude, matching the range check and the
                    // getFromLocation arguments.
                    double[] pos = ViewBinder.convertCoordinates(Double.valueOf(((latlng)latLngs.get(i)).getMll_lat()), Double.valueOf(((latlng)latLngs.get(i)).getMll_lng()));
                    // getFromLocation rejects values outside these ranges, so such points are
                    // skipped and left unresolved.
                    if (pos[0] >= -90.0D && pos[0] <= 90.0D && pos[1] >= -180.0D && pos[1] <= 180.0D) {
                        // Only the first match is requested and used.
                        addresses = (List)owner.fzGeocoder.getFromLocation(pos[0], pos[1], 1);
                        if (addresses != null && addresses.size() > 0) {
                            try {
                                if (((Address)addresses.get(0)).getAdminArea() != null) {
                                    province = ((Address)addresses.get(0)).getAdminArea();
                                } else {
                                    province = "";
                                }

                                if (((Address)addresses.get(0)).getLocality() != null) {
                                    city = ((Address)addresses.get(0)).getLocality();
                                } else {
                                    city = "";
                                }

                                if (((Address)addresses.get(0)).getSubLocality() != null) {
                                    area = ((Address)addresses.get(0)).getSubLocality();
                                } else {
                                    area = "";
                                }

                                if (((Address)addresses.get(0)).getThoroughfare() != null) {
                                    town = ((Address)addresses.get(0)).getThoroughfare();
                                } else {
                                    town = "";
                                }

                                if (((Address)addresses.get(0)).getFeatureName() != null) {
                                    address = ((Address)addresses.get(0)).getFeatureName();
                                }

                                // The feature name may be missing or the literal text "null". In
                                // that case the first full address line is used instead.
                                if (address == null || address.equals("") || address.equals("null")) {
                                    try {
                                        address = ((Address)addresses.get(0)).getAddressLine(0);
                                    } catch (Exception ignored) {
                                    }
                                }

                                String adds_real = TravelTracker.removeFields(province, city, area, town, address);
                                // If the cleaned result is empty, the second address line is
                                // tried. A failure there keeps the empty result, stored as "".
                                if (adds_real == null || adds_real.equals("") || adds_real.equals("null")) {
                                    try {
                                        adds_real = ((Address)addresses.get(0)).getAddressLine(1);
                                        adds_real = TravelTracker.removeFields(province, city, area, town, adds_real);
                                    } catch (Exception ignored) {
                                    }
                                }

                                ((latlng)latLngs.get(i)).setMll_province(province == null ? "" : province);
                                ((latlng)latLngs.get(i)).setMll_city(city == null ? "" : city);
                                ((latlng)latLngs.get(i)).setMll_area(area == null ? "" : area);
                                ((latlng)latLngs.get(i)).setMll_town(town == null ? "" : town);
                                ((latlng)latLngs.get(i)).setMll_address(adds_real == null ? "" : adds_real);
                            } catch (IllegalArgumentException | NullPointerException ignored) {
                            }
                            continue;
                        }
                    }
                }
            } catch (IllegalArgumentException | IOException | NullPointerException ignored) {
            }
        }

        // The list is uploaded even if no point was resolved, and it includes points resolved in
        // earlier passes. Only an empty list skips the upload and just refreshes the UI.
        if (latLngs.size() > 0) {
            String json = CacheManager.toJsonString(latLngs);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "set.fz");
            params.put("json", json);
            AppHelper.addCommonParams(params);

            // On error, ResultObserver starts another full pass with this same list, with no count
            // of attempts. Points resolved before the failure keep their fields and are not
            // geocoded again.
            RxService.createMusicApi(APIFunction.class, true)
                    .postData(params)
                    .compose(ApiConstant.setThread())
                    .subscribe(new ResultObserver(owner, latLngs));
        } else {
            owner.refreshUi();
        }

    }

    public GeocodeTask(TravelTracker owner, List latLngs) {
        this.owner = owner;
        this.latLngs = latLngs;
    }
}
