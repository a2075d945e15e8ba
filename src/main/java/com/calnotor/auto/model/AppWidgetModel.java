package com.calnotor.auto.model;

/**
 * 应用组件基础数据 视图widget
 */
public class AppWidgetModel {
    /**
     * Every string starts as "", so a new model holds no null text. Width and height start at -2,
     * margins at 0, and both ui weights at 1.
     */
    public String name = "";

    public String type_name = "";

    public String type_sku = "";

    public String type_key = "";

    public int width = -2;

    public int height = -2;

    public int leftMargin = 0;

    public int topMargin = 0;

    public float screen_weight = 0F;

    public int screen_off = 0;

    public float ui_weight = 1F;

    public float old_ui_weight = 1F;
}
