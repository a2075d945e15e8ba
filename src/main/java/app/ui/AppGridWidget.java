/*
 * Shows a fixed rows × columns grid of app shortcuts in a RecyclerView, backed by a JSON list
 * cached under a key built from the size and suffix. The constructor sizes the recycler, then
 * defers loadApps, either by posting WidgetRefreshRunnable or, when the size is still unknown,
 * through WidgetLayoutListener after the first layout. loadApps decodes the cache, pads the list
 * with "add" placeholders up to rows × columns and installs a new adapter with a per-row height.
 * Tapping a placeholder opens the app chooser for that slot, and tapping any other item launches
 * its component.
 */
package app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.CacheManager;
import app.dialog2.AppChooserView;
import app.launcher.ui.AppWidgetAdapter2;
import app.settings.MusicFontColorListener;

import com.google.gson.Gson;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetView;
import com.calnotor.auto.widget.ShapeBlurWidget;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class AppGridWidget extends AppWidgetView {
    public int rows;
    public int columns;
    /**
     * Cached apps plus placeholders. A load that finds cached JSON replaces the list; otherwise
     * the previous list is padded again, and a list that is already full gets nothing added.
     */
    public List<AppInfo> apps;
    
    public int width;
    public int height;
    public AppWidgetAdapter2 adapter;
    public RecyclerView recyclerView;
    /**
     * Non-null exactly while the edit-mode listener is attached, so repeated setEditMode(true)
     * calls never add it twice.
     */
    public RecyclerView.OnItemTouchListener editTouchListener;
    public Activity activity;
    public String suffix;
    public boolean compact;
    public static final int DEFAULT_MODE = 0;
    /**
     * Set in the constructor. For example, rows 2, columns 4 and suffix "_a" give
     * "app_widget_app_list_2_4_a".
     */
    public String cacheKey = "";
    public View contentView;
    public ShapeBlurWidget blurWidget4;
    
    @Override
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            if (this.editTouchListener == null) {
                this.editTouchListener = new RecyclerView.OnItemTouchListener() {
                        @Override
                        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                        }

                        @Override
                        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                        }

                        @Override
                        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                            AppGridWidget.this.handleTouch(e);
                            // Returning false lets the touch go on to the children, so handleTouch
                            // only observes the event.
                            return false;
                        }
                    };
                this.recyclerView.addOnItemTouchListener(this.editTouchListener);
            }
        } else if (this.editTouchListener != null) {
            // Leaving edit mode removes the edit-mode touch handler.
            this.recyclerView.removeOnItemTouchListener(this.editTouchListener);
            this.editTouchListener = null;
        } 
        // Runs both on entering and on leaving edit mode, after the listener has been added or
        // removed.
        applyEditMode(isEditMode, false);
    }
    
    @Override
    public void setFromPage(String fromPage) {
        if (this.blurWidget4 != null)
            this.blurWidget4.setFrompage(fromPage); 
    }
    
    @Override
    public final void refresh() {
        loadApps(this.activity);
    }
    
    public AppGridWidget(Context context, int rows, int columns, String suffix, boolean compact, int width, int height) {
        super(context, null);
        this.rows = rows;
        this.columns = columns;
        this.suffix = suffix;
        this.compact = compact;
        this.width = width;
        this.height = height;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity)context;
        // Inflated without attaching, then added to this view by addView.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_app, this, false);
        this.contentView = view;
        addView(view);
        this.cacheKey = "app_widget_app_list_" + this.rows + "_" + this.columns + this.suffix;
        this.recyclerView = (RecyclerView)findViewById(R.id.app_list);
        this.blurWidget4 = (ShapeBlurWidget)findViewById(R.id.ShapeBlurWidget);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setItemViewCacheSize(20);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Applies only when neither size was given. A view that is not yet laid out reports 0, so
        // this usually leaves both sizes at 0.
        if (this.width <= 0 && this.height <= 0) {
            this.width = this.contentView.getWidth();
            this.height = this.contentView.getHeight();
        }
        // Both sizes must be positive to size the recycler now. For example, width 300 with height
        // 0 falls to the layout listener, which then overwrites both sizes.
        if (this.width > 0 && this.height > 0) {
            ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
            layoutParams.width = this.width;
            layoutParams.height = this.height;
            this.recyclerView.setLayoutParams(layoutParams);
            // Posting runs loadApps after the current message, once the new layout params are set.
            this.recyclerView.post(new WidgetRefreshRunnable(this, context));
        } else {
            // Size is not known yet, wait for the first layout pass
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new WidgetLayoutListener(this, context));
        } 
    }
    
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    public int getApp_column_count() {
        return this.columns;
    }
    
    public int getApp_rows_count() {
        return this.rows;
    }
    
    public void setApp_column_count(int column_count) {
        this.columns = column_count;
    }
    
    public void setApp_rows_count(int rows_count) {
        this.rows = rows_count;
    }
    
    /**
     * Also reached through refresh, and each call builds a new layout manager and adapter. A
     * missing or empty cache value keeps the previous list.
     */
    public final void loadApps(Context context) {
        String jsonApps = CacheManager.getString2(this.cacheKey);
        if (jsonApps != null && !jsonApps.equals("")) {
            Gson gson = new Gson();
            Type token = new AppListTypeToken().getType();
            this.apps = (List<AppInfo>)gson.fromJson(jsonApps, token);
        } 
        // For example, 2 rows × 4 columns give 8 cells; with 3 cached apps, placeholders fill
        // slots 4 through 8.
        int numberOfItems = this.rows * this.columns;
        if (this.apps == null)
            this.apps = new ArrayList<>(); 
        int numOfApps = this.apps.size();
        // Fill the remaining grid cells with "add" placeholders
        for (int i = numOfApps; i < numberOfItems; i++) {
            AppInfo appInfo = new AppInfo();
            appInfo.app_type = "add";
            appInfo.app_name = "添加应用";
            appInfo.app_packname = "add";
            // xh is the 1-based slot number of the placeholder.
            appInfo.xh = i + 1;
            this.apps.add(appInfo);
        } 
        String scaleStr = CacheManager.getValue("main_widget_scale", "100");
        Context context2 = getContext();
        int column = getApp_column_count();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context2, column);
        int height = this.height;
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_5);
        if (!scaleStr.equals("") && !scaleStr.equals("100") && !this.compact)
            height = (int)(height / (Integer.valueOf(scaleStr).intValue() / 100.0F)); 
        // Per-row height after removing the top and bottom padding of every row: with 2 rows and
        // padding 10, (500 − 40) / 2 = 230, which is passed to the adapter.
        height = (height - getApp_rows_count() * 2 * padding) / getApp_rows_count();
        this.adapter = new AppWidgetAdapter2(this.activity, this.apps, this.activity.getPackageManager(), height);
        if (this.compact)
            this.adapter.mode = "2"; 
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // Both callbacks are set on the new adapter after it is attached. Long presses go to
        // MusicFontColorListener with this grid.
        this.adapter.clickCallback = new AppClickCallback();
        this.adapter.longClickCallback = new MusicFontColorListener(this, context);
    }
    
    final class AppClickCallback implements AppWidgetAdapter2.AppWidgetClickCallback {
        @Override
        public final void onItemClick(int position, AppInfo app) {
            if ("add".equals(app.app_type)) {
                // An empty slot: the chosen app is saved into it and the grid reloads.
                AppChooserView appChooserView = IndexActivity.instance.getAppChooser();
                // The tapped position tells NavigationChoiceListener which slot to fill.
                appChooserView.setOnChooseLis(new NavigationChoiceListener(AppGridWidget.this, position, AppGridWidget.this.activity));
                appChooserView.show("请选择显示应用", "navigation");
                return;
            }
            // app_desc holds the activity class name, as in the app list.
            AppHelper.launchComponent(AppGridWidget.this.activity, new ComponentName(app.getApp_packname(), app.getApp_desc()), null);
        }
    }
}
