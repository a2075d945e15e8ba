package app.settings;

import android.appwidget.AppWidgetProviderInfo;
import android.widget.Toast;

import app.core.AutoNaviHelper;
import app.core.AppWidgetHelper;
import app.core.CacheManager;
import app.core.VehicleStore;

import app.dialog2.AppChooserView;
import app.dialog2.InputConfirmDialog.InputCallback;
import app.dialog2.SelectDialog.SelectListener;
import app.dialog2.WidgetChooseDialog;

import app.launcher.ui.AutoTaskAdapter.OnTaskClickListener;
import app.launcher.ui.WidgetListAdapter.OnWidgetActionListener;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.SmallWidget;

/**
 * type picks the branch only in onInputConfirmed. Every other callback casts owner as it needs, so
 * owner must match the callback that fires.
 */
public final class SettingsCallback implements InputCallback, SelectListener,
  OnTaskClickListener, AppChooserView.OnChooseListener, WidgetChooseDialog.OnWidgetChosenListener,
  OnWidgetActionListener {

  public final int type;
  public final Object owner;

  public SettingsCallback(int type, Object owner) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void onWidgetChosen(AppWidgetProviderInfo info) {
    // owner must be a SmallWidget here, whatever type is.
    SmallWidget widget = (SmallWidget) owner;
    // An empty page name also switches the home binding type to system widget.
    if (widget.pageName.equals("")) {
      CacheManager.putValue("binding_home_widget_type", "system_widget");
    }
    // Both keys carry pageName as a suffix. The first stores "package-label" and the second the
    // encoded provider info.
    CacheManager.putValue(
      "small_widget_1024_info" + widget.pageName,
      info.provider.getPackageName() + "-" + info.label);
    CacheManager.putValue(
      "small_widget_1024" + widget.pageName,
      AutoNaviHelper.encodeValue(info.toString()));
    // Refresh runs after both keys are written, and then the helper's widget for this page is
    // removed.
    SmallWidget.refresh();
    AppWidgetHelper.getInstance().removeWidget(widget.pageName);
    Toast.makeText(widget.activity, "设置成功", Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onInputConfirmed(String value, boolean confirmed) {
    AboutFragment.AboutClickListener listener;
    SetMusicMapFragment.SettingsClickListener listener2;
    String[] vs;
    VehicleStore store;
    switch (this.type) {
      case 0:
        listener = (AboutFragment.AboutClickListener) owner;
        if (confirmed) {
          // The raw input is saved before its format is checked, so malformed text is stored too.
          CacheManager.putValue("cc_login_info", value);
          // At least two lines are needed; only the first two are used.
          vs = value.split("\n");
          if (vs.length <= 1) {
            Toast.makeText(listener.owner.getActivity(), "格式错误", Toast.LENGTH_SHORT).show();
          } else {
            String s1 = vs[0];
            String s2 = vs[1];
            store = new VehicleStore(App.getInstance().getApplicationContext());
            try {
              // bind runs on the calling thread. If it throws, the worker thread is never started
              // and the error is dropped.
              store.bind(s1);
              new Thread(
                    new AboutFragment.AboutClickListener.CallbackRunnable(listener, store, s1, s2)).start();
            } catch (Exception ignored) {
            }
          }
        }
        return;
      default:
        listener2 = (SetMusicMapFragment.SettingsClickListener) owner;
        // Other types save the input as music_api1, but only when confirmed.
        if (confirmed) {
          CacheManager.putValue("music_api1", value);
          listener2.owner.refreshSettings();
        }
    }
  }

  @Override
  public final native void a(SelectItem item);

  @Override
  public final native void b(int action, AppWidgetModel model, String key);

  @Override
  public final native void c(String key, AppInfo item);

  @Override
  public final native void d(int action, AutoTaskModel model);
}
