/*
 * Routes dialog and list results from several settings pages back to the page that opened them.
 * One object implements six listener interfaces, and each callback casts source to the one owner
 * type it expects, so an instance only works for the callbacks its creator hooks it to. Only the
 * slider result branches on type, which picks the CacheManager key that receives the value before
 * the owning page reloads its settings and reports the save. The task callbacks edit
 * AutoTaskFragment's taskModel and index in place and then call refreshView.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import app.databinding.TaskViewBinding;
import com.google.gson.Gson;

import app.launcher.ui.AutoTaskAdapter;
import app.core.CacheManager;
import app.dialog2.QuickAppDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.dialog2.WidgetSortDialog;
import app.ui.PayDialogView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;

public final class CallbackDispatcher implements PayDialogView.PayResultListener, AutoTaskAdapter.OnTaskClickListener, SliderDialog.OnSliderConfirmListener, SelectDialog.SelectListener, WidgetSortDialog.OnWidgetSortConfirmListener, QuickAppDialog.ChooseListener {

    /**
     * Selects the branch in onValueConfirmed, and the other callbacks ignore it. Values other than
     * 2, 4 and 5 fall to the home-card radius branch.
     */
    public final int type;

    /**
     * The page-side object that each callback casts back to; if it is not the type that callback
     * expects, the cast throws ClassCastException.
     */
    public final Object source;

    public CallbackDispatcher(int type, Object source) {
        this.type = type;
        this.source = source;
    }

    /**
     * Type 0, the account page's pay view: after a paid check the user is fetched again
     * (refresh "1"), so the page shows what the server now says.
     */
    @Override
    public final void onPaySuccess() {
        AccountFragment fragment = ((AccountFragment.ConfirmCallback) this.source).fragment;
        fragment.fetchUserInfo(true);
    }

    /**
     * The widget sort was confirmed: nothing is stored here, and the settings page is told that a
     * restart is needed.
     */
    @Override
    public final void onSortConfirmed() {
        SettingsFragment fragment = ((SettingsFragment.NavigationClickListener) this.source).fragment;
        fragment.notifyRestartNeeded();
    }

    /**
     * The confirmed slider value is saved as a decimal string (120 becomes "120") under the key
     * that type selects. The owning page then reloads, so its text matches the cache.
     */
    @Override
    public final void onValueConfirmed(int value) {
        switch (this.type) {
            case 2:
                FloatMusicFragment.FloatMusicClickListener floatMusicListener = (FloatMusicFragment.FloatMusicClickListener) this.source;
                CacheManager.putValue("float_music_size", value + "");
                // The service is reloaded through getService before the page reloads. When
                // instance is set, it is reloaded again through instance, which also shows the
                // float music.
                FloatButtonService.getService(Boolean.TRUE).reload();
                floatMusicListener.fragment.loadSettings();
                FloatButtonService service = FloatButtonService.instance;
                if (service != null) {
                    service.reload();
                    FloatButtonService.instance.showFloatMusic(true);
                }
                Toast.makeText(floatMusicListener.fragment.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                LightSettingsFragment.ClickListener lightListener = (LightSettingsFragment.ClickListener) this.source;
                CacheManager.putValue("light_scale_dash", "" + value);
                // IndexActivity.instance is only set while the home activity exists.
                if (IndexActivity.instance != null) {
                    IndexActivity.instance.dashChanged = true;
                }
                lightListener.fragment.refreshPreview();
                LightSettingsFragment.onSaveSuccess(lightListener.fragment);
                return;
            case 5:
                SetMusicMapFragment.SettingsClickListener mapListener = (SetMusicMapFragment.SettingsClickListener) this.source;
                CacheManager.putValue("float_map_buchang_x", value + "");
                mapListener.fragment.refreshSettings();
                mapListener.fragment.onSettingsSaved();
                return;
            default:
                // Type 0, 1, 3 or any other value lands here. The same radius is written to both
                // keys, so value 16 stores "16" in each.
                NewHomeSettingsFragment.ClickListener homeListener = (NewHomeSettingsFragment.ClickListener) this.source;
                CacheManager.putValue("new_home_card_view_radius", value + "");
                CacheManager.putValue("new_home_radius", value + "");
                homeListener.fragment.loadSettings();
                NewHomeSettingsFragment.notifySaved(homeListener.fragment);
                return;
        }
    }

    /**
     * Type 2, the action list of an AutoTaskFragment task: the chosen action replaces the task's
     * action, and a different action drops the app or value the previous one kept.
     */
    @Override
    public final void onItemSelected(SelectItem selectItem) {
        AutoTaskFragment fragment = (AutoTaskFragment) this.source;
        // Example: replacing action "a" with "b" blanks the app fields, while picking "a" again
        // keeps them.
        if (!fragment.taskModel.start_action.equals(selectItem.code)) {
            fragment.taskModel.start_action_app = "";
            fragment.taskModel.start_action_app_name = "";
        }
        fragment.taskModel.start_action = selectItem.code;
        fragment.taskModel.start_action_name = selectItem.text;
        fragment.refreshView();
    }

    /**
     * Declared native, so the body is supplied by native code registered at run time, not by Java.
     */
    @Override
    public final native void onChoose(AppInfo appInfo, String str);

    /**
     * Type 1, a task row of AutoTaskFragment: a copy of the task opens in the editor, and save
     * puts it back at position i (cancel leaves the list as it was).
     */
    @Override
    public final void onTaskClick(int i, AutoTaskModel autoTaskModel) {
        AutoTaskFragment fragment = (AutoTaskFragment) this.source;
        // Serialising to JSON and back gives the editor a separate AutoTaskModel, so edits made
        // before save leave the list's own object untouched.
        Gson gson = new Gson();
        fragment.index = i;
        fragment.taskModel = gson.fromJson(gson.toJson(autoTaskModel), AutoTaskModel.class);
        // refreshView fills the editor from the copy before the task list is hidden and the edit
        // panel is shown.
        fragment.refreshView();
        ((TaskViewBinding) fragment.binding).llAddTaskList.setVisibility(View.VISIBLE);
        ((TaskViewBinding) fragment.binding).llTaskList.setVisibility(View.GONE);
        ((TaskViewBinding) fragment.binding).rlAddTask.setVisibility(View.GONE);
    }
}
