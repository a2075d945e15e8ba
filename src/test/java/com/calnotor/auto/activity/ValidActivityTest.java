package com.calnotor.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.Button;

import app.core.CacheManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The activation-code gate: a licence check the stand-in always refuses. */
@RunWith(RobolectricTestRunner.class)
public class ValidActivityTest {
    private final MakerServer server = new MakerServer();
    private ValidActivity activity;

    @Before
    public void open() throws Exception {
        server.start(0);
        CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
        activity = Robolectric.buildActivity(ValidActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Button activateButton() {
        ViewGroup root = (ViewGroup) activity.codeInput.getParent();
        return (Button) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void aCodeIsRefusedAndTheHomeScreenIsNotStarted() throws Exception {
        activity.codeInput.setText("ABCD-1234");
        activateButton().performClick();

        AppListFragmentTest.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("激活码无效", shadowOf(alert).getMessage().toString());
        assertEquals("ABCD-1234", server.getRequests("check.valid.code").get(0).get("code"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", CacheManager.getString2("check_valid_code"));
    }

    @Test
    public void anEmptyCodeIsNotSent() {
        activateButton().performClick();

        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequests().size());
    }
}
