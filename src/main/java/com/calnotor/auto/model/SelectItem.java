package com.calnotor.auto.model;

import java.util.List;

public class SelectItem {
    public String text;
    public String code;
    public boolean checked;
    /**
     * Holds nested SelectItem entries. It has no accessor and stays null until assigned directly.
     */
    public List<SelectItem> subList;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
