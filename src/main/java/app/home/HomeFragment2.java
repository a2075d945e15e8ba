/*
 * Home page fragment that shows a clock, a date and a horizontal list of widget models that can be
 * reordered, and also holds float and map widget views it can show or hide. onViewCreated binds
 * the views and calls buildWidgetList, which loads both model lists from CacheManager (or builds
 * defaults) and then sets up the adapter, touch handling and any saved list width. onNativeLayout
 * switches edit mode, and leaving it saves the order and any dragged width. The wallpaper-mode
 * flag, App.floatWidgetsHidden and the switch_show_map_widget setting together decide what
 * showWidgets, toggleWallpaperMode and setMapWidgetsVisible reveal. On resume the clock is
 * refreshed, and on pause or stop the float widgets are hidden when autoClose is set.
 */
package app.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.CacheManager;
import app.dialog2.ActionClickListener3;
import app.dialog2.ClickHandler;
import app.dialog2.IndexedClickListener;
import app.dialog2.TaggedClickListener;
import app.launcher.ui.WidgetListAdapter;

import com.google.gson.Gson;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetCard;
import com.calnotor.auto.widget.AppWidgetView;
import com.calnotor.auto.widget.FloatMapWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class HomeFragment2 extends Fragment {

    public View rootView;
    public ConstraintLayout topLayout;
    public TextView timeText;
    public TextView dateText;
    public TextView weekText;
    public TextView titleText;
    public ConstraintLayout bottomLayout;
    public ImageView coverImage;
    public ImageView albumImage;
    /**
     * When true, onStop hides the float widgets, and onPause does so as well unless wallpaperFlag
     * is "1".
     */
    public boolean autoClose = true;
    public static final int DEFAULT_MODE = 0;
    /**
     * Loaded from "float_map_delay_close". A value of "1" stops onPause from hiding the float
     * widgets.
     */
    public String wallpaperFlag = "";
    public String mapDelayText = "";
    public RecyclerView widgetList;
    public WidgetListAdapter widgetAdapter;
    public ItemTouchHelper dragHelper;
    /**
     * Mirrors the "sp_wallpaper_mode_two" setting, where "1" means true. While it is true,
     * showWidgets reveals nothing.
     */
    public Boolean wallpaperModeTwo = true;
    /**
     * Models shown in widgetList. loadWidgetConfig replaces this with a new list, so the adapter
     * and WidgetDragCallback must be created after it, as buildWidgetList does, or they keep the
     * old list.
     */
    public List<AppWidgetModel> homeWidgets = new ArrayList<>();
    /**
     * Loaded from "main_two_home_widget_list". When nothing is saved it defaults to a date-time
     * entry and a lyric entry.
     */
    public List<AppWidgetModel> mapWidgets = new ArrayList<>();
    public AppWidgetModel appWidgetModel = new AppWidgetModel();
    public ArrayList floatWidgets = new ArrayList();
    /**
     * Indexed by HideFloatWidgetTask and cast to FloatMapWidget, so every entry must be one.
     */
    public ArrayList floatWidgetViews = new ArrayList();
    /**
     * Indexed by HideMapWidgetTask and cast to AppWidgetCard, so every entry must be one.
     */
    public ArrayList mapWidgetViews = new ArrayList();
    public ViewStub mapStub;
    public ViewStub floatStub;
    /**
     * Chooses the storage keys: false adds "_su" to both list keys, on load and on save alike.
     */
    public boolean showSubList = true;
    /**
     * Read from "switch_show_map_widget" with default "1". While it is "1", setMapWidgetsVisible
     * changes nothing.
     */
    public String showMapWidget = "1";
    /**
     * Only passed to the adapter as its source. loadWidgetConfig and saveWidgetList use local
     * variables of the same name, not this field.
     */
    public String listKey = "new_home";
    public int pageIndex = 0;
    public Animation fadeAnimation = null;
    public AppWidgetView widgetHost;
    public androidx.fragment.app.FragmentActivity fragmentManager;
    public HashMap extraData;
    public float dragStartY = 0;
    public float dragOffsetY = 0;
    /**
     * Read and cleared by onNativeLayout(false), which then stores the list's current width.
     */
    public boolean dragging = false;
    public boolean scrolling = false;
    /**
     * Written by WidgetTouchListener on ACTION_DOWN and compared against on ACTION_MOVE.
     */
    public float touchStartX;
    public boolean horizontalDrag;
    /** Binds the page's views and builds its widget list (buildWidgetList). */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Holds the host activity, which serves as the Context for the adapter and the layout
        // manager.
        fragmentManager = getActivity();
        topLayout = view.findViewById(R.id.cl_main_two_top);
        timeText = view.findViewById(R.id.txt_main_two_time);
        dateText = view.findViewById(R.id.txt_main_two_date);
        weekText = view.findViewById(R.id.txt_main_two_week);
        titleText = view.findViewById(R.id.txt_main_two_title);
        bottomLayout = view.findViewById(R.id.cl_main_two_bottom);
        coverImage = view.findViewById(R.id.img_main_two_cover);
        albumImage = view.findViewById(R.id.img_main_two_album);
        widgetList = view.findViewById(R.id.rc_main_two_widget);
        mapStub = view.findViewById(R.id.stub_main_two_map);
        floatStub = view.findViewById(R.id.stub_main_two_float);
        // weekText folds the list in and out; titleText ends edit mode; the two images add a
        // widget and show each float widget in turn.
        weekText.setOnClickListener(new TaggedClickListener(4, this));
        titleText.setOnClickListener(new IndexedClickListener(3, this));
        coverImage.setOnClickListener(new ClickHandler(4, this));
        albumImage.setOnClickListener(new ActionClickListener3(4, this));
        widgetList.setOnLongClickListener(new LongClickHandler(this, 1));
        // Only the exact value "1" turns the mode on. The field's default of true is overwritten
        // here.
        wallpaperModeTwo = CacheManager.getString2("sp_wallpaper_mode_two").equals("1");
        // Must run after widgetList and mapStub are bound, because buildWidgetList reads both.
        buildWidgetList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_two, container, false);
    }
    /** Builds the widget list from the saved models, at the saved width ("main_two_list_width"). */
    public final void buildWidgetList() {
        // Must come first, since it replaces homeWidgets and the adapter and drag callback below
        // keep the list they are given.
        loadWidgetConfig();
        refreshTime();
        widgetAdapter = new WidgetListAdapter(fragmentManager, homeWidgets, false);
        widgetAdapter.source = listKey;
        widgetAdapter.listener = new SettingCallback(4, this);
        widgetList.setLayoutManager(new LinearLayoutManager(fragmentManager, LinearLayoutManager.HORIZONTAL, false));
        widgetList.setAdapter(widgetAdapter);
        // dp_40 in pixels is the margin by which the list must overflow its view before
        // WidgetTouchListener keeps swipes from the pager.
        widgetList.addOnItemTouchListener(new WidgetTouchListener(this, getPixelSize(R.dimen.dp_40)));
        // Created here but not attached; onNativeLayout attaches it only in edit mode.
        dragHelper = new ItemTouchHelper(new WidgetDragCallback(homeWidgets));
        String width = CacheManager.getString2("main_two_list_width");
        // An empty value keeps the layout's own width. A saved value is a pixel width written by
        // onNativeLayout, e.g. "640" sets width 640. A non-numeric value makes parseInt throw.
        if (!width.equals("")) {
            ViewGroup.LayoutParams params = widgetList.getLayoutParams();
            params.width = Integer.parseInt(width);
            widgetList.setLayoutParams(params);
        }
        updateListVisibility();
        // The map stub is aligned to the list's left and right edges only while the list is
        // visible; with no items the stub is unanchored.
        setStubAnchored(mapStub, widgetList.getVisibility() == View.VISIBLE);
    }

    /** The time and the date at the top of the page. */
    public final void refreshTime() {
        // Null until onViewCreated binds the views, so an earlier call does nothing.
        if (timeText == null) {
            return;
        }
        Date now = new Date();
        timeText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        // Locale.CHINA fixes the weekday name to that locale whatever the device language; the
        // time uses the device locale.
        dateText.setText(new SimpleDateFormat("MM\u6708dd\u65e5 EEEE", Locale.CHINA).format(now));
    }

    /**
     * Edit mode of the page on (show) or off. On, the list shakes, its items can be dragged into a
     * new order and its width follows a horizontal drag (TouchHandler kind 0); off, the order and a
     * changed width are saved.
     */
    public final void onNativeLayout(boolean show, boolean animate) {
        // Set before the adapter check, so the global flag follows the call even when the list was
        // never built.
        App.isLoading = show;
        if (widgetAdapter == null) {
            return;
        }
        widgetAdapter.selectMode = show;
        // Rebound, so each row shows or hides its delete mark.
        widgetAdapter.notifyDataSetChanged();
        // Shaking changes only when animate is true; show false with animate false leaves the
        // shaking state as it was.
        if (animate) {
            widgetAdapter.setShaking(show);
        }
        titleText.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            AppHelper.onDialogShown();
            // Attaching the helper enables the left and right drags that WidgetDragCallback turns
            // into swaps.
            dragHelper.attachToRecyclerView(widgetList);
            widgetList.setOnTouchListener(new TouchHandler(0, this));
        } else {
            dragHelper.attachToRecyclerView(null);
            widgetList.setOnTouchListener(null);
            AppHelper.onDialogHidden();
            // The width is stored only when dragging was set, so leaving edit mode without a width
            // change keeps the saved value.
            if (dragging) {
                dragging = false;
                CacheManager.putValue("main_two_list_width", String.valueOf(widgetList.getLayoutParams().width));
            }
            // Removes any "editmodel" entries from homeWidgets itself before writing it out.
            saveWidgetList();
        }
    }

    /** Moves a dragged widget within the list. */
    public static final class WidgetDragCallback extends ItemTouchHelper.Callback {
        public final List<AppWidgetModel> widgets;

        public WidgetDragCallback(List<AppWidgetModel> widgets) {
            this.widgets = widgets;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only left and right drags fit the horizontal list. Swipe flags are 0, so items are
            // never swiped and onSwiped stays empty.
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            int a = from.getAdapterPosition();
            int b = to.getAdapterPosition();
            // Swaps the two entries in the list and then tells the adapter, so data and rows keep
            // the same order; e.g. a move from 2 to 3 exchanges entries 2 and 3.
            Collections.swap(widgets, a, b);
            recyclerView.getAdapter().notifyItemMoved(a, b);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }

    /**
     * Case-insensitive substring match against five package name fragments. A null name throws in
     * toLowerCase.
     */
    public static boolean isMapPackage(String packageName) {
        packageName = packageName.toLowerCase();
        return packageName.contains("com.autonavi") || packageName.contains("com.baidu.baidumap") || packageName.contains("com.baidu.naviauto") || packageName.contains("com.tencent.map") || packageName.contains("com.tencent.wecarnavi");
    }

    /**
     * An empty adapter hides the list with GONE so it takes no space. Nothing happens before
     * buildWidgetList has run.
     */
    public final void updateListVisibility() {
        if (widgetAdapter != null && widgetList != null) {
            if (widgetAdapter.getItemCount() <= 0) {
                widgetList.setVisibility(View.GONE);
            } else {
                widgetList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any stored value other than "1", empty included, counts as off and is switched on. That path
     * hides the float widgets and the map-package cards (the cards only if switch_show_map_widget
     * is not "1") and returns true. Switching off returns whether showWidgets revealed any view.
     */
    public final boolean toggleWallpaperMode() {
        boolean hidden = false;
        if (!CacheManager.getString2("sp_wallpaper_mode_two").equals("1")) {
            wallpaperModeTwo = true;
            AppHelper.hideFloatWidgets();
            setMapWidgetsVisible(false);
            CacheManager.putValue("sp_wallpaper_mode_two", "1");
            hidden = true;
        } else {
            wallpaperModeTwo = false;
            CacheManager.putValue("sp_wallpaper_mode_two", "0");
            hidden = showWidgets();
        }
        return hidden;
    }

    public final int getPixelSize(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    public final void loadWidgetConfig() {
        wallpaperFlag = CacheManager.getString2("float_map_delay_close");
        mapDelayText = CacheManager.getString2("float_map_open_zhedang");
        showMapWidget = CacheManager.getStringOrDefault("switch_show_map_widget", "1");

        // The local variable shadows the field; e.g. with showSubList false the key becomes
        // "main_two_home_widget_list_su".
        String listKey = "main_two_home_widget_list" + (showSubList ? "" : "_su");
        String json = CacheManager.getString2(listKey);
        // An empty string means nothing was saved. JSON "null" also gives null, and both cases
        // fall through to the defaults below.
        mapWidgets = (!TextUtils.isEmpty(json)) ? (List<AppWidgetModel>) new Gson().fromJson(json, new AppWidgetListToken().getType()) : null;

        // default home widgets when nothing was saved
        if (mapWidgets == null) {
            mapWidgets = new ArrayList<>();
            AppWidgetModel dateModel = new AppWidgetModel();
            dateModel.type_name = "DateTimeWidget";
            dateModel.type_key = "widget_datetime_main_two";
            mapWidgets.add(dateModel);

            AppWidgetModel lrcModel = new AppWidgetModel();
            lrcModel.type_name = "MusicFloatWidget";
            lrcModel.type_key = "widget_lrc_main_two";
            mapWidgets.add(lrcModel);
        }

        // Reuses the local variable for the second list's key, with the same suffix rule.
        listKey = "main_two_widget_list" + (showSubList ? "" : "_su");
        json = CacheManager.getString2(listKey);
        homeWidgets = (!TextUtils.isEmpty(json)) ? (List<AppWidgetModel>) new Gson().fromJson(json, new AppWidgetListToken2().getType()) : null;

        // default widget list when nothing was saved
        if (homeWidgets == null) {
            homeWidgets = new ArrayList<>();
            AppWidgetModel model1 = new AppWidgetModel();
            model1.type_name = "app";
            model1.type_key = "111";
            homeWidgets.add(model1);

            AppWidgetModel model2 = new AppWidgetModel();
            model2.type_name = "app";
            model2.type_key = "2222";
            homeWidgets.add(model2);

            AppWidgetModel model3 = new AppWidgetModel();
            model3.type_name = "app";
            model3.type_key = "3";
            homeWidgets.add(model3);

            AppWidgetModel model4 = new AppWidgetModel();
            model4.type_name = "music_hw";
            model4.type_key = "2222";
            homeWidgets.add(model4);

            AppWidgetModel model5 = new AppWidgetModel();
            model5.type_name = "app";
            model5.type_key = "4";
            homeWidgets.add(model5);

            AppWidgetModel model6 = new AppWidgetModel();
            model6.type_name = "weather_default";
            model6.type_key = "1";
            homeWidgets.add(model6);

            AppWidgetModel model7 = new AppWidgetModel();
            model7.type_name = "app";
            model7.type_key = "5";
            homeWidgets.add(model7);

            AppWidgetModel model8 = new AppWidgetModel();
            model8.type_name = "app";
            model8.type_key = "6";
            homeWidgets.add(model8);

            AppWidgetModel model9 = new AppWidgetModel();
            model9.type_name = "app";
            model9.type_key = "7";
            homeWidgets.add(model9);
        }
    }

    /**
     * Returns true if at least one view was shown. It returns false when wallpaper mode is on,
     * when App.floatWidgetsHidden is set, or when both view lists are empty. Unlike
     * setMapWidgetsVisible, it shows every map card whatever switch_show_map_widget holds.
     */
    public final boolean showWidgets() {
        boolean result = false;
        if (!wallpaperModeTwo && !App.floatWidgetsHidden) {
            for (int i = 0; i < floatWidgetViews.size(); i++) {
                ((FloatMapWidget) floatWidgetViews.get(i)).showAgain();
                result = true;
            }
            for (int i = 0; i < mapWidgetViews.size(); i++) {
                ((AppWidgetCard) mapWidgetViews.get(i)).setVisibility(View.VISIBLE);
                result = true;
            }
        }
        return result;
    }

    public final void saveWidgetList() {
        Gson gson = new Gson();
        // the edit placeholder entry is never persisted
        Iterator<AppWidgetModel> iterator = homeWidgets.iterator();
        while (iterator.hasNext()) {
            // Each entry needs a non-null type_name, or equals throws.
            if (iterator.next().type_name.equals("editmodel")) {
                iterator.remove();
            }
        }
        String json = gson.toJson(homeWidgets);
        // Uses the same key rule as loadWidgetConfig, so the next load with the same showSubList
        // reads back this save.
        String listKey = "main_two_widget_list" + (showSubList ? "" : "_su");
        CacheManager.putValue(listKey, json);
    }

    /**
     * A null stub is ignored. When anchored, widgetList must already be set. Otherwise both
     * constraint fields are cleared to UNSET.
     */
    public final void setStubAnchored(ViewStub stub, boolean anchored) {
        if (stub == null) return;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) stub.getLayoutParams();
        if (anchored) {
            // Constraining both sides to the list ties the stub's horizontal position to the
            // list's span.
            lp.leftToLeft = widgetList.getId();
            lp.rightToRight = widgetList.getId();
        } else {
            lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            lp.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        }
        stub.setLayoutParams(lp);
    }

    /**
     * Sets every float view visible or gone, without the wallpaper and hidden-flag checks that
     * showWidgets makes.
     */
    public final void setFloatWidgetsVisible(boolean visible) {
        if (!floatWidgetViews.isEmpty()) {
            for (int i = 0; i < floatWidgetViews.size(); i++) {
                ((FloatMapWidget) floatWidgetViews.get(i)).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Only cards whose package passes isMapPackage change, and only while showMapWidget is not
     * "1"; e.g. with "0", passing false hides each map card, and with "1" nothing changes.
     */
    public final void setMapWidgetsVisible(boolean visible) {
        if (!mapWidgetViews.isEmpty() && !showMapWidget.equals("1")) {
            for (int i = 0; i < mapWidgetViews.size(); i++) {
                if (isMapPackage(((AppWidgetCard) mapWidgetViews.get(i)).getWidgetPackName())) {
                    ((AppWidgetCard) mapWidgetViews.get(i)).setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Pause hides float widgets only when autoClose is on and wallpaperFlag is not "1", while
     * onStop hides them whenever autoClose is on.
     */
    @Override
    public final void onPause() {
        if (!wallpaperFlag.equals("1") && autoClose) {
            AppHelper.hideFloatWidgets();
        }
        super.onPause();
    }

    /**
     * Sets two App flags, refreshes the clock each time the page returns, and shows the stored
     * views again, subject to showWidgets' checks.
     */
    @Override
    public final void onResume() {
        super.onResume();
        App.homeVisible = true;
        App.isRegistered = true;
        refreshTime();
        showWidgets();
    }

    @Override
    public final void onStop() {
        if (autoClose) {
            AppHelper.hideFloatWidgets();
        }
        super.onStop();
    }
}
