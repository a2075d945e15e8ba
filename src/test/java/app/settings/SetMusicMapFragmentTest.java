package app.settings;

import static org.junit.Assert.assertNotNull;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.uid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetMusicMapFragmentTest {

    @Test
    public void theWidgetSettingsMenuOpensTheMusicAndMapPageWithItsHomeWidgetCard() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.c(3);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.main_small_widget));
    }
}
