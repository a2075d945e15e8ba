/*
 * Shows a user-editable list of widgets inside one box. The constructor inflates the layout, finds
 * the edit panel, the list and the add and finish buttons, hides the panel, and wires the box's
 * long press, both buttons and a posted start-up action. The entries live in widgetModels. They
 * are read from the cache as Gson JSON when the box attaches and written back when editing ends.
 * getWidgetList and setPanelVisible build the cache key the same way, so each box type keeps its
 * own list.
 */
package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionDispatchRunnable;
import app.core.CacheManager;
import com.google.gson.Gson;
import app.launcher.ui.WidgetListAdapter;
import app.dialog2.TaggedClickListener;
import app.dialog2.ContainerClickListener;

public final class AppWidgetBox extends AppWidgetView {
    public static final int DEFAULT_INDEX = 0;

    public ConstraintLayout operaLayout;
    public RecyclerView recycler;
    public TextView finishButton;
    public TextView addButton;
    public Activity activity;

    public WidgetListAdapter adapter;
    public List<AppWidgetModel> widgetModels = new ArrayList<>();
    public androidx.recyclerview.widget.ItemTouchHelper layoutManager;
    public boolean dragging;
    public int dragIndex = -1;
    public float downX;
    public float lastY;
    public Runnable pendingTask;
    /**
     * The context is cast to Activity, so a context that isn't an Activity throws
     * ClassCastException here.
     */
    public AppWidgetBox(Context context) {
        super(context, null);
        new AppWidgetModel();
        this.activity = (Activity) context;
        // Inflated with attachToRoot false and then added by hand, so the layout is in this box's
        // tree before the findViewById lookups below search it.
        this.addView(LayoutInflater.from(context).inflate(R.layout.widget_box, this, false));
        this.operaLayout = findViewById(R.id.view_opera);
        this.recycler = findViewById(R.id.rc_list);
        this.addButton = findViewById(R.id.btn_add);
        this.finishButton = findViewById(R.id.btn_finish);
        // This must come after the lookups, because initViews uses operaLayout.
        this.initViews();
        this.setClickListenerTwo(new AppWidgetBoxListener(this));
        this.addButton.setOnClickListener(new TaggedClickListener(6, this));
        this.finishButton.setOnClickListener(new ContainerClickListener(this, 2));
        // View.post on a box not yet attached holds the runnable until the box is attached, so it
        // runs after construction.
        this.post(new ActionDispatchRunnable(7, this));
    }

    /**
     * The box's own list, saved under "widget_box_list" plus the box's type_key. An unset or
     * unreadable value gives an empty list.
     */
    private List getWidgetList() {
        // With no widgetModel the key is just "widget_box_list", so boxes without a model share
        // one entry.
        String json = CacheManager.getString2("widget_box_list" + (this.widgetModel != null ? this.widgetModel.type_key : ""));
        List list = null;
        try {
            // A null from getString2 throws here and is caught like bad JSON, so it also ends in
            // an empty list.
            if (!json.equals("")) {
                list = new Gson().fromJson(json, new AppWidgetListToken().getType());
            }
        } catch (Exception unused) {
        }
        // Gson gives null for the JSON literal "null"; that and every parse failure fall back to a
        // new empty list.
        return list != null ? list : new ArrayList<AppWidgetModel>();
    }

    /**
     * Shows the add/finish panel and puts the list into edit mode, or leaves it and saves the list.
     */
    public final void setPanelVisible(boolean isEditing) {
        this.operaLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        if (!isEditing) {
            // Saving happens only when edit mode ends, so additions made while editing stay in
            // memory until finish is pressed.
            CacheManager.putValue("widget_box_list" + (this.widgetModel != null ? this.widgetModel.type_key : ""), CacheManager.toJsonString(this.widgetModels));
        }
        // Without an adapter, only the panel's visibility and the save take effect.
        if (this.adapter != null) {
            this.adapter.selectMode = isEditing;
            this.adapter.setShaking(isEditing);
            this.adapter.notifyDataSetChanged();
        }
    }

    /** Loads the saved list again. */
    @Override
    public final void reset() {
        // Clearing first makes the reload replace the entries rather than append to them. The same
        // list object is kept, so every reference to widgetModels stays valid.
        this.widgetModels.clear();
        this.widgetModels.addAll(getWidgetList());
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /** The list is read once the box is placed, when its widgetModel is known. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an empty list is loaded, so a re-attach after edits keeps the in-memory entries.
        if (this.widgetModels.isEmpty()) {
            reset();
        }
    }

    /** The add/finish panel shows only while the box is edited. */
    public final void initViews() {
        this.operaLayout.setVisibility(View.GONE);
    }

}
