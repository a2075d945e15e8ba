package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;


import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.uid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

/** The VIP gate (isVip) on a member feature: 悬浮歌词 on the second display. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void aNonVipUserSeesTheVipGateOnDashboardLyrics() {
        ShadowDisplayManager.addDisplay("w800dp-h480dp");
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The 组件设置 tab 悬浮歌词 (selectMenuRow(3) first opens 音乐设置, which does not inflate yet).
        activity.showWidgetSettingsPage("悬浮歌词");
        shadowOf(Looper.getMainLooper()).idle();

        CompoundButton dashboard = activity.findViewById(R.id.switch_lrc_dashboard);
        dashboard.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserSession.isVip());
        assertEquals("该功能需开通会员服务", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isChecked());
        assertEquals("", CacheManager.getValue("switch_lrc_dashboard", ""));
    }
}
