package app.settings;

import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;

import app.core.CacheManager;

import app.dialog2.SelectDialog.SelectListener;

/**
 * Holds the owner and the index given at construction for a(SelectItem) to use.
 */
public final class ChooseWidgetListener implements SelectListener {

  public final int index;
  public final LightSettingsFragment.ClickListener owner;

  public ChooseWidgetListener(LightSettingsFragment.ClickListener owner, int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final void onItemSelected(SelectItem item) {
    LightSettingsFragment fragment = owner.fragment;
    CacheManager.putValue(LightSettingsFragment.CHOICE_KEYS[index], item.code);
    // The dash screen row shows the chosen screen's name.
    if (index == 4) {
      CacheManager.putValue("light_dash_screen_name", item.text);
    }
    // The float's alignment and the dashboard's screen are applied by the float service.
    if (index == 1 || index == 4) {
      FloatButtonService.updateFloatViews();
    }
    // A new play rule is heard at once.
    if (index == 6) {
      fragment.playLightRuleSound();
    }
    fragment.refreshPreview();
    LightSettingsFragment.onSaveSuccess(fragment);
  }
}
