/*
 * Shows a privacy agreement panel whose text is rendered from HTML held in AppHelper, with agree
 * and reject buttons. The constructor inflates the layout once; each call to show makes the panel
 * visible, fills in the text and attaches the button listeners.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppHelper;
import app.ui2.AgreementClickListener;

import com.calnotor.auto.uid.R;

/**
 * 隐私协议同意对话框
 * <p>
 * 此类用于显示隐私协议内容，并提供同意与不同意按钮
 * </p>
 */
public final class PrivacyAgreementDialog extends RelativeLayout {

    public interface OnPrivacyAgreeListener {
    }

    public static final int defaultFlag = 0;//默认标志常量
    public TextView rightsText;
    public OnPrivacyAgreeListener listener;//隐私协议对话框监听器
    public RelativeLayout privacyLayout;

    /**
     * 构造函数。
     *
     * @param context 上下文
     */
    public PrivacyAgreementDialog(Context context) {
        super(context, null);
        final Activity activity = (Activity) context;
        addView(LayoutInflater.from(context).inflate(R.layout.dialog_xieyi, this, false));
        privacyLayout = findViewById(R.id.rl_yinsizc);
    }

    /**
     * 显示隐私协议对话框。
     */
    public void show() {
        // privacyLayout and mainContainer are looked up by the same id, so both visibility calls
        // apply to the view found under that id.
        privacyLayout.setVisibility(VISIBLE);
        rightsText = findViewById(R.id.txt_quanyi);
        final RelativeLayout mainContainer = findViewById(R.id.rl_yinsizc);
        final LinearLayout agreeBtn = findViewById(R.id.btn_agree_xieyi);
        final LinearLayout rejectBtn = findViewById(R.id.btn_no_agree_xieyi);
        // Html.fromHtml turns the markup into styled text for the TextView.
        rightsText.setText(Html.fromHtml(AppHelper.privacyHtml));
        mainContainer.setVisibility(VISIBLE);

        // Listeners are replaced on every show, so each button keeps only one handler; the agree
        // handler also receives the container.
        rejectBtn.setOnClickListener(new DialogClickListener2(2, this));

        agreeBtn.setOnClickListener(new AgreementClickListener(this, mainContainer));

    }

    /**
     * 设置隐私协议对话框监听器。
     *
     * @param listener 监听器
     */
    public void setOnChooseLis(OnPrivacyAgreeListener listener) {
        this.listener = listener;
    }

}
