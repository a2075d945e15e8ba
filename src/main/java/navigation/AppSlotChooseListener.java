package navigation;

import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChooserView;

public final class AppSlotChooseListener implements AppChooserView.OnChooseListener {
  public final NavigationAppBar slot;

  public final int slotIndex;

  public AppSlotChooseListener(NavigationAppBar slot, int slotIndex) {
    this.slot = slot;
    this.slotIndex = slotIndex;
  }

  @Override
  public final native void c(String value, AppInfo appInfo);
}
