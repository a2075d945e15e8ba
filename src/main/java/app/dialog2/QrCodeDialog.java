/*
 * An in-layout panel that shows a title, a tip and a QR image. showQrCode inflates the layout and
 * binds the title, back icon and container only on first use. On every call it sets the texts,
 * marks the overlay shown, and picks the image from qrUrl: a value containing "http" is loaded
 * with Glide, while "travel" and "xcx" use bundled drawables.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AutoNaviHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.calnotor.auto.uid.R;

public final class QrCodeDialog extends RelativeLayout {
    public Activity activity;
    public Boolean inflated;
    public View dialogView;
    public TextView titleText;
    public LinearLayout dialogContainer;
    public ImageView backIcon;
    public static final int DEFAULT_FLAG = 0;

    public QrCodeDialog(Context context) {
        super(context, null);
        this.inflated = false;
        this.activity = (Activity) context;
    }

    /**
     * qrUrl must not be null; if it matches none of the cases, the image view keeps what it showed
     * before.
     */
    public final void showQrCode(String title, String message, String qrUrl) {
        View child;
        if (!this.inflated) {
            this.inflated = true;
            child = LayoutInflater.from(activity).inflate(R.layout.dialog_qrcode, this, false);
            this.dialogView = child;
            addView(child);
            this.dialogContainer = (LinearLayout) findViewById(R.id.dialog_app);
            child = findViewById(R.id.icon_back);
            backIcon = (ImageView) child;
            child = findViewById(R.id.txt_dialog_title);
            titleText = (TextView) child;
            // Listeners are set once because the bound views persist across calls.
            backIcon.setOnClickListener(new ClickHandler(2, this));
            dialogContainer.setOnClickListener(new IndexedClickListener(2, this));
        }
        titleText.setText(title);
        AutoNaviHelper.onOverlayShown();
        dialogContainer.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_qrcode_tip)).setText(message);
        ImageView imageView = (ImageView) findViewById(R.id.img_qrcode);
        // "http" may appear anywhere, so an "https" URL also loads through Glide.
        if (qrUrl.indexOf("http") > -1) {
            Activity act = activity;
            // Glide ties the request to the activity's lifecycle, dontAnimate drops the fade-in,
            // and DiskCacheStrategy.ALL caches both the source and the decoded image on disk.
            Glide.with(act).load(qrUrl)
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else if (qrUrl.equals("travel")) {
            imageView.setImageResource(R.drawable.img_travel);
        } else if (qrUrl.equals("xcx")) {
            imageView.setImageResource(R.drawable.img_xcx);
        }
    }

    public interface PayResultListener {
    }

    public final void setOnPayResult(PayResultListener listener) {
    }
}
