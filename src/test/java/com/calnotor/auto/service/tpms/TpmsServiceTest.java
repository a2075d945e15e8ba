package com.calnotor.auto.service.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.sgm.IVehicleManager;

import app.core.CacheManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.stubs.car.ShadowCarSensorManager;
import com.calnotor.auto.widget.TirePressWidget;
import com.calnotor.auto.widget.TirePressWidgetTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class TpmsServiceTest {

    @After
    public void noSavedSettings() {
        CacheManager.memCache.clear();
    }

    /** A sensor frame: 55 AA len idx pressure temperature status checksum (XOR of the first 7). */
    private static byte[] frame(int index, int rawPressure, int rawTemperature) {
        byte[] f = {0x55, (byte) 0xAA, 8, (byte) index, (byte) rawPressure, (byte) rawTemperature, 0, 0};
        int x = 0;
        for (int i = 0; i < 7; i++) {
            x ^= f[i] & 0xFF;
        }
        f[7] = (byte) x;
        return f;
    }

    private static List<Intent> tpmsBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> out = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("ACTION_TPMS_DATA".equals(intent.getAction())) {
                out.add(intent);
            }
        }
        return out;
    }

    @Test
    public void framesFromTheSerialSensorBecomeOneTpmsBroadcastPerTyre() {
        TpmsService service = Robolectric.buildService(TpmsService.class).create().get();

        // The serial reader hands each chunk it read to the service's listener.
        for (int i = 0; i < 4; i++) {
            service.serialListener.onNewData(frame(i, 70 + i, 75 + i));
        }

        List<Intent> sent = tpmsBroadcasts();
        assertEquals(4, sent.size());
        String[] positions = {"FL", "FR", "BL", "BR"};
        for (int i = 0; i < 4; i++) {
            Intent intent = sent.get(i);
            assertEquals(positions[i], intent.getStringExtra("position"));
            // raw × 3.44 kPa, raw − 50 °C
            assertEquals(String.valueOf((int) ((70 + i) * 3.44f)), intent.getStringExtra("pressure"));
            assertEquals(String.valueOf(25 + i), intent.getStringExtra("temperature"));
            assertEquals("USB", intent.getStringExtra("protocol"));
        }
    }

    @Test
    public void noiseIsSkippedSplitFramesAreJoinedAndBadChecksumsDropped() {
        TpmsService service = Robolectric.buildService(TpmsService.class).create().get();
        byte[] good = frame(3, 67, 80);
        byte[] bad = frame(0, 67, 80);
        bad[7] ^= 0x01;

        // Junk, then the first half of a frame; the rest arrives in the next chunk with a bad frame.
        byte[] first = {0x12, 0x34, good[0], good[1], good[2]};
        byte[] second = new byte[5 + bad.length];
        System.arraycopy(good, 3, second, 0, 5);
        System.arraycopy(bad, 0, second, 5, bad.length);
        service.serialListener.onNewData(first);
        service.serialListener.onNewData(second);

        List<Intent> sent = tpmsBroadcasts();
        assertEquals(1, sent.size());
        assertEquals("BR", sent.get(0).getStringExtra("position"));
        assertEquals("230", sent.get(0).getStringExtra("pressure"));
        assertEquals("30", sent.get(0).getStringExtra("temperature"));
    }

    @Test
    public void theOushangCarsTyreReadingsReachTheTyreCard() throws Exception {
        // The head unit's car app, installed with the system image, whose code carries the car API.
        AppListFragmentTest.install("com.ecarx.xui");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ecarx.xui")
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        TirePressWidget card = TirePressWidgetTest.tyreCard();
        OushangCarService service = Robolectric.buildService(OushangCarService.class).create().get();
        AppListFragmentTest.waitUntil(() -> service.connected);

        ShadowCarSensorManager.setTire(ShadowCarSensorManager.WHEEL_LEFT_FRONT, 235.5f, 28f);
        ShadowCarSensorManager.setTire(ShadowCarSensorManager.WHEEL_RIGHT_REAR, 250f, 30f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.ecarx.xui", service.currentPackage);
        assertEquals("235", card.frontLeftPressure.getText().toString());
        assertEquals("28°C", card.frontLeftLabel.getText().toString());
        assertEquals("250", card.rearRightPressure.getText().toString());
        assertEquals("30°C", card.rearRightLabel.getText().toString());
        service.disconnectCarServices();
    }

    @Test
    public void aCarAppInstalledByTheUserHasNoCodeRunInTheService() throws Exception {
        AppListFragmentTest.install("com.ecarx.xui");
        OushangCarService service = Robolectric.buildService(OushangCarService.class).create().get();

        service.connectCarServices();

        assertFalse(service.connected);
    }

    @Test
    public void routeBReadsTheTyresFromTheVehicleServiceOntoTheTyreCard() throws Exception {
        IVehicleManager.Stub vehicle = new IVehicleManager.Stub();
        ShadowServiceManager.addBinderService("vehicle", IVehicleManager.class, vehicle);
        vehicle.setSignal("TireLFPrs", 240, 0f);
        vehicle.setSignal("TireRRPrs", 0, 252.5f);
        TirePressWidget card = TirePressWidgetTest.tyreCard();

        // 别克昂科旗 as the tyre protocol: the float button service starts Route B.
        CacheManager.putValue("tire_xieyi", "bkakq");
        Robolectric.buildService(FloatButtonService.class).create();
        AppListFragmentTest.waitUntil(() -> card.rearRightPressure.getText().toString().equals("253"));
        assertEquals("240", card.frontLeftPressure.getText().toString());

        // A change reaches the card too.
        vehicle.setSignal("TireLRPrs", 231, 0f);
        AppListFragmentTest.waitUntil(() -> card.rearLeftPressure.getText().toString().equals("231"));
    }
}
