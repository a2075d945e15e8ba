package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.AboutBinding;
import app.core.CacheManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.utils.DialogHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 关于我们: the update check against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private final MakerServer server = new MakerServer();
    private SetActivity activity;

    @Before
    public void openAboutPage() throws Exception {
        server.start(0);
        CacheManager.clearCache();
        CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
        DialogHelper.showing = false;
        activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.selectMenuRow(6);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void updateCheckReportsTheStandInsVersion() throws InterruptedException {
        server.setVersion("9.9.9", "修复若干问题", new byte[]{1, 2, 3});
        activity.findViewById(R.id.btn_check).performClick();

        AppListFragmentTest.waitUntil(() -> DialogHelper.dialog != null && DialogHelper.dialog.isShowing());
        String texts = texts(DialogHelper.dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("发现新版本 V9.9.9"));
        assertTrue(texts, texts.contains("修复若干问题"));
        assertEquals(1, server.getRequests("get.version").size());
    }

    @Test
    public void noNewerVersionIsReportedAsUpToDate() throws InterruptedException {
        server.setVersion("1.0", "", new byte[]{1});
        activity.findViewById(R.id.btn_check).performClick();

        AppListFragmentTest.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本 V1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        assertTrue(DialogHelper.compareVersions("1.10", "1.9") > 0);
        assertEquals(0, DialogHelper.compareVersions("1.0", "1"));
        assertTrue(DialogHelper.compareVersions("", "1.0") < 0);
    }

    /** The extended rows also need a member account: a non-member sees only the dev-mode rows. */
    @Test
    public void tenTapsOnTheHeaderShowTheDevRowsButNotTheMemberOnes() {
        AboutBinding page = (AboutBinding) activity.aboutFragment.binding;
        assertEquals(View.GONE, page.llImagePath.getVisibility());
        for (int i = 0; i < 10; i++) {
            page.userHeader.performClick();
        }
        assertEquals("1", CacheManager.getString2("dev_mode"));
        assertEquals("开发模式已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.llImagePath.getVisibility());
        assertEquals(View.GONE, page.llShowRam.getVisibility());

        page.switchImagePath.performClick();
        assertEquals("1", CacheManager.getString2("use_sdcard"));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
