package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @After
    public void clearTheme() {
        CacheManager.themePrefix = "";
    }

    @Test
    public void settingsRoundTripThroughTheStoreTheAppStartedWith() {
        // On the JVM MMKV's native library is missing, so App falls back to SharedPreferences.
        assertFalse(CacheManager.useMmkv);
        CacheManager.putValue("app_list_column_count", "6");
        assertEquals("6", CacheManager.getValue("app_list_column_count", "5"));
        assertEquals("6", RuntimeEnvironment.getApplication()
                .getSharedPreferences("mcar_cache", Context.MODE_PRIVATE).getString("app_list_column_count", null));

        CacheManager.memCache.clear();
        assertEquals("6", CacheManager.getString2("app_list_column_count"));

        CacheManager.removeValue("app_list_column_count");
        assertEquals("5", CacheManager.getValue("app_list_column_count", "5"));
    }

    @Test
    public void aThemeKeepsItsOwnValuesButNotTheReservedKeys() {
        CacheManager.putValue("bg", "day.png");
        CacheManager.themePrefix = "night";
        CacheManager.putValue("bg", "night.png");
        CacheManager.putValue("theme_id", "7");
        assertEquals("night.png", CacheManager.getString2("bg"));
        assertEquals("night.png", RuntimeEnvironment.getApplication()
                .getSharedPreferences("mcar_cache_theme", Context.MODE_PRIVATE).getString("TH_night_bg", null));

        CacheManager.themePrefix = "";
        assertEquals("day.png", CacheManager.getString2("bg"));
        assertEquals("7", CacheManager.getString2("theme_id"));
    }

    @Test
    public void aMissingSettingGivesEachReaderItsOwnDefault() {
        CacheManager.memCache.clear();
        assertEquals("100", CacheManager.getValue("main_widget_scale", "100"));
        assertEquals("", CacheManager.getString2("main_widget_scale"));
    }

    @Test
    public void theMmkvValueCodecRoundTripsAnyText() {
        for (String value : new String[] {"", "桌面设置", "a=b&c", "\u0000x", "😀"}) {
            assertEquals(value, AutoNaviHelper.decodeValue(AutoNaviHelper.encodeValue(value)));
        }
    }
}
