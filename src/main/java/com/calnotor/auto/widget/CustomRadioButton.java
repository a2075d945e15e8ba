/*
 * A row with a mark image and a text label that callers use as a radio or check item. State lives
 * in fields and is mirrored onto the child views: checked sets the mark's selected state, disabled
 * sets the opacity and hideCheckbox sets the mark's visibility. The constructor inflates the
 * layout and finds the child views, so the setters can run right after construction.
 */
package com.calnotor.auto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.uid.R;

public class CustomRadioButton extends ConstraintLayout {
    public ImageView checkbox;
    /**
     * Starts false; setChecked and setHideCheckbox need non-null values, since their child-view
     * calls unbox them and null throws.
     */
    public Boolean checked;
    public Boolean hideCheckbox = false;
    public LinearLayout parentLayout;
    public TextView textView;
    public String text = "";
    public boolean disabled = false;

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = false;
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CustomRadioButton).recycle();
        }
        // Inflated without attaching and then added, so the inflated root keeps its own layout
        // params inside this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_radio_button, this, false);
        this.addView(view);
        this.checkbox = findViewById(R.id.img_checkbox);
        this.parentLayout = findViewById(R.id.ll_parent);
        this.textView = findViewById(R.id.tv_text);
    }

    /** A check box (square) for lists that tick several rows, a round mark for single choices. */
    public void setCheckBox(boolean z) {
        checkbox.setImageResource(z ? R.drawable.custom_check_box : R.drawable.custom_check_radio);
    }

    public void setText(String str) {
        text = str;
        textView.setText(str);
    }

    /** In pixels, as the callers pass a dimension's pixel size. */
    public void setTextSize(int i) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
    }

    @Override
    public void setTextAlignment(int i) {
        textView.setTextAlignment(i);
    }

    public void setDisabled(boolean z) {
        disabled = z;
        // Only stores the flag and dims the row to 40% opacity; the view's enabled state and
        // clicks are unchanged.
        setAlpha(z ? 0.4f : 1f);
    }

    public void setHideCheckbox(Boolean bool) {
        hideCheckbox = bool;
        checkbox.setVisibility(bool ? GONE : VISIBLE);
    }

    public Boolean getHideCheckbox() {
        return hideCheckbox;
    }

    public Boolean getChecked() {
        return checked;
    }

    public String getText() {
        return text;
    }

    /** The mark's image shows the checked state through the view's selected state. */
    public void setChecked(Boolean bool) {
        checked = bool;
        checkbox.setSelected(bool);
    }
}
