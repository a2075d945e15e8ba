/*
 * One listener class reused by several settings screens. type is fixed at construction. Each
 * callback casts holder to that screen's listener for the type, writes one CacheManager key, then
 * refreshes that screen. onTaskLongClick ignores type and needs an AutoTaskFragment holder. It
 * only opens a confirm dialog; the deletion itself happens in DeleteTaskDialogListener.
 */
package app.settings;

import android.widget.Toast;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.WeekWidgetListener;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.launcher.ui.AutoTaskAdapter;

/**
 * type picks the holder cast and the key written. Sliders: 0 sets the move-area height, 4 the
 * floating lyric font size, 6 the light scale, and any other value the float map y offset.
 */
public final class ScaleSettingListener implements SliderDialog.OnSliderConfirmListener, AutoTaskAdapter.OnTaskLongClickListener, SelectDialog.SelectListener {
    /**
     * List types and slider types live in separate switches. For example, type 2 is handled only
     * in onItemSelected; on a slider it would reach the default float map branch.
     */
    public final int type;
    /**
     * Its runtime class must match type, or the cast in the callback throws ClassCastException.
     */
    public final Object holder;

    public ScaleSettingListener(int paramInt, Object paramObject) {
        this.type = paramInt;
        this.holder = paramObject;
    }

    /**
     * List types: 2 is how a floating app is switched, 5 the key code interval, 8 the bottom bar
     * app count, and 10 the alignment of a week (date) widget (landscape and portrait keep their
     * own key).
     */
    @Override
    public final void onItemSelected(SelectItem selection) {
        switch (this.type) {
            case 2: {
                SetFloatAppFragment.ClickListener listener = (SetFloatAppFragment.ClickListener) this.holder;
                // The chosen code is stored as is, and updateUi redraws the floating app screen.
                CacheManager.putValue("change_floatapp_way", selection.code);
                listener.fragment.updateUi();
                break;
            }
            case 5: {
                KeyCodeFragment.KeyCaptureListener listener = (KeyCodeFragment.KeyCaptureListener) this.holder;
                // The code string is stored unparsed.
                CacheManager.putValue("keycode_interval_time", selection.code);
                // The dispatcher reads the interval again at the next key.
                app.core.KeyActionDispatcher.diff_time = -1;
                listener.fragment.refreshViews();
                break;
            }
            case 8: {
                SettingsFragment.NavigationClickListener listener = (SettingsFragment.NavigationClickListener) this.holder;
                // The count code is stored as text, then the settings refresh and a restart is
                // flagged, like the other SettingsFragment entries.
                CacheManager.putValue("navi_bottom_app_count", selection.code);
                listener.fragment.refreshSettings();
                listener.fragment.notifyRestartNeeded();
                break;
            }
            default: {
                WeekWidgetListener listener = (WeekWidgetListener) this.holder;
                // isLandscape is checked on the host activity when the item is selected, not when
                // the listener was built.
                String key = AppHelper.isLandscape(listener.owner.hostActivity) ? "home_date_widget_align" : "home_date_widget_align_su";
                CacheManager.putValue(key, selection.code);
                // The refresh goes through the widget's owner rather than a settings fragment.
                listener.owner.refresh();
                break;
            }
        }
    }

    @Override
    public final void onTaskLongClick(int position) {
        // The holder must be an AutoTaskFragment whatever the type.
        AutoTaskFragment frag = (AutoTaskFragment) this.holder;
        int DEFAULT_FLAG = AutoTaskFragment.DEFAULT_FLAG;
        // position is handed to DeleteTaskDialogListener, which removes that entry only on the
        // positive button.
        DialogHelper.showChoiceDialog(frag.getActivity(), "提示", "确定删除该计划吗?", new String[]{"取消", "确定删除"}, new DeleteTaskDialogListener(frag, position));
    }

    @Override
    public final void onValueConfirmed(int i) {
        switch (this.type) {
            case 0: {
                // This cast fails unless the listener was built with type 0 and an
                // LrcParser.ClickHandler holder.
                LrcParser.ClickHandler settingsRef2 = (LrcParser.ClickHandler) this.holder;
                settingsRef2.getClass();
                // The height is stored as decimal text, for example 200 becomes "200".
                CacheManager.putValue("activity_move_area_height", String.valueOf(i));
                LrcParser owner = settingsRef2.fragment;
                int DEFAULT_FLAG = LrcParser.DEFAULT_FLAG;
                owner.refreshSwitches();
                // Unlike the SettingsFragment entries, this one confirms with a toast instead of
                // flagging a restart.
                Toast.makeText(settingsRef2.fragment.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                FloatLrcSettingsFragment.SettingClickListener settingsRef = (FloatLrcSettingsFragment.SettingClickListener) this.holder;
                settingsRef.getClass();
                // The size is stored first, then the views refresh and the static
                // refreshFloatService is called with the fragment.
                CacheManager.putValue("float_music_lrc_font_size", String.valueOf(i));
                FloatLrcSettingsFragment owner = settingsRef.fragment;
                int ZERO = FloatLrcSettingsFragment.ZERO;
                owner.refreshViews();
                FloatLrcSettingsFragment.refreshFloatService(settingsRef.fragment);
                break;
            }
            case 6: {
                LightSettingsFragment.ClickListener settingsRef4 = (LightSettingsFragment.ClickListener) this.holder;
                settingsRef4.getClass();
                // Concatenating with "" gives the same decimal text as String.valueOf.
                CacheManager.putValue("light_scale", "" + i);
                // IndexActivity.instance is only set while the home activity exists.
                if (IndexActivity.instance != null) {
                    // isRegistered is set on the home activity before the preview refresh runs.
                    IndexActivity.instance.isRegistered = true;
                }
                LightSettingsFragment owner2 = settingsRef4.fragment;
                int MODE_DEFAULT = LightSettingsFragment.MODE_DEFAULT;
                owner2.refreshPreview();
                // onSaveSuccess is a static call given the fragment, made after the preview
                // refresh.
                LightSettingsFragment.onSaveSuccess(settingsRef4.fragment);
                break;
            }
            default: {
                SetMusicMapFragment.SettingsClickListener settingsRef5 = (SetMusicMapFragment.SettingsClickListener) this.holder;
                settingsRef5.getClass();
                // The offset is stored as decimal text, for example 30 becomes "30".
                CacheManager.putValue("float_map_buchang_y", String.valueOf(i));
                SetMusicMapFragment owner3 = settingsRef5.fragment;
                int ZERO2 = SetMusicMapFragment.ZERO;
                owner3.refreshSettings();
                // onSettingsSaved runs after the settings reload.
                settingsRef5.fragment.onSettingsSaved();
                break;
            }
        }
    }
}
