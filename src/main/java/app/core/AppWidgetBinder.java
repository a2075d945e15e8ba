package app.core;

import android.app.Activity;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AppWidgetModelRef;
import com.calnotor.auto.widget.AppWidgetBox;
import com.calnotor.auto.widget.AppWidgetCard;
import com.calnotor.auto.widget.AppWidgetView;
import com.calnotor.auto.widget.CarActivityView;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.FloatMapWidget;
import com.calnotor.auto.widget.MusicWidget2;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.NaviWidget;
import com.calnotor.auto.widget.ShapeBlurWidget;
import com.calnotor.auto.widget.TirePressWidget;
import com.calnotor.auto.widget.TrafficLightWidget;
import com.calnotor.auto.widget.VehicleInfoWidget;
import com.calnotor.auto.widget.WeatherWidget;
import com.calnotor.auto.widget.WeekWidget;

import app.ui.AppGridWidget;
import app.ui.CompassWidget;

public final class AppWidgetBinder {
    /**
     * The size part of a saved entry, "rows_columns".
     */
    static final Pattern SIZE = Pattern.compile("(\\d+)_(\\d+)");

    /**
     * Builds the widget a saved entry names. type_name picks the class, type_sku ("rows_columns")
     * the size of sized kinds, type_key tells two widgets of one kind apart, and key names the host
     * page. identity tells the host where the widget goes: "floatMapViewList" for a float map,
     * "ActivityView" for an app shown in the widget, otherwise the type name. An unknown type gives
     * a ref with no layout.
     */
    public static AppWidgetModelRef createWidgetRef(Activity activity, AppWidgetModel model, String key) {
        AppWidgetModelRef ref = new AppWidgetModelRef();
        String name = model.type_name;
        String sku = model.type_sku == null ? "" : model.type_sku;
        ref.setIdentity(name);
        AppWidgetView view = null;
        // "_light" at the end of a weather type shows the traffic light inside the weather card.
        boolean light = name.endsWith("_light");
        String base = light ? name.substring(0, name.length() - "_light".length()) : name;
        switch (base) {
            case "weather":
                view = new WeatherWidget(activity, "weather_widget", light);
                break;
            case "weather_default":
            case "weather_bg":
            case "weather_info":
            case "weather_info_two":
            case "weather_small":
                view = new WeatherWidget(activity, "weather_widget" + base.substring("weather".length()), light);
                break;
            case "TrafficLightWidget":
                view = new TrafficLightWidget(activity);
                break;
            case "TrafficLightWidgetNone": {
                // The same light without its card background.
                view = new TrafficLightWidget(activity);
                View background = view.findViewById(R.id.ShapeBlurWidget);
                if (background instanceof ShapeBlurWidget) {
                    ((ShapeBlurWidget) background).setOpenShape(false);
                }
                break;
            }
            case "music":
                view = new MusicWidget2("widget_music", activity);
                break;
            case "music_style_1":
            case "music_style_2":
            case "music_style_3":
                view = new MusicWidget2("widget_" + base, activity);
                break;
            case "music_hw":
            case "MusicLrc":
            case "widget_music_big":
            case "widget_music_default":
                view = new MusicWidget2(base, activity);
                break;
            case "NaviWidget":
                view = new NaviWidget(activity);
                break;
            case "TirePressWidget":
                view = new TirePressWidget(activity, key + model.type_key);
                break;
            case "VehicleInfoWidget":
                view = new VehicleInfoWidget(key + model.type_key, activity);
                break;
            case "car_model":
                view = new CarModelWidget(activity);
                break;
            case "CompassWidget":
                view = new CompassWidget(activity);
                break;
            case "DateTimeWidget":
                view = new WeekWidget(activity);
                break;
            case "app": {
                // A grid of rows x columns apps ("1_4" is one row of four); no size is one app.
                int rows = 1;
                int columns = 1;
                Matcher size = SIZE.matcher(sku);
                if (!size.find()) {
                    size = SIZE.matcher(model.name == null ? "" : model.name);
                }
                if (size.reset().find()) {
                    rows = Integer.parseInt(size.group(1));
                    columns = Integer.parseInt(size.group(2));
                }
                view = new AppGridWidget(activity, rows, columns, "_" + key + model.type_key, false, 0, 0);
                break;
            }
            case "FloatApp":
                view = new FloatMapWidget(activity, model.type_key);
                ref.setIdentity("floatMapViewList");
                break;
            case "SystemWidget":
                view = new AppWidgetCard(model.type_key, activity);
                break;
            case "ActivityView":
                view = new CarActivityView(model.type_key, activity);
                ref.setIdentity("ActivityView");
                break;
            case "WidgetBox":
                view = new AppWidgetBox(activity);
                break;
            default:
                break;
        }
        if (view != null) {
            view.widgetModel = model;
            view.setWidgetName(name);
            view.setFromPage(key);
        }
        ref.setLayout(view);
        return ref;
    }
}
