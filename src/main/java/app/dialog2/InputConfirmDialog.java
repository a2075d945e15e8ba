/*
 * An in-layout text-input dialog. show is the plain entry: input required, one line, no style.
 * showWithOptions inflates the layout once, sets the field's lines and input type, and fills
 * title, text and hint. It then wires cancel and an InputValidateClickListener that gets required,
 * hint and style, shows the view, and asks for the soft keyboard after 300 ms. The callback is
 * kept on the dialog and replaced on every call.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.calnotor.auto.uid.R;

import java.util.Timer;
import java.util.TimerTask;

public final class InputConfirmDialog extends RelativeLayout {
    public InputCallback callback;
    public Boolean inflated;
    public Activity activity;
    public EditText input;
    public static final int DEFAULT_FLAG = 0;

    public InputConfirmDialog(Context context) {
        super(context, null);
        this.inflated = false;
        // The context must be an Activity; the cast throws otherwise.
        this.activity = (Activity) context;
    }

    public final void show(String title, String message, String hint, InputCallback callback) {
        showWithOptions(title, message, hint, callback, true, 1, "");
    }

    public final void showWithOptions(String title, String message, String hint, InputCallback callback, boolean required, int lines, String style) {
        final Button confirmBtn;
        Button cancelBtn;
        final EditText et;
        final TextView titleText;
        // Inflate only once; later calls reuse the views and just reset their content.
        if (!this.inflated) {
            this.inflated = true;
            addView(LayoutInflater.from(this.activity).inflate(R.layout.dialog_input_confirm, this, false));
            setVisibility(8);
        }
        titleText = (TextView) findViewById(R.id.popup_title);
        et = (EditText) findViewById(R.id.popup_message);
        this.input = et;
        // Reset to single-line plain text first so line settings from an earlier call do not carry
        // over.
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        this.input.setLines(1);
        this.input.setMaxLines(1);
        // "twoline" only sets two visible lines without the multi-line input flag, and any lines
        // value above 1 then overrides it.
        if (style.equals("twoline")) {
            this.input.setLines(2);
            this.input.setMaxLines(2);
        }
        if (lines > 1) {
            this.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            this.input.setLines(lines);
            this.input.setMaxLines(lines);
            this.input.setVerticalScrollBarEnabled(true);
            this.input.setGravity(Gravity.TOP);
        }
        cancelBtn = (MaterialButton) findViewById(R.id.btn_cancel);
        confirmBtn = (MaterialButton) findViewById(R.id.btn_confirm);
        titleText.setText(title);
        this.input.setText(message);
        this.input.setHint(hint);
        this.callback = callback;
        cancelBtn.setOnClickListener(new ViewClickListener(1, this));
        confirmBtn.setOnClickListener(new InputValidateClickListener(this, required, hint, style));
        setVisibility(0);
        this.input.setFocusable(true);
        this.input.setFocusableInTouchMode(true);
        this.input.requestFocus();
        // A new Timer per call; the task cancels it after running, so its thread ends after the
        // one keyboard request.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                timer.cancel();
                ((InputMethodManager) InputConfirmDialog.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(InputConfirmDialog.this.input, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    public interface InputCallback {
        void onInputConfirmed(String text, boolean shouldSave);
    }

    public final void setOnSelect(InputCallback callback) {
        this.callback = callback;
    }
}
