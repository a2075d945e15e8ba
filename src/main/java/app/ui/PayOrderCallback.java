/*
 * Handles the create-order reply. On a positive code it swaps the plan list for the QR panel,
 * stores the order number on the dialog and shows the amount and payment type. It then renders
 * pay_url as a QR bitmap and schedules a silent status check 10 seconds later; otherwise it shows
 * the server message. The result is read as a map, and the keys orderno, paymoney, pay_url,
 * message and paytype must all be present, since toString is called on each value.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.uid.R;

import app.core.CodeEncoder;
import app.core.DialogHelper;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class PayOrderCallback implements Observer {

    public final PayDialogView payView;

    @Override
    public final void onNext(Object o) {
        BaseEntity entity = (BaseEntity) o;
        DialogHelper.dismissProgress();
        if (entity.getCode() > 0) {
            // 8 and 0 are View.GONE and View.VISIBLE. hidePayPanel relies on ll_paylist being GONE
            // to know the QR panel is showing.
            payView.findViewById(R.id.ll_paylist).setVisibility(8);
            payView.findViewById(R.id.ll_payqrcode).setVisibility(0);
            ImageView qrImage = (ImageView) payView.findViewById(R.id.img_qrcode);
            TextView moneyText = (TextView) payView.findViewById(R.id.txt_paymoney);
            TextView tipText = (TextView) payView.findViewById(R.id.txt_qrcode_tip);
            LinkedTreeMap result = (LinkedTreeMap) entity.getResult();
            // orderNo must be set before the delayed recheck, because checkPayStatus returns at
            // once while it is empty.
            payView.orderNo = result.get("orderno").toString();
            String payMoney = result.get("paymoney").toString();
            String payUrl = result.get("pay_url").toString();
            result.get("message").toString();
            String payType = result.get("paytype").toString();
            StringBuilder builder = new StringBuilder("订单号：");
            builder.append(payView.orderNo);
            builder.append("  金额：￥");
            builder.append(payMoney);
            moneyText.setText(builder.toString());
            tipText.setText(payType);
            CodeEncoder encoder = new CodeEncoder();

            Bitmap bitmap;
            try {
                BitMatrix matrix = encoder.createEncoder(payUrl, BarcodeFormat.QR_CODE);
                // The pixel buffer is row-major, so pixel (x, y) sits at y * width + x.
                int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];

                // black for set modules, white otherwise
                for (int y = 0; y < matrix.getHeight(); ++y) {
                    int offset = y * matrix.getWidth();

                    for (int x = 0; x < matrix.getWidth(); ++x) {
                        int color;
                        if (matrix.get(x, y)) {
                            // MEASURED_STATE_MASK equals 0xFF000000, opaque black; -1 below is
                            // 0xFFFFFFFF, opaque white.
                            color = ViewCompat.MEASURED_STATE_MASK;
                        } else {
                            color = -1;
                        }

                        pixels[offset + x] = color;
                    }
                }

                bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
                // The stride equals the matrix width, which matches the row-major layout of the
                // pixel array.
                bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
                qrImage.setImageBitmap(bitmap);
            } catch (WriterException e) {

                // If encoding fails the image keeps its previous content, but the recheck below is
                // still scheduled.
                e.printStackTrace();
            }


            (new Handler()).postDelayed(new PayRecheckTask(this), 10000L);
        } else {
            DialogHelper.showAlert(payView.activity, "提示", entity.getMessage(), null);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {

    }

    @Override
    public final void onError(Throwable error) {
        // Only dismisses the progress dialog. No alert is shown and the plan list stays visible.
        DialogHelper.dismissProgress();
    }

    public PayOrderCallback(PayDialogView payView) {
        this.payView = payView;

    }

    @Override
    public final void onComplete() {

    }
}
