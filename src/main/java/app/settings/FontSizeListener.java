/*
 * A callback for two SettingsFragment dialogs. A slider value is stored under
 * music_widget_font_size and a list choice under app_icon_density. Both then reload the settings
 * page and tell the user a restart is needed.
 */
package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;

import app.dialog2.SelectDialog.SelectListener;
import app.dialog2.SliderDialog.OnSliderConfirmListener;

public final class FontSizeListener implements OnSliderConfirmListener, SelectListener {

  public final SettingsFragment.SettingsClickListener owner;

  public FontSizeListener(SettingsFragment.SettingsClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onValueConfirmed(int value) {
    SettingsFragment.SettingsClickListener listener = this.owner;
    // Stored as decimal text; for example, a slider value of 18 is saved as "18".
    CacheManager.putValue("music_widget_font_size", String.valueOf(value));
    listener.fragment.refreshSettings();
    listener.fragment.notifyRestartNeeded();
  }

  /**
   * The app icon resolution list: the chosen density ("" for the default) is stored as
   * app_icon_density.
   */
  @Override
  public final void onItemSelected(SelectItem item) {
    CacheManager.putValue("app_icon_density", item.code);
    this.owner.fragment.refreshSettings();
    this.owner.fragment.notifyRestartNeeded();
  }
}
