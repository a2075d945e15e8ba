/*
 * A callback for SettingsFragment dialogs chosen by type. A slider value goes to
 * music_widget_current_font_size for type 0 and to widget_blur_radius for any other type. A list
 * choice goes to start_home_default whatever the type. Every path stores a string, reloads the
 * settings page and tells the user a restart is needed.
 */
package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;

import app.dialog2.SelectDialog.SelectListener;
import app.dialog2.SliderDialog.OnSliderConfirmListener;

public final class SizeChangeListener implements OnSliderConfirmListener, SelectListener {

  public final int type;
  public final SettingsFragment.SettingsClickListener owner;

  public SizeChangeListener(SettingsFragment.SettingsClickListener owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void onValueConfirmed(int value) {
    switch (this.type) {
      case 0:
        // Stored as decimal text; for example, a slider value of 24 is saved as "24".
        CacheManager.putValue("music_widget_current_font_size", String.valueOf(value));
        this.owner.fragment.refreshSettings();
        this.owner.fragment.notifyRestartNeeded();
        return;
      // Any type other than 0 lands here, not just 1.
      default:
        SettingsFragment.SettingsClickListener listener = this.owner;
        CacheManager.putValue("widget_blur_radius", String.valueOf(value));
        listener.fragment.refreshSettings();
        listener.fragment.notifyRestartNeeded();
        return;
    }
  }

  /**
   * The default start page list (type 1): the chosen code is stored as start_home_default.
   */
  @Override
  public final void onItemSelected(SelectItem item) {
    CacheManager.putValue("start_home_default", item.code);
    this.owner.fragment.refreshSettings();
    this.owner.fragment.notifyRestartNeeded();
  }
}
