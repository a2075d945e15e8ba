package com.calnotor.auto.widget;

import android.content.Context;
import android.util.AttributeSet;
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
     * Boxed Booleans; unboxing a null value throws NullPointerException.
     */
    public Boolean checked;
    public Boolean hideCheckbox = false;
    public LinearLayout parentLayout;
    public TextView textView;
    public String text = "";
    public boolean disabled = false;

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts unchecked before the layout is inflated.
        checked = false;
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CustomRadioButton);
        }
        // Inflated without attaching, then added as a single child. addView must come before the
        // findViewById calls, which search this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_radio_button, this, false);
        this.addView(view);
        this.checkbox = findViewById(R.id.img_checkbox);
        this.parentLayout = findViewById(R.id.ll_parent);
        this.textView = findViewById(R.id.tv_text);
    }

    public void setCheckBox(boolean z) {
    }

    public void setText(String str) {
        text = str;
        textView.setText(str);
    }

    public void setTextSize(int i) {
    }

    @Override
    public void setTextAlignment(int i) {
    }

    public void setDisabled(boolean z) {
    }

    public void setHideCheckbox(Boolean bool) {
    }

    public Boolean getHideCheckbox() {
        return null;
    }

    public Boolean getChecked() {
        return null;
    }

    public String getText() {
        return text;
    }

    public void setChecked(Boolean bool) {
    }
}
