package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.os.Looper;

import app.databinding.AccountBinding;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.stubs.MakerServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeocodeTaskTest {
    private final MakerServer server = new MakerServer();

    @Before
    public void startServer() throws Exception {
        server.start(0);
        CacheManager.memCache.clear();
        TravelTracker.instance = null;
        CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.clear();
        TravelTracker.instance = null;
        TravelTracker.fzEnabled = false;
        TravelTracker.regeoEnabled = false;
        CacheManager.removeValue(ApiConstant.SERVER_URL_KEY);
    }

    /** An earlier trip left a point without place names on the server. */
    private void recordPointWithoutNames() throws Exception {
        String form = "method=add.travel.record&json=" + URLEncoder.encode(
                "[{\"statetype\":\"\",\"lat\":\"39.9087\",\"lng\":\"116.3975\",\"speed\":\"0\"}]", "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "api/action").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void tenTapsOnTheAvatarGeocodeTheServersUnnamedPointsAndSendTheirNamesBack() throws Exception {
        recordPointWithoutNames();
        assertEquals(1, server.getPendingPoints().size());
        // A logged-in user whose account the server marks for place lookup (fz, useAmapRegeo).
        UserInfo user = new UserInfo();
        user.mu_id = 7;
        user.fz = "1";
        user.useAmapRegeo = "1";
        UserInfo.setUserInfo(user);
        CacheManager.putValue("userinfo", new com.google.gson.Gson().toJson(user));
        CacheManager.putValue("login_user_token", "unknown-here");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountBinding page = (AccountBinding) settings.accountFragment.binding;

        for (int i = 0; i < 10; i++) {
            page.userHeader.performClick();
        }
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("北京市");
        place.setLocality("北京市");
        place.setSubLocality("东城区");
        place.setThoroughfare("东长安街");
        place.setFeatureName("天安门");
        shadowOf(TravelTracker.instance.fzGeocoder).setFromLocation(Arrays.asList(place));
        AppListFragmentTest.waitUntil(() -> server.getNamedPoints().size() == 1);

        Map<String, String> named = server.getNamedPoints().get(0);
        assertEquals("北京市", named.get("mll_city"));
        assertEquals("东城区", named.get("mll_area"));
        assertEquals("东长安街", named.get("mll_town"));
        assertEquals("天安门", named.get("mll_address"));
        assertEquals(0, server.getPendingPoints().size());
        assertEquals(1, server.getRequests("get.fz").size());
    }
}
