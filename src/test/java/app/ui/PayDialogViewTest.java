package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import app.core.CacheManager;
import app.home.AppListFragmentTest;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.stubs.MakerServer;
import com.calnotor.auto.uid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The pay panel's "already paid" check: the stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogViewTest {
    private final MakerServer server = new MakerServer();

    @Before
    public void startServer() throws Exception {
        server.start(0);
        CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thePayCheckAnswersUnpaid() throws Exception {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        // As the account page's pay button opens it.
        activity.payDialogView = new PayDialogView(activity);
        activity.rootLayout.addView(activity.payDialogView);
        activity.payDialogView.initViews();
        // The order an order reply would have opened.
        activity.payDialogView.orderNo = "M20240101";
        activity.payDialogView.findViewById(R.id.btn_paysuccess).performClick();

        AppListFragmentTest.waitUntil(() -> !server.getRequests("check.ispay").isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("未支付", shadowOf(alert).getMessage().toString());
        assertEquals("M20240101", server.getRequests("check.ispay").get(0).get("orderno"));
        assertEquals("M20240101", activity.payDialogView.orderNo);
    }
}
