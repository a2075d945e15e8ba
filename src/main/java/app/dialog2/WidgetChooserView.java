/*
 * A widget-picker overlay: it inflates a dialog layout into itself, and each show(type) rebuilds a
 * list of AppWidgetModel entries filtered by what that host type offers, then hands them to a grid
 * RecyclerView. createModel builds an entry and isOffered checks it against typeNames. show sets
 * typeNames from the chosen type before it tests any entry, because isOffered depends on it. The
 * adapter and layout manager are rebuilt only when the type differs from the previous build, and
 * the adapter's listener is a MultiCallbackHandler bound to this view. The back icon and the
 * backdrop both close the overlay through animateDialog(false).
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.UiTask;
import app.core.AppHelper;
import app.launcher.ui.WidgetListAdapter;
import app.util.StringUtils;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final public class WidgetChooserView extends RelativeLayout {

    public static final int VERSION = 0;

    public LinearLayout dialogApp;
    public LinearLayout dialogAppLayout;
    public RecyclerView appListView;
    public WidgetListAdapter adapter;
    public View contentView;
    /**
     * The entries shown for the current type; show replaces it with a new list on each call.
     */
    public ArrayList models = new ArrayList<>();
    public ImageView backIcon;
    public Activity activity;
    /**
     * The type the adapter was last built for; it starts out empty.
     */
    public String lastType = "";
    /**
     * Set to true once the views are inflated; show checks it so that initViews runs only once.
     */
    public Boolean initialized = false;
    /**
     * The host type passed to the latest show; it selects the typeNames list.
     */
    public String type = "";
    public OnChooseListener chooseListener;
    public TextView titleView;
    /**
     * The allowed entries for the current type, each either a kind or kind:size. It is null until
     * the first show, and while it is null, isOffered rejects every entry that is not empty.
     */
    public List<String> typeNames;

    public WidgetChooserView(Context paramContext) {
        super(paramContext, null);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = ((Activity) paramContext);

        this.initialized = true;
        this.initViews(paramContext);
    }

    /**
     * The layout is inflated with attachToRoot set to false and then added, so its root becomes a
     * child of this view before the lookups below search it.
     */
    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_custom_widget, this, false);
        contentView = view;
        this.addView(view);
        this.appListView = (RecyclerView) findViewById(R.id.app_list_view);
        this.dialogApp = (LinearLayout) findViewById(R.id.dialog_app);
        this.backIcon = (ImageView) findViewById(R.id.icon_back);
        this.dialogAppLayout = (LinearLayout) findViewById(R.id.ll_dialog_app);
        this.titleView = (TextView) findViewById(R.id.txt_dialog_title);
        // The back icon and the backdrop both close the chooser through animateDialog(false),
        // using type 1 of their listener classes.
        this.backIcon.setOnClickListener(new ButtonClickListener(1, this));
        this.dialogApp.setOnClickListener(new DialogClickListener2(1, this));
    }

    /**
     * One list entry: title is the shown name, type the widget kind, size its "rows_columns"
     * (empty for the kind's own size). kind ("custom_widget", "custom_widget_none",
     * "activity_view") is kept in type_key until a tap gives the added widget its own key.
     */
    public static AppWidgetModel createModel(String title, String type, String kind, String size) {
        AppWidgetModel model = new AppWidgetModel();
        model.name = title;
        model.type_name = type;
        model.type_key = kind;
        model.type_sku = size;
        return model;
    }

    /**
     * True when the host type offers this entry: typeNames holds the kind, followed by ":" and
     * the size when it has one ("app:1_3"). The empty placeholder is always kept.
     */
    public final boolean isOffered(AppWidgetModel model) {
        if (model.type_name.equals("")) {
            return true;
        }
        // Example: an app entry with size 1_3 checks "app:1_3", which customwidget and
        // widget_box_smallwidget both offer. An app entry with no size checks "app", which
        // widget_box_smallwidget lacks, so the 1x1 entry is dropped there.
        String entry = model.type_sku.equals("") ? model.type_name : model.type_name + ":" + model.type_sku;
        return this.typeNames != null && this.typeNames.contains(entry);
    }

    /**
     * Opens the chooser for a host type: it makes sure the views exist, shows the layouts, sets
     * typeNames, rebuilds the models, and rebinds the list when the type has changed.
     */
    public final void show(String chosenType) {
        if (!this.initialized) {
            this.initialized = true;
            this.initViews(this.activity);
        }
        this.type = chosenType;
        titleView.setText("选择插件");
        AppHelper.onDialogShown();
        this.dialogApp.setVisibility(View.VISIBLE);
        dialogAppLayout.setVisibility(View.VISIBLE);
        // Posted with zero delay on the calling thread's looper, so DelayedRefreshRunnable runs
        // after show returns, once the list below is built.
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 0L);
        this.models = new ArrayList<>();
        // This only decides whether the blank placeholder is listed; the column count further down
        // asks isLargeScreen again.
        boolean largeScreen = AppHelper.isLargeScreen(this.activity);
        // Any type other than the three named ones falls through to the last list. An entry is a
        // name, optionally followed by a colon and a size such as 4_4. The same size strings are
        // passed as the last argument of createModel below.
        if (type.equals("card_widget")) {
            // card_widget lists ActivityView and FloatApp without a size, so they match entries
            // created with an empty size; the rest need size 4_4.
            this.typeNames = Collections.unmodifiableList(Arrays.asList("ActivityView", "FloatApp", "SystemWidget:4_4", "music_style_1:4_4", "music_style_2:4_4", "car_model:4_4", "WidgetBox:4_4", "CompassWidget:4_4"));
        } else if (type.equals("widget_box_smallwidget")) {
            this.typeNames = Collections.unmodifiableList(Arrays.asList("music", "music_hw", "MusicLrc", "weather", "weather_default", "weather_bg", "weather_light", "weather_default_light", "weather_bg_light", "app:1_3", "app:1_4", "app:1_5", "NaviWidget", "TirePressWidget:1_4", "DateTimeWidget", "widget_music_big", "widget_music_default", "statusbar", "TrafficLightWidget", "TrafficLightWidgetNone", "VehicleInfoWidget:1_4"));
        } else if (type.equals("customwidget")) {
            this.typeNames = Collections.unmodifiableList(Arrays.asList("music", "music_hw", "MusicLrc", "weather", "weather_default", "weather_bg", "weather_light", "weather_default_light", "weather_bg_light", "app", "app:1_2", "app:1_3", "app:1_4", "app:1_5", "NaviWidget", "TirePressWidget:1_4", "DateTimeWidget", "widget_music_big", "widget_music_default", "statusbar", "SystemWidget", "FloatApp", "TrafficLightWidget", "TrafficLightWidgetNone", "VehicleInfoWidget:1_4", "music_style_1:4_4", "music_style_2:4_4", "car_model:4_4", "CompassWidget:4_4"));
        } else {
            // The default list offers SystemWidget only at 1_2, 1_3 and 1_4, so the unsized and
            // 4_4 SystemWidget entries are skipped for such types.
            this.typeNames = Collections.unmodifiableList(Arrays.asList("music", "music_hw", "MusicLrc", "weather", "weather_default", "weather_bg", "weather_light", "weather_default_light", "weather_bg_light", "app", "app:1_2", "app:1_3", "app:1_4", "app:1_5", "NaviWidget", "TirePressWidget:1_4", "SystemWidget:1_2", "SystemWidget:1_3", "SystemWidget:1_4", "VehicleInfoWidget:1_4"));
        }
        // Each entry is added only when isOffered returns true for it, so the list can be shorter than the
        // blocks below. It holds at most 36 entries when every check passes on a large screen with
        // both config flags set.
        AppWidgetModel musicModel = createModel("音乐", "music", "custom_widget", "");
        if (isOffered(musicModel)) {
            this.models.add(musicModel);
        }
        AppWidgetModel musiclrcltypeModel = createModel("音乐", "music_hw", "custom_widget", "");
        if (isOffered(musiclrcltypeModel)) {
            this.models.add(musiclrcltypeModel);
        }
        AppWidgetModel musicLrclylAppModel = createModel("音乐歌词", "MusicLrc", "custom_widget", "");
        if (isOffered(musicLrclylAppModel)) {
            this.models.add(musicLrclylAppModel);
        }
        AppWidgetModel weatherAppModel = createModel("天气一", "weather", "custom_widget", "");
        if (isOffered(weatherAppModel)) {
            this.models.add(weatherAppModel);
        }
        AppWidgetModel weatherAppModel2 = createModel("天气二", "weather_default", "custom_widget", "");
        if (isOffered(weatherAppModel2)) {
            this.models.add(weatherAppModel2);
        }
            AppWidgetModel weatherAppModel3 = createModel("天气三", "weather_bg", "custom_widget", "");
            if (isOffered(weatherAppModel3)) {
                this.models.add(weatherAppModel3);
            }
            AppWidgetModel weatherAppModel4 = createModel("天气一+红绿灯", "weather_light", "custom_widget", "");
            if (isOffered(weatherAppModel4)) {
                this.models.add(weatherAppModel4);
            }
            AppWidgetModel weatherAppModel5 = createModel("天气二+红绿灯", "weather_default_light", "custom_widget", "");
            if (isOffered(weatherAppModel5)) {
                this.models.add(weatherAppModel5);
            }
            AppWidgetModel weatherAppModel6 = createModel("天气三+红绿灯", "weather_bg_light", "custom_widget", "");
            if (isOffered(weatherAppModel6)) {
                this.models.add(weatherAppModel6);
            }
            AppWidgetModel normappModel = createModel("快捷应用(1x1)", "app", "custom_widget", "");
            if (isOffered(normappModel)) {
                this.models.add(normappModel);
            }
            AppWidgetModel app1x2widget = createModel("快捷应用(1x2)", "app", "custom_widget", "1_2");
            if (isOffered(app1x2widget)) {
                this.models.add(app1x2widget);
            }
            AppWidgetModel app1x3widget = createModel("快捷应用(1x3)", "app", "custom_widget", "1_3");
            if (isOffered(app1x3widget)) {
                this.models.add(app1x3widget);
            }
            AppWidgetModel app1x4widget = createModel("快捷应用(1x4)", "app", "custom_widget", "1_4");
            if (isOffered(app1x4widget)) {
                this.models.add(app1x4widget);
            }
            AppWidgetModel app1x5widget = createModel("快捷应用(1x5)", "app", "custom_widget", "1_5");
            if (isOffered(app1x5widget)) {
                this.models.add(app1x5widget);
            }
            AppWidgetModel normNaviModel = createModel("快捷导航", "NaviWidget", "custom_widget", "");
            if (isOffered(normNaviModel)) {
                this.models.add(normNaviModel);
            }
            // Created with size 1_4, so it matches the entry "TirePressWidget:1_4" and never a
            // bare "TirePressWidget".
            AppWidgetModel tirepressModel = createModel("胎压信息", "TirePressWidget", "custom_widget_none", "1_4");
            if (isOffered(tirepressModel)) {
                this.models.add(tirepressModel);
            }
            // The placeholder has an empty type, which isOffered always accepts, so screen size
            // alone decides whether it is added; on a large screen it sits right after the tire
            // pressure entry.
            if (largeScreen) {
                AppWidgetModel placeholderModel = createModel("", "", "", "");
                if (isOffered(placeholderModel)) {
                    this.models.add(placeholderModel);
                }
            }
            AppWidgetModel dateModel = createModel("时间/日期", "DateTimeWidget", "custom_widget", "");
            if (isOffered(dateModel)) {
                this.models.add(dateModel);
            }
            AppWidgetModel lrcModelone = createModel("音乐歌词一", "widget_music_big", "custom_widget", "");
            if (isOffered(lrcModelone)) {
                this.models.add(lrcModelone);
            }
            AppWidgetModel lrcModeltwo = createModel("音乐歌词二", "widget_music_default", "custom_widget", "");
            if (isOffered(lrcModeltwo)) {
                this.models.add(lrcModeltwo);
            }
            AppWidgetModel statusbarModel = createModel("状态栏信号信息", "statusbar", "custom_widget", "");
            if (isOffered(statusbarModel)) {
                this.models.add(statusbarModel);
            }
            AppWidgetModel floatAppModel = createModel("悬浮地图", "FloatApp", "custom_widget", "");
            if (isOffered(floatAppModel)) {
                this.models.add(floatAppModel);
            }
            // The unsized SystemWidget entry matches only customwidget, which lists "SystemWidget"
            // without a size.
            AppWidgetModel systemModelone = createModel("安卓小部件", "SystemWidget", "custom_widget", "");
            if (isOffered(systemModelone)) {
                this.models.add(systemModelone);
            }
            AppWidgetModel systemModeltwo = createModel("安卓小部件(1x2)", "SystemWidget", "custom_widget", "1_2");
            if (isOffered(systemModeltwo)) {
                this.models.add(systemModeltwo);
            }
            AppWidgetModel systemModelthree = createModel("安卓小部件(1x3)", "SystemWidget", "custom_widget", "1_3");
            if (isOffered(systemModelthree)) {
                this.models.add(systemModelthree);
            }
            AppWidgetModel systemModelfour = createModel("安卓小部件(1x4)", "SystemWidget", "custom_widget", "1_4");
            if (isOffered(systemModelfour)) {
                this.models.add(systemModelfour);
            }
            AppWidgetModel hongLvEndModel = createModel("红绿灯", "TrafficLightWidget", "custom_widget", "");
            if (isOffered(hongLvEndModel)) {
                this.models.add(hongLvEndModel);
            }
            AppWidgetModel noneboardhlModel = createModel("红绿灯-无背景", "TrafficLightWidgetNone", "custom_widget_none", "");
            if (isOffered(noneboardhlModel)) {
                this.models.add(noneboardhlModel);
            }
            // Listed only when isPublicSigned is true and the type offers ActivityView, which only
            // card_widget does.
            if (AppHelper.getInstance().isPublicSigned()) {
                AppWidgetModel activityViewModelone = createModel("画中画", "ActivityView", "activity_view", "");
                if (isOffered(activityViewModelone)) {
                    this.models.add(activityViewModelone);
                }
            }
            // Worked example for card_widget on a large screen with isPublicSigned true: the
            // placeholder, FloatApp, ActivityView, then this SystemWidget and the five 4_4 entries
            // after it, nine entries in all.
            AppWidgetModel cardRoboxModeltwo = createModel("安卓小部件", "SystemWidget", "custom_widget", "4_4");
            if (isOffered(cardRoboxModeltwo)) {
                this.models.add(cardRoboxModeltwo);
            }
            AppWidgetModel cardRoboxModelthree = createModel("音乐", "music_style_1", "custom_widget", "4_4");
            if (isOffered(cardRoboxModelthree)) {
                this.models.add(cardRoboxModelthree);
            }
            AppWidgetModel cardRoboxModelfour = createModel("音乐2", "music_style_2", "custom_widget", "4_4");
            if (isOffered(cardRoboxModelfour)) {
                this.models.add(cardRoboxModelfour);
            }
            AppWidgetModel cardRoboxModelfive = createModel("行车数据", "car_model", "custom_widget", "4_4");
            if (isOffered(cardRoboxModelfive)) {
                this.models.add(cardRoboxModelfive);
            }
            AppWidgetModel cardRoboxModelsix = createModel("指南针", "CompassWidget", "custom_widget", "4_4");
            if (isOffered(cardRoboxModelsix)) {
                this.models.add(cardRoboxModelsix);
            }
            AppWidgetModel cardRoboxModelseven = createModel("插件组", "WidgetBox", "custom_widget", "4_4");
            if (isOffered(cardRoboxModelseven)) {
                this.models.add(cardRoboxModelseven);
            }
            // Besides the type having VehicleInfoWidget:1_4 in its list, this entry also needs
            // isVehicleInfoSupported to be true.
            if (AppHelper.getInstance().isVehicleInfoSupported()) {
                AppWidgetModel vehicleInfoModel2 = createModel("车辆数据", "VehicleInfoWidget", "custom_widget_none", "1_4");
                if (isOffered(vehicleInfoModel2)) {
                    this.models.add(vehicleInfoModel2);
                }
            }
            // Rebuilt only when the type differs from the last build. On the first call lastType
            // is empty, so show("") skips this block and no adapter is attached.
            if (!this.lastType.equals(chosenType)) {
                WidgetListAdapter adapterone = new WidgetListAdapter(this.activity, this.models, true);
                this.adapter = adapterone;
                // Three columns on a large screen, one otherwise.
                GridLayoutManager gridManager = new GridLayoutManager(getContext(), AppHelper.isLargeScreen(this.activity) ? 3 : 1);
                this.adapter.locked = true;
                this.appListView.setLayoutManager(gridManager);
                // Keeps up to 200 off-screen item views cached instead of binding them again.
                this.appListView.setItemViewCacheSize(200);
                this.appListView.setAdapter(this.adapter);
                this.adapter.listener = new MultiCallbackHandler(0, this);
            }
            // Records chosenType as the type the adapter was last built for; when the block above
            // was skipped, this is the same value again.
            this.lastType = StringUtils.concat(chosenType, "");
        }

    public void setOnChooseLis(OnChooseListener lis) {
        this.chooseListener = lis;
    }

    /**
     * Animates dialogAppLayout over 200 ms. When show is true, it moves by minus its current
     * translation back to 0; for example, from 300 px it moves by -300.
     */
    public final void animateDialog(boolean show) {
        if (show) {
            float currentY = dialogAppLayout.getTranslationY();
            dialogAppLayout.animate().translationYBy(-currentY).setDuration(200L).start();
        } else {
            // No movement; the animation only delays the end action
            dialogAppLayout.animate().translationYBy(0).setDuration(200L).withEndAction(new UiTask(3, this)).start();
        }
    }

    /**
     * Receives the chosen model; it is set through setOnChooseLis.
     */
    public interface OnChooseListener {
        void onChoose(AppWidgetModel model);
    }

}
