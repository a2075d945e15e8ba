package app.tpms.bridge;

import com.calnotor.auto.model.AppInfo;

import app.core.CacheManager;
import app.dialog2.AppChooseDialog;

public final class ListenerStub implements AppChooseDialog.AppChooseListener {
                /**
                 * The app chosen as the weather app ("关联天气应用"): a tap on the weather widget
                 * opens it (WeatherWidgetListener).
                 */
                @Override
                public void onAppChosen(String type, AppInfo appInfo) {
                    CacheManager.putValue("bing_weather_app", appInfo.app_packname);
                    CacheManager.putValue("bing_weather_app_desc", appInfo.app_desc);
                }


    public static void logIfPresent(Object value) {
        if(value != null) {
            value.toString();
        }
    }

}
