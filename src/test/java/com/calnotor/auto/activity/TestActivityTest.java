package com.calnotor.auto.activity;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void theTestScreenOpensFromItsManifestEntry() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
