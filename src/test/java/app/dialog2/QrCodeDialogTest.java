package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.CacheManager;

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

@RunWith(RobolectricTestRunner.class)
public class QrCodeDialogTest {
    private final MakerServer server = new MakerServer();

    @Before
    public void startServer() throws Exception {
        server.start(0);
        CacheManager.memCache.clear();
        CacheManager.putValue(ApiConstant.SERVER_URL_KEY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        CacheManager.removeValue(ApiConstant.SERVER_URL_KEY);
    }

    @Test
    public void theTravelLogRowOfTheAccountPageShowsItsQrCodeWithTitleAndTip() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.leftPanel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.ll_show_travel_log).performClick();

        QrCodeDialog dialog = settings.getQrDialog();
        assertEquals(View.VISIBLE, dialog.dialogContainer.getVisibility());
        assertEquals("查看行程轨迹", dialog.titleText.getText().toString());
        assertEquals("我的-行程轨迹", ((TextView) dialog.findViewById(R.id.txt_qrcode_tip)).getText().toString());
        ImageView image = dialog.findViewById(R.id.img_qrcode);
        assertEquals(R.drawable.img_travel, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
