/*
 * One target serves two callbacks. When album art loading finishes, the cached bitmap for songKey
 * goes on a MusicWidget2's favourite button. When colours are chosen, they are stored for a
 * SettingsFragment listener. target must match the callback that fires, since each one casts it.
 */
package app.settings;

import android.graphics.Bitmap;

import app.core.AlbumArtLoader.OnFinishListener;
import app.core.BitmapCache;
import app.dialog2.ColorInputDialog.ColorCallback;

import com.calnotor.auto.widget.MusicWidget2;

import app.core.CacheManager;

public final class WidgetCallback implements ColorCallback, OnFinishListener {

  public final Object target;
  public final String songKey;

  public WidgetCallback(Object target, String songKey) {
    this.target = target;
    this.songKey = songKey;
  }

  @Override
  public final void onFinish() {
    MusicWidget2 widget = (MusicWidget2) target;
    String songKey = this.songKey;
    // Skipped when the widget has no button. A missing or recycled bitmap also leaves the current
    // image as it is.
    if (widget.favoriteButton != null) {
      BitmapCache cache = BitmapCache.getInstance();
      Bitmap bitmap = cache.get(songKey);
      if (bitmap != null && !bitmap.isRecycled()) {
        widget.favoriteButton.setImageBitmap(bitmap);
      }
    }
  }

  @Override
  public final void onColorsChosen(String titleColor, String artistColor, boolean isCustomColor) {
    SettingsFragment.SettingsClickListener callback = (SettingsFragment.SettingsClickListener) target;
    String songKey = this.songKey;
    // A non-custom choice stores nothing and refreshes nothing.
    if (isCustomColor) {
      // Removing every "#" and adding one back turns both "#FF0000" and "FF0000" into "#FF0000".
      // The pair is then stored as "main-sub".
      String mainColor = "#" + titleColor.replace("#", "");
      String subColor = "#" + artistColor.replace("#", "");
      CacheManager.putValue("music_font_color_" + songKey + "_float_music", mainColor
        + "-" + subColor);
      // The same value is also stored under a second key, which has "_name" before "_float_music".
      String s = "music_font_color_" + songKey + "_name_float_music";
      CacheManager.putValue(s, mainColor + "-" + subColor);
      SettingsFragment fragment = callback.fragment;
      fragment.refreshSettings();
      callback.fragment.notifyRestartNeeded();
    }
  }
}
