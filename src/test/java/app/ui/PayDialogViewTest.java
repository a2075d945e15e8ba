package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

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

/** The pay panel's order and its "already paid" check: the stand-in answers unpaid. */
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
    public void theOrderIsMadeAndItsPayCheckAnswersUnpaid() throws Exception {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        // As the account page's pay button opens it.
        activity.payDialogView = new PayDialogView(activity);
        activity.rootLayout.addView(activity.payDialogView);
        activity.payDialogView.initViews();
        AppListFragmentTest.waitUntil(() -> activity.payDialogView.listGrid.getChildCount() == 2);

        // 立即支付 for the first plan: the order's number and price show beside its QR code.
        activity.payDialogView.payButton.performClick();
        AppListFragmentTest.waitUntil(() -> !activity.payDialogView.orderNo.isEmpty());
        String orderNo = activity.payDialogView.orderNo;
        assertEquals("1", server.getRequests("create.order").get(0).get("mv_id"));
        assertEquals("订单号：" + orderNo + "  金额：￥30.00",
                ((TextView) activity.payDialogView.findViewById(R.id.txt_paymoney)).getText().toString());
        assertEquals(View.VISIBLE, activity.payDialogView.findViewById(R.id.ll_payqrcode).getVisibility());

        // 已支付
        activity.payDialogView.findViewById(R.id.btn_paysuccess).performClick();
        AppListFragmentTest.waitUntil(() -> !server.getRequests("check.ispay").isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("未支付", shadowOf(alert).getMessage().toString());
        assertEquals(orderNo, server.getRequests("check.ispay").get(0).get("orderno"));
        assertEquals(orderNo, activity.payDialogView.orderNo);
    }
}
