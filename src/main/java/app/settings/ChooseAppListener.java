/*
 * Handles a choice from one of LightSettingsFragment's colour lists. index selects the COLOR_KEYS
 * entry (and the picker for "custom") that the choice belongs to.
 */
package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.core.CacheManager;

import app.dialog2.SelectDialog.SelectListener;

public final class ChooseAppListener implements SelectListener {

  public final int index;
  public final LightSettingsFragment.ClickListener owner;

  public ChooseAppListener(LightSettingsFragment.ClickListener owner, int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public final void onItemSelected(SelectItem item) {
    LightSettingsFragment fragment = owner.fragment;
    // "custom" asks for the colour; the input listener stores it with the choice.
    if (item.code.equals("custom")) {
      // Indexes 0 and 1 both open the background picker, differing only by the "_x" suffix. Index
      // 2 opens the distance colour picker, and any other index uses the general picker with
      // COLOR_KEYS[index].
      switch (index) {
        case 0:
          fragment.pickBgColor("custom", "");
          return;
        case 1:
          fragment.pickBgColor("custom", "_x");
          return;
        case 2:
          fragment.pickDistColor("custom");
          return;
        default:
          fragment.pickColor("custom", LightSettingsFragment.COLOR_KEYS[index]);
          return;
      }
    }
    // Any code other than "custom" is stored directly under COLOR_KEYS[index]. The preview is then
    // redrawn and the save confirmation runs.
    CacheManager.putValue(LightSettingsFragment.COLOR_KEYS[index], item.code);
    fragment.refreshPreview();
    LightSettingsFragment.onSaveSuccess(fragment);
  }
}
