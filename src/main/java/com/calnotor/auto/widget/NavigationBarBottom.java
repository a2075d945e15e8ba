package com.calnotor.auto.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.DialogClickListener;
import app.ui.NavigationBarBottomLongClickListener;
import app.ui.NavigationTouchListener2;

import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import navigation.NavigationAppBar;

/**
 * Bottom navigation bar of the home screen: the app slots saved under "navigation_bottom_app_list"
 * (a navigation/NavigationAppBar), with a long-press menu.
 */
public final class NavigationBarBottom extends ConstraintLayout {
    public static final int DEFAULT_MODE = 0;

    public Activity activity;
    public NavigationAppBar appBar;
    public RecyclerView recyclerView;
    public GestureDetector gestureDetector;

    public NavigationBarBottom(Activity activity) {
        super(activity, null);
        this.activity = activity;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.widget_navigation_bar_bottom, this, false);
        addView(rootView);
        // The slots are the app bar's, which binds an app through the chooser and launches it.
        appBar = new NavigationAppBar(activity);
        ((ViewGroup) rootView).addView(appBar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = appBar.recyclerView;
        gestureDetector = appBar.gestureDetector;
        recyclerView.setOnTouchListener(new NavigationTouchListener2(this));
        setOnLongClickListener(new NavigationBarBottomLongClickListener(this));
    }

    /** Rebuilds the slots from the saved list, padded with "add" slots up to the slot count. */
    public final void refresh() {
        appBar.refreshAppList();
        refreshBackground();
    }

    /**
     * "navigation_bar_bottom_bg": "auto" a solid dark (night) or light (day) bar, "widget" the
     * widgets' black at "dock_bg_opacity" percent.
     */
    public final void refreshBackground() {
        int opacity = Integer.parseInt(CacheManager.getValue("dock_bg_opacity", CacheManager.getValue("widget_bg_opacity", "60")));
        setBackgroundColor(CacheManager.getValue("navigation_bar_bottom_bg", "auto").equals("widget") ? Color.argb(opacity * 255 / 100, 0, 0, 0)
                : App.isSyncing ? Color.BLACK : Color.WHITE);
    }

    /**
     * The bar's long-press menu; the choice goes to DialogClickListener (weather app, order of the
     * bar's plugins, desktop settings).
     */
    public final void showMenu() {
        App.getInstance().isDebugMode = true;
        String[] items = {"修改天气关联应用", "底部栏插件顺序调整", "桌面设置"};
        DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(activity, items, new DialogClickListener(1, this, items))).show();
    }
}
