package inflater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomViewFactoryTest {

    @Test
    public void aDayNightSwitchTintsTheInflatedHomeViewsAgain() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ImageView cover = activity.findViewById(R.id.img_main_two_cover);
        boolean registered = false;
        for (Object target : TintManager.getInstance().tintedViews) {
            registered |= ((TintManager.TintTarget) target).view.get() == cover;
        }
        assertTrue(registered);

        cover.setImageDrawable(null);
        IndexActivity.setCarMode(true);

        assertTrue(App.isSyncing);
        assertEquals(R.mipmap.img_defalut_music_cd, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }
}
