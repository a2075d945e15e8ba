/*
 * An in-layout dialog that edits a main and a secondary color. show inflates the layout once,
 * fills both fields, wires cancel and a ColorConfirmListener to confirm, makes the view visible
 * and focuses the main field. A reused Timer then raises the soft keyboard after 300 ms through
 * ShowKeyboardTask. Detaching from the window cancels that timer.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.calnotor.auto.uid.R;

import java.util.Timer;

public final class ColorInputDialog extends RelativeLayout {
    /**
     * Guards the one-time inflation so repeated show calls reuse the same child views.
     */
    public Boolean inflated;
    public EditText mainColorInput;
    public EditText subColorInput;
    /**
     * Cast from the constructor's context, so that context must be an Activity or construction
     * throws ClassCastException.
     */
    public Activity activity;
    /**
     * Read by ColorConfirmListener on confirm; replaced on each show or setOnSelect call.
     */
    public ColorCallback callback;
    public static final int DEFAULT_FLAG = 0;
    private Timer keyboardTimer;

    public interface ColorCallback {
        void onColorsChosen(String mainColor, String subColor, boolean shouldSave);
    }

    public ColorInputDialog(Context context) {
        super(context, null);
        this.inflated = false;
        this.activity = (Activity) context;
    }

    public final void show(String mainColor, String subColor, ColorCallback callback) {
        if (!this.inflated) {
            this.inflated = true;
            // Inflated with attachToRoot false and then added by hand, kept GONE until filled
            // below.
            addView(LayoutInflater.from(this.activity).inflate(R.layout.dialog_input_confirm_two, this, false));
            setVisibility(8);
        }
        // Looked up on every call so the fields always point at the current inflated views.
        TextView titleText = (TextView) findViewById(R.id.popup_title);
        this.mainColorInput = (EditText) findViewById(R.id.popup_message);
        this.subColorInput = (EditText) findViewById(R.id.popup_message1);
        Button cancelBtn = (MaterialButton) findViewById(R.id.btn_cancel);
        Button confirmBtn = (MaterialButton) findViewById(R.id.btn_confirm);
        titleText.setText("颜色值");
        this.mainColorInput.setText(mainColor);
        this.mainColorInput.setHint("主色：例:FFFFFF");
        this.subColorInput.setText(subColor);
        this.subColorInput.setHint("辅色：例:FFFFFF");
        this.callback = callback;
        // Fresh listeners replace the previous ones on every call, so only the latest callback is
        // used.
        cancelBtn.setOnClickListener(new ButtonClickListener(2, this));
        confirmBtn.setOnClickListener(new ColorConfirmListener(this));
        setVisibility(0);
        this.mainColorInput.setFocusable(true);
        this.mainColorInput.setFocusableInTouchMode(true);
        this.mainColorInput.requestFocus();
        // A cancelled Timer cannot schedule again; onDetachedFromWindow nulls it so a later show
        // builds a new one.
        if (this.keyboardTimer == null) {
            this.keyboardTimer = new Timer();
        }
        // The delay gives the focused field time to be laid out before the keyboard is requested.
        this.keyboardTimer.schedule(new ShowKeyboardTask(this), 300);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.keyboardTimer != null) {
            this.keyboardTimer.cancel();
            this.keyboardTimer = null;
        }
    }

    public final void setOnSelect(ColorCallback callback) {
        this.callback = callback;
    }
}
