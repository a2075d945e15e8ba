package com.calnotor.auto.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.DisplayMetrics;

import app.core.DensityScaler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsAsTheManifestsApplicationAndScalesToTheChosenDpi() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertEquals("com.calnotor.auto.uid", App.getInstance().tag);

        // The "dpi" setting: 320 dpi draws at twice the 160 dpi base size.
        DensityScaler.getInstance().adaptApplication(app, 320);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(2.0f, metrics.density, 0.001f);
        assertEquals(320, metrics.densityDpi);
    }
}
