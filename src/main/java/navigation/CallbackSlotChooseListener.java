package navigation;

import app.core.CacheManager;

import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChooserView;

public final class CallbackSlotChooseListener implements AppChooserView.OnChooseListener {
  public CallbackSlotChooseListener(NavigationAppBar.ItemClickCallback target, int position) {
    this.target = target;
    this.position = position;
  }

  public final NavigationAppBar.ItemClickCallback target;

  public final int position;

  /**
   * The chosen app takes slot position of the bottom bar; the list is saved and the bar rebuilt.
   */
  @Override
  public final void onAppChosen(String type, AppInfo appInfo) {
    NavigationAppBar bar = this.target.outer;
    appInfo.xh = position + 1;
    bar.appList.set(position, appInfo);
    CacheManager.putValue("navigation_bottom_app_list", CacheManager.toJsonString(bar.appList));
    bar.refreshAppList();
  }
}
