/*
 * Stores a confirmed custom text colour pair for the music page under music_font_color_<key>_music
 * and its _name_music key. It then refreshes SettingsFragment and flags a restart.
 */
package app.settings;

import app.core.CacheManager;
import app.dialog2.ColorInputDialog;
import app.util.StringUtils;

public final class MusicFontNameListener implements ColorInputDialog.ColorCallback {
    public final SettingsFragment.SettingsClickListener settingsRef;
    /**
     * Inserted between "music_font_color_" and the "_music" suffix of both key names.
     */
    public final String key;

    public MusicFontNameListener(SettingsFragment.SettingsClickListener settingsRefRef, String keyRef) {
        this.settingsRef = settingsRefRef;
        this.key = keyRef;
    }

    @Override
    public final void onColorsChosen(String fontColorRef, String bgColorRef, boolean confirmed) {
        SettingsFragment.SettingsClickListener outerRef = this.settingsRef;
        outerRef.getClass();
        String fColorI3, bgI2, nameColor;
        // A cancelled dialog stores nothing.
        if (confirmed) {
            fColorI3 = "#";
            // For example, font "fff" and background "#000" become "#fff-#000". With key "night",
            // this is saved as music_font_color_night_music.
            fColorI3 = fColorI3 + fontColorRef.replace("#", "");
            bgI2 = "#";
            bgI2 = bgI2 + bgColorRef.replace("#", "");
            androidx.fragment.app.FragmentActivity activity = outerRef.fragment.activity;
            CacheManager.putValue(StringUtils.concat3("music_font_color_", this.key, "_music"), StringUtils.concat3(fColorI3, "-", bgI2));
            nameColor = "music_font_color_" + this.key + "_name_music";
            androidx.fragment.app.FragmentActivity activity2 = outerRef.fragment.activity;
            // The _name_music key receives the same pair text as the colour key.
            CacheManager.putValue(nameColor, StringUtils.concat3(fColorI3, "-", bgI2));
            outerRef.fragment.refreshSettings();
            outerRef.fragment.notifyRestartNeeded();
        }
    }
}
