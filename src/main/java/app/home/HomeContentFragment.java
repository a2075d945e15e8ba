package app.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.CacheManager;
import app.launcher.ui.WidgetListAdapter;
import app.ui.IndexLongClickListener2;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The first page of the home pager: a widget list that can be moved on the page (ViewTouchListener
 * kind 0) while in edit mode, which a long press starts (CallbackDispatcher). Sibling of
 * HomeFragment2, the second page.
 */
public class HomeContentFragment extends Fragment {
    public FragmentActivity hostActivity;
    /** The widget views on the page (AppWidgetView), paused with the page. */
    public ArrayList widgets = new ArrayList();
    public List<AppWidgetModel> widgetModels = new ArrayList<>();
    public RecyclerView recyclerView;
    public WidgetListAdapter widgetAdapter;
    /** Packages pinned on the page (HomeFragment.isPinned). */
    public HashMap extraData = new HashMap();
    /** While true, showWidgets reveals nothing ("sp_wallpaper_mode_one" is "1"). */
    public boolean wallpaperModeTwo = false;
    public String mapDelayText = "";
    public String wallpaperFlag = "";
    public boolean autoClose = true;
    public float lastTouchX;
    public float lastTouchY;
    /** The list was dragged in edit mode; its margins are saved when edit mode ends. */
    public boolean widgetMoved = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostActivity = getActivity();
        // A long press on the page's empty area: the desktop menu.
        view.setOnLongClickListener(new IndexLongClickListener2());
        recyclerView = view.findViewById(R.id.rc_main_one_widget);
        wallpaperFlag = CacheManager.getString2("float_map_delay_close");
        mapDelayText = CacheManager.getString2("float_map_open_zhedang");
        wallpaperModeTwo = CacheManager.getString2("sp_wallpaper_mode_one").equals("1");
        // The saved place of the list.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = Integer.parseInt(CacheManager.getValue("main_one_list_left", String.valueOf(getDimenPx(R.dimen.dp_40))));
        params.bottomMargin = Integer.parseInt(CacheManager.getValue("main_one_list_bottom", String.valueOf(getDimenPx(R.dimen.dp_40))));
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
        updateWidgets(true);
    }

    /** Reads the page's widget list ("main_one_widget_list"); a date/time widget when none is saved. */
    public final void loadWidgetList() {
        String json = CacheManager.getString2("main_one_widget_list");
        widgetModels = !TextUtils.isEmpty(json) ? (List<AppWidgetModel>) new Gson().fromJson(json, new AppWidgetListToken().getType()) : null;
        if (widgetModels == null) {
            widgetModels = new ArrayList<>();
            AppWidgetModel dateModel = new AppWidgetModel();
            dateModel.type_name = "DateTimeWidget";
            dateModel.type_key = "widget_datetime_main_one";
            widgetModels.add(dateModel);
        }
    }

    /** Rebuilds the list from the saved models (force: even when the adapter exists). */
    public final void updateWidgets(boolean force) {
        if (recyclerView == null) {
            return;
        }
        if (widgetAdapter != null && !force) {
            widgetAdapter.notifyDataSetChanged();
            return;
        }
        loadWidgetList();
        widgets.clear();
        widgetAdapter = new WidgetListAdapter(hostActivity, widgetModels);
        recyclerView.setAdapter(widgetAdapter);
        showWidgets();
    }

    /**
     * Shows the list unless the page is in wallpaper mode or the float widgets are hidden; returns
     * whether it was shown.
     */
    public final boolean showWidgets() {
        if (recyclerView == null || wallpaperModeTwo || App.floatWidgetsHidden) {
            return false;
        }
        recyclerView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Edit mode on or off: on, the list shakes and follows the finger; off, its place is saved when
     * it was moved. App.isLoading marks edit mode for the whole home screen.
     */
    public final void setLoading(boolean loading, boolean animate) {
        App.isLoading = loading;
        if (widgetAdapter != null) {
            widgetAdapter.selectMode = loading;
            if (animate) {
                widgetAdapter.setShaking(loading);
            }
        }
        for (int i = 0; i < widgets.size(); i++) {
            ((AppWidgetView) widgets.get(i)).setEditMode(loading);
        }
        if (recyclerView == null) {
            return;
        }
        if (loading) {
            AppHelper.onDialogShown();
            recyclerView.setOnTouchListener(new ViewTouchListener(0, this));
        } else {
            recyclerView.setOnTouchListener(null);
            App.getInstance().isDebugMode = false;
            if (widgetMoved) {
                widgetMoved = false;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                CacheManager.putValue("main_one_list_left", String.valueOf(params.leftMargin));
                CacheManager.putValue("main_one_list_bottom", String.valueOf(params.bottomMargin));
            }
        }
    }

    public final int getDimenPx(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }
}
