package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionDispatchRunnable;
import app.launcher.ui.WidgetListAdapter;
import app.dialog2.TaggedClickListener;
import app.dialog2.ContainerClickListener;

/**
 * Box of app widgets shown in a RecyclerView, with add and finish buttons.
 */
public final class AppWidgetBox extends BaseWidget {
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
    /**
     * Starts at -1, which is not a valid list position.
     */
    public int dragIndex = -1;
    public float lastX;
    public float lastY;
    public Runnable pendingTask;
    public AppWidgetBox(Context context) {
        super(context, null);
        new AppWidgetModel();
        // The context must be an Activity; any other context throws ClassCastException.
        this.activity = (Activity) context;
        this.addView(LayoutInflater.from(context).inflate(R.layout.widget_box, this, false));
        this.operaLayout = findViewById(R.id.view_opera);
        this.recycler = findViewById(R.id.rc_list);
        this.addButton = findViewById(R.id.btn_add);
        this.finishButton = findViewById(R.id.btn_finish);
        // Called only after all four view lookups above, so those fields are set when it runs.
        this.initViews();
        this.setClickListenerTwo(new AppWidgetBoxListener(this));
        this.addButton.setOnClickListener(new TaggedClickListener(6, this));
        this.finishButton.setOnClickListener(new ContainerClickListener(this, 2));
        // Posted, so the action runs after construction completes rather than inside it.
        this.post(new ActionDispatchRunnable(7, this));
    }

    private native List getWidgetList();

    public final native void setEditing(boolean isEditing);

    @Override
    public final native void reset();

    public final native void initViews();

}
