package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ViewTaskRunnable;
import app.core.CacheManager;
import app.home.WidgetInfoAndCallback;
import app.launcher.ui.NavigationBarAdapter;
import app.ui.NavigationLongClickListener;
import app.ui.NavigationTouchListener;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Side navigation bar of the home screen: a vertical list of app slots (saved under
 * "navigation_app_list"), with a right-hand part and a top part that the pages show or hide.
 */
public final class NavigationBar extends ConstraintLayout {
    public static final int DEFAULT_MODE = 0;

    public Activity activity;
    public RecyclerView recyclerView;
    public NavigationBarAdapter helper;
    public List<AppInfo> appInfos;
    public LinearLayout rightLayout;
    public View topBar;
    /** "0": the bar shows the all-apps entry, whose icon follows the page. */
    public String dateFormat = "0";
    /** Height the slots were last laid out for; 0 until the bar has a size. */
    public int columnCount = 0;

    public GestureDetector gestureDetector;

    public NavigationBar(Activity activity) {
        super(activity, null);
        this.activity = activity;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.widget_navigation_bar, this, false);
        addView(rootView);
        recyclerView = findViewById(R.id.rc_navigation_app);
        rightLayout = findViewById(R.id.ll_navigation_right);
        topBar = findViewById(R.id.navigation_top_bar);
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        recyclerView.setOnTouchListener(new NavigationTouchListener(this));
        // A long press on the bar off its slots: the bar's menu (NavigationLongClickListener).
        setOnLongClickListener(new NavigationLongClickListener());
        // The slots are sized from the bar's height, known only after layout.
        post(new ViewTaskRunnable(2, this));
    }

    /** Waits (checking again every 100 ms) until the bar has a height, then builds the slots. */
    public final void getViewSizeUntilSuccess() {
        if (getHeight() <= 0) {
            postDelayed(new ViewTaskRunnable(2, this), 100);
            return;
        }
        columnCount = getHeight();
        refreshAppList(activity);
    }

    public final void refresh() {
        refreshAppList(activity);
    }

    public final void refresh(Activity activity) {
        this.activity = activity;
        refreshAppList(activity);
    }

    /** Takes the launcher back to its home page (App.mode 0). */
    public final void resetMode() {
        IndexActivity index = IndexActivity.instance;
        if (index != null) {
            index.switchMode(0);
        }
    }

    /** Rebuilds the slots from the saved list, padded with "add" slots up to the slot count. */
    public final void refreshAppList(Context context) {
        // The dock's background: black at "dock_bg_opacity" percent (default the widgets' opacity).
        int opacity = Integer.parseInt(CacheManager.getValue("dock_bg_opacity", CacheManager.getValue("widget_bg_opacity", "60")));
        setBackgroundColor(Color.argb(opacity * 255 / 100, 0, 0, 0));
        appInfos = CacheManager.getNavigationAppList();
        if (appInfos == null) {
            appInfos = new ArrayList<>();
        }
        int count = Integer.valueOf(CacheManager.getValue("navi_app_count", "5"));
        for (int i = appInfos.size(); i < count; i++) {
            AppInfo info = new AppInfo();
            info.app_type = "add";
            info.app_name = "添加应用";
            info.xh = i + 1;
            appInfos.add(info);
        }
        helper = new NavigationBarAdapter(activity, appInfos, activity.getPackageManager(), false, getHeight());
        helper.clickListener = new NavigationBarContextListener(context);
        // A long press opens the slot's menu (NavigationItemLongClickListener): bar and context.
        helper.longClickListener = new WidgetInfoAndCallback(this, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(helper);
    }

    /** The slots' click listener: carries the context the taps launch from. */
    public final class NavigationBarContextListener implements NavigationBarAdapter.OnAppClickListener, NavigationBarAdapter.OnAppLongClickListener {
        public final Context context;

        public NavigationBarContextListener(Context context) {
            this.context = context;
        }

        public NavigationBar getBar() {
            return NavigationBar.this;
        }
    }
}
