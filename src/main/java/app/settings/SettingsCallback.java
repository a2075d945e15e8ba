package app.settings;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.widget.Toast;

import app.core.AutoNaviHelper;
import app.core.AppWidgetHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.core.VehicleStore;

import app.dialog2.AppChooserView;
import app.dialog2.InputConfirmDialog.InputCallback;
import app.dialog2.SelectDialog.SelectListener;
import app.dialog2.WidgetChooseDialog;

import app.launcher.ui.AutoTaskAdapter.OnTaskClickListener;
import app.launcher.ui.WidgetListAdapter.OnWidgetActionListener;

import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.google.gson.Gson;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.AppWidgetCard;
import com.calnotor.auto.widget.TirePressWidget;

/**
 * type picks the branch in onInputConfirmed and onItemSelected. Every other callback casts owner as
 * it needs, so owner must match the callback that fires.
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
    // owner must be an AppWidgetCard here, whatever type is.
    AppWidgetCard widget = (AppWidgetCard) owner;
    // An empty widget key also switches the home binding type to system widget.
    if (widget.widgetKey.equals("")) {
      CacheManager.putValue("binding_home_widget_type", "system_widget");
    }
    // Both keys carry widgetKey as a suffix. The first stores "package-label" and the second the
    // encoded provider info.
    CacheManager.putValue(
      "small_widget_1024_info" + widget.widgetKey,
      info.provider.getPackageName() + "-" + info.label);
    CacheManager.putValue(
      "small_widget_1024" + widget.widgetKey,
      AutoNaviHelper.encodeValue(info.toString()));
    // Refresh runs after both keys are written, and then the helper's widget for this page is
    // removed.
    AppWidgetCard.refreshAppWidgets();
    AppWidgetHelper.getInstance().removeWidget(widget.widgetKey);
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
            Toast.makeText(listener.fragment.getActivity(), "格式错误", Toast.LENGTH_SHORT).show();
          } else {
            String s1 = vs[0];
            String s2 = vs[1];
            store = new VehicleStore(App.getInstance().getApplicationContext());
            try {
              // bind runs on the calling thread. If it throws, the worker thread is never started
              // and the user is told that binding failed.
              store.bind(s1);
              new Thread(
                    listener.new CallbackRunnable(store, s1, s2)).start();
            } catch (Exception e) {
              Toast.makeText(listener.fragment.getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
            }
          }
        }
        return;
      default:
        listener2 = (SetMusicMapFragment.SettingsClickListener) owner;
        // Other types save the input as music_api1, but only when confirmed.
        if (confirmed) {
          CacheManager.putValue("music_api1", value);
          listener2.fragment.refreshSettings();
        }
    }
  }

  /**
   * type picks the page and the key: the chosen code is stored and the page that opened the list
   * reloads from it.
   */
  @Override
  public final void onItemSelected(SelectItem item) {
    switch (this.type) {
      case 1: {
        LrcParser.ClickHandler handler = (LrcParser.ClickHandler) owner;
        CacheManager.putValue("default_activity_view", item.code);
        handler.fragment.refreshSwitches();
        LrcParser.notifySaved(handler.fragment);
        return;
      }
      case 2:
      case 3: {
        // The action a tap (2) or a long press (3) on the float button runs; its name is shown in
        // the row. Back is performed through the accessibility service, which is asked for; the
        // app that 打开App opens is chosen next.
        FloatButtonSettingsFragment.FloatOpacityListener listener = (FloatButtonSettingsFragment.FloatOpacityListener) owner;
        String key = this.type == 2 ? "float_button_click" : "float_button_long_click";
        CacheManager.putValue(key, item.code);
        CacheManager.putValue(key + "_name", item.text);
        listener.fragment.refreshSettings();
        if (item.code.equals("goback")) {
          FloatButtonSettingsFragment.checkAccessibility(listener.fragment);
        }
        if (item.code.equals("openapp")) {
          AppChooserView chooser = SetActivity.instance.getAppChooser();
          chooser.setOnChooseLis(this);
          chooser.show("请选择要打开的App", key);
        }
        return;
      }
      case 4: {
        FloatLrcSettingsFragment.SettingClickListener listener = (FloatLrcSettingsFragment.SettingClickListener) owner;
        CacheManager.putValue("float_music_lrc_bg_opacity", item.code);
        listener.fragment.refreshViews();
        FloatLrcSettingsFragment.refreshFloatService(listener.fragment);
        return;
      }
      case 6: {
        // The action a tap on the floating music view runs.
        FloatMusicFragment.FloatMusicClickListener listener = (FloatMusicFragment.FloatMusicClickListener) owner;
        CacheManager.putValue("float_music_click", item.code);
        CacheManager.putValue("float_music_click_name", item.text);
        listener.fragment.loadSettings();
        return;
      }
      case 7: {
        TirePressureFragment.ClickListener listener = (TirePressureFragment.ClickListener) owner;
        CacheManager.putValue("tire_temperature_unit", item.code);
        listener.fragment.loadSettings();
        TirePressureFragment.showToast(listener.fragment, "设置成功");
        return;
      }
      case 8: {
        SetOtherClickListener listener = (SetOtherClickListener) owner;
        CacheManager.putValue("gps_type", item.code);
        listener.fragment.loadSettings();
        return;
      }
      case 9: {
        TirePressureFragment.ClickListener listener = (TirePressureFragment.ClickListener) owner;
        CacheManager.putValue("tire_unit", item.code);
        listener.fragment.loadSettings();
        TirePressureFragment.showToast(listener.fragment, "设置成功");
        return;
      }
      case 10: {
        // The widget reads its default page when it is built.
        CacheManager.putValue("car_model_widget_default_page", item.code);
        return;
      }
      case 12:
      case 13: {
        // The floating lyrics' double tap (12) and long press (13) actions.
        FloatLrcSettingsFragment.SettingClickListener listener = (FloatLrcSettingsFragment.SettingClickListener) owner;
        String key = this.type == 12 ? "float_music_lrc_double_click" : "float_music_lrc_long_click";
        CacheManager.putValue(key, item.code);
        CacheManager.putValue(key + "_name", item.text);
        listener.fragment.refreshViews();
        return;
      }
      case 14: {
        // Which app the activity view opens with: the first bound, the last used, or none.
        LrcParser.ClickHandler handler = (LrcParser.ClickHandler) owner;
        CacheManager.putValue("activity_view_remember_last", item.code);
        handler.fragment.refreshSwitches();
        LrcParser.notifySaved(handler.fragment);
        return;
      }
      case 15: {
        // The new home's widget background opacity (shared with the desktop page).
        NewHomeSettingsFragment.ClickListener listener = (NewHomeSettingsFragment.ClickListener) owner;
        CacheManager.putValue("widget_bg_opacity", item.code);
        listener.fragment.loadSettings();
        NewHomeSettingsFragment.notifySaved(listener.fragment);
        return;
      }
      case 11: {
        TirePressureFragment.ClickListener listener = (TirePressureFragment.ClickListener) owner;
        CacheManager.putValue("tire_xieyi", item.code);
        listener.fragment.loadSettings();
        // The running service starts the source for the new protocol (and stops the others).
        if (FloatButtonService.instance != null) {
          FloatButtonService.instance.startTireService();
        }
        TirePressureFragment.showToast(listener.fragment, "设置成功");
        // 长安 reads the system log, which needs READ_LOGS granted over adb (as 方控映射 asks).
        if (item.code.equals("changan_log")) {
          DialogHelper.showChoiceDialog(listener.fragment.getActivity(), "提示", "该协议需要使用adb授权,授权后请重启桌面，命令：adb shell pm grant " + App.getInstance().tag + " android.permission.READ_LOGS", new String[]{"知道了", "复制命令"}, new CopyAdbCommandListener(listener));
        }
        return;
      }
      default: {
        TirePressWidget tire = (TirePressWidget) owner;
        CacheManager.putValue("light_dist_navi_show" + tire.tireMode, item.code);
        tire.resetTireViews();
        return;
      }
    }
  }

  /**
   * Kind 14, the list of an AppWidgetBox (owner): "del" takes the widget at that position out of
   * the box; the box saves its list when editing ends.
   */
  @Override
  public final void onAction(int action, AppWidgetModel model, String key) {
    com.calnotor.auto.widget.AppWidgetBox box = (com.calnotor.auto.widget.AppWidgetBox) owner;
    if (key.equals("del") && action >= 0 && action < box.widgetModels.size()) {
      box.widgetModels.remove(action);
      if (box.adapter != null) {
        box.adapter.notifyItemRemoved(action);
      }
    }
  }

  /**
   * Kinds 2 and 3, the app chosen for 打开App: stored under the action's key (the chooser's type)
   * with "_app", where the float button's tap or long press reads it.
   */
  @Override
  public final void onAppChosen(String key, AppInfo item) {
    CacheManager.putValue(key + "_app", item.app_packname);
  }

  /**
   * Kind 5, a task row of KeyCodeFragment (owner): a copy of the task opens in the form, and save
   * puts it back at that position (cancel leaves the list as it was).
   */
  @Override
  public final void onTaskClick(int action, AutoTaskModel model) {
    KeyCodeFragment fragment = (KeyCodeFragment) owner;
    Gson gson = new Gson();
    fragment.editingIndex = action;
    fragment.currentTask = gson.fromJson(gson.toJson(model), AutoTaskModel.class);
    fragment.refreshViews();
    fragment.binding.llAddTaskList.setVisibility(View.VISIBLE);
    fragment.binding.llTaskList.setVisibility(View.GONE);
    fragment.binding.rlAddTask.setVisibility(View.GONE);
  }
}
