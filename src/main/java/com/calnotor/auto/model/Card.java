package com.calnotor.auto.model;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 应用组件UI基础数据
 */
public class Card {
    public String getWidget_type() {
        return widget_type;
    }

    public void setWidget_type(String widget_type) {
        this.widget_type = widget_type;
    }

    private String widget_type;

    private View view;
    private float weight;
    private int index;
    private int lastIndex;

    private AppWidgetModel widgetModel;

    /**
     * isOffScreen is an int starting at 0 with no accessor. It is separate from the
     * isPushedOffScreen flag exposed below.
     */
    private int isOffScreen = 0;

    private boolean isPushedOffScreen = false;

    public boolean isPushedOffScreen() {
        return this.isPushedOffScreen;
    }

    public void setPushedOffScreen(boolean pushedOffScreen) {
        this.isPushedOffScreen = pushedOffScreen;
    }

    /**
     * widget_type and widgetModel are not set here and stay null until their setters run.
     */
    public Card(View view, float weight, int index, int lastIndex) {
        this.view = view;
        this.weight = weight;
        this.index = index;
        this.lastIndex = lastIndex;
    }


    public View getView() {
        return view;
    }

    public float getWeight() {
        return weight;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public AppWidgetModel getWidgetModel() {
        return widgetModel;
    }

    public void setWidgetModel(AppWidgetModel widgetModel) {
        this.widgetModel = widgetModel;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Returns Object's default class-and-hash text, not any card field.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
