/*
 * Activation screen built in code: a title, a single-line field for the code and a button.
 * Pressing the button trims the typed code and refuses it with a toast when it is empty. Otherwise
 * it shows a progress dialog and posts the code with method check.valid.code and the app's common
 * parameters through RxService, and ValidCodeCallback receives the answer.
 */
package com.calnotor.auto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.auto.http.APIFunction;
import com.calnotor.auto.http.ApiConstant;
import com.calnotor.auto.http.RxService;

import java.util.HashMap;

import app.callbacks.ValidCodeCallback;
import app.core.AppHelper;
import app.core.DialogHelper;

public class ValidActivity extends Activity {
    public ValidActivity previousActivity;
    /** Where the activation code is typed. */
    public EditText codeInput;

    public void onClick(View view) {
        // After trim(), a code of only spaces counts as empty and is refused before any request is
        // made.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入激活码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog goes up before the request is built, so it covers the whole wait for the
        // server.
        DialogHelper.getProgressDialog(this, "验证中...", null).show();
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "check.valid.code");
        params.put("code", code);
        AppHelper.addCommonParams(params);
        // The server decides; ValidCodeCallback stores the code and opens the home screen only
        // when it is accepted, and shows the server's message otherwise.
        RxService.createApi(APIFunction.class)
                .postData(params)
                .compose(ApiConstant.setThread())
                .subscribe(new ValidCodeCallback(this, code));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("请输入激活码");
        title.setTextSize(22.0f);
        codeInput = new EditText(this);
        codeInput.setHint("激活码");
        codeInput.setSingleLine(true);
        Button button = new Button(this);
        button.setText("激活");
        // The button passes itself to onClick(View) above, which does not read its argument.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValidActivity.this.onClick(v);
            }
        });
        root.addView(title);
        // A LayoutParams width is in pixels, so the field is 600 px wide on any screen; its height
        // wraps the text.
        root.addView(codeInput, new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(button);
        setContentView(root);
    }
}
