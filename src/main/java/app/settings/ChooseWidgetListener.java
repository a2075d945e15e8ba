package app.settings;

import com.calnotor.auto.model.SelectItem;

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
  public final native void onItemSelected(SelectItem item);
}
