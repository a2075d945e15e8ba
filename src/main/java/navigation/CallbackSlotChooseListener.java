package navigation;

import com.calnotor.auto.model.AppInfo;

import app.dialog2.AppChooserView;

public final class CallbackSlotChooseListener implements AppChooserView.OnChooseListener {
  public CallbackSlotChooseListener(NavigationAppBar.ItemClickCallback target, int position) {
    this.target = target;
    this.position = position;
  }

  public final NavigationAppBar.ItemClickCallback target;

  public final int position;

  @Override
  public final native void c(String value, AppInfo appInfo);
}
