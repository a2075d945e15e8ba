package com.calnotor.auto.model;

/**
 * weight is a string here, unlike the float weights in AppWidgetModel and Card. sort defaults to
 * 0.
 */
public class WidgetInfo {
    public boolean show = false;
    public String weight = "";
    public String name = "";
    public String type = "";
    public int sort=0;
}
