package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VirtualDisplayActivityTest {

    @Test
    public void itAsksToCaptureTheScreenAndClosesWhenRefused() {
        VirtualDisplayActivity activity = Robolectric.buildActivity(VirtualDisplayActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.projectionManager.createScreenCaptureIntent().getComponent(), request.intent.getComponent());

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());

        assertTrue(activity.isFinishing());
        assertNull(activity.virtualDisplay);
    }
}
