package app.settings;

import android.widget.Toast;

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

/**
 * One callback class for many dialogs. type selects the branch, and source must be the listener
 * class that branch casts to, or a ClassCastException follows.
 */
public final class CallbackDispatcher implements PayDialogView.PayResultListener, AutoTaskAdapter.OnTaskClickListener, SliderDialog.OnSliderConfirmListener, SelectDialog.SelectListener, WidgetSortDialog.OnWidgetSortConfirmListener, QuickAppDialog.ChooseListener {

    public final int type;

    public final Object source;

    public CallbackDispatcher(int type, Object source) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final void onConfirm() {
        MusicLineSettingsFragment fragment = ((MusicLineSettingsFragment.ConfirmListener) this.source).fragment;
        fragment.notifyRestartNeeded();
    }

    @Override
    public final void onValueConfirmed(int value) {
        switch (this.type) {
            case 2:
                FloatMusicFragment.FloatMusicClickListener floatMusicListener = (FloatMusicFragment.FloatMusicClickListener) this.source;
                CacheManager.putValue("float_music_size", value + "");
                // The service is reloaded here and again below, where the music view is also
                // shown.
                FloatButtonService.getService(Boolean.TRUE).reload();
                floatMusicListener.fragment.loadSettings();
                FloatButtonService service = FloatButtonService.instance;
                if (service != null) {
                    service.reload();
                    FloatButtonService.instance.showFloatMusic(true);
                }
                Toast.makeText(floatMusicListener.fragment.getActivity(), "设置成功", 0).show();
                return;
            case 4:
                LightSettingsFragment.ClickListener lightListener = (LightSettingsFragment.ClickListener) this.source;
                CacheManager.putValue("light_scale_dash", "" + value);
                // IndexActivity.instance must exist when this runs.
                IndexActivity.instance.dashChanged = true;
                lightListener.fragment.loadSettings();
                LightSettingsFragment.onSaveSuccess(lightListener.fragment);
                return;
            case 5:
                SetMusicMapFragment.SettingsClickListener mapListener = (SetMusicMapFragment.SettingsClickListener) this.source;
                CacheManager.putValue("float_map_buchang_x", value + "");
                mapListener.fragment.refreshSettings();
                mapListener.fragment.onSettingsSaved();
                return;
            default:
                // Every other type lands here, so a new type needs its own case above. The radius
                // is written to both keys.
                HomeCardSettingsFragment.ClickListener homeListener = (HomeCardSettingsFragment.ClickListener) this.source;
                CacheManager.putValue("new_home_card_view_radius", value + "");
                CacheManager.putValue("new_home_radius", value + "");
                homeListener.fragment.loadSettings();
                HomeCardSettingsFragment.showSaveSuccess(homeListener.fragment);
                return;
        }
    }

    @Override
    public final native void a(SelectItem selectItem);

    @Override
    public final native void b(AppInfo appInfo, String str);

    @Override
    public final native void d(int i, AutoTaskModel autoTaskModel);
}
