package navigation;

import app.core.CacheManager;

import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChooserView;

public final class AppSlotChooseListener implements AppChooserView.OnChooseListener {
  public final NavigationAppBar slot;

  public final int slotIndex;

  public AppSlotChooseListener(NavigationAppBar slot, int slotIndex) {
    this.slot = slot;
    this.slotIndex = slotIndex;
  }

  /**
   * The chosen app takes slot slotIndex of the bottom bar; the list is saved and the bar rebuilt.
   */
  @Override
  public final void onAppChosen(String type, AppInfo appInfo) {
    NavigationAppBar bar = this.slot;
    appInfo.xh = slotIndex + 1;
    bar.appList.set(slotIndex, appInfo);
    CacheManager.putValue("navigation_bottom_app_list", CacheManager.toJsonString(bar.appList));
    bar.refreshAppList();
  }
}
