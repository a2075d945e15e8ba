package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ui.AppGridWidget;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AppWidgetModelRef;
import com.calnotor.auto.widget.WeatherWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetBinderTest {

    private static AppWidgetModel entry(String name, String sku, String key) {
        AppWidgetModel model = new AppWidgetModel();
        model.type_name = name;
        model.type_sku = sku;
        model.type_key = key;
        return model;
    }

    @Test
    public void aSavedAppEntryBecomesAnAppGridOfItsSize() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppWidgetModel model = entry("app", "2_4", "9");

        AppWidgetModelRef ref = AppWidgetBinder.createWidgetRef(activity, model, "new_home");

        AppGridWidget grid = (AppGridWidget) ref.getLayout();
        assertEquals("app", ref.getIdentity());
        assertEquals(2, grid.rows);
        assertEquals(4, grid.columns);
        assertEquals("app_widget_app_list_2_4_new_home9", grid.cacheKey);
        assertSame(model, grid.widgetModel);
    }

    @Test
    public void theTypeNamePicksStyleAndLightAndAnUnknownTypeGivesNoView() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();

        WeatherWidget weather = (WeatherWidget) AppWidgetBinder.createWidgetRef(activity,
                entry("weather_default_light", "", "1"), "new_home").getLayout();
        assertEquals("weather_widget_default", weather.widgetType);
        assertTrue(weather.lightEnabled);

        AppWidgetModelRef unknown = AppWidgetBinder.createWidgetRef(activity, entry("editmodel", "", "1"), "new_home");
        assertNull(unknown.getLayout());
        assertEquals("editmodel", unknown.getIdentity());
    }
}
