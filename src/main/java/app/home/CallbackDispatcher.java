/*
 * Serves as a single listener object for several dialogs and gestures. type picks which setting a
 * callback changes, and target holds the object that is cast for that type. Most paths store a
 * value through CacheManager under a fixed key and then have the owning fragment reload its views
 * and report the save. The type must match the target's class, or the cast throws
 * ClassCastException. A type with no case of its own in a switch takes that switch's default
 * branch.
 */
package app.home;

import app.core.CacheManager;
import app.core.WallpaperGestureHelper;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.SwipePageLayout;

import app.dialog2.AppChooserView;
import app.dialog2.InputConfirmDialog;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import app.settings.AutoTaskFragment;
import app.settings.FloatLrcSettingsFragment;
import app.settings.KeyCodeFragment;
import app.settings.LrcParser;
import app.settings.NewHomeSettingsFragment;
import app.settings.SetMusicMapFragment;
import app.settings.SettingsFragment;
import app.settings.TirePressureFragment;

public final class CallbackDispatcher implements WallpaperGestureHelper.GestureCallback, SelectDialog.SelectListener, AppChooserView.OnChooseListener, SliderDialog.OnSliderConfirmListener, InputConfirmDialog.InputCallback, SwipePageLayout.OnLongPressListener {
    /**
     * Selects the branch inside onItemSelected, onValueConfirmed and onLongPressed. onAppChosen
     * and onInputConfirmed ignore it.
     */
    public final int type;
    /**
     * Held as Object and cast per branch; for example, type 4 expects a KeyCodeFragment.
     */
    public final Object target;

    public CallbackDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The chosen code goes where the list's type says: 1 the activity view's fling-left gesture,
     * 4 the key a key task listens to (of the keys heard at once), 5 the rounded map background
     * colour, 8 the alignment of the bottom bar's apps.
     */
    @Override
    public void onItemSelected(SelectItem item) {
        switch (type) {
            case 1: {
                LrcParser.ClickHandler handler = (LrcParser.ClickHandler) target;
                CacheManager.putValue("acview_fling_left", item.code);
                // The switches are redrawn from the newly stored code before the save is reported.
                handler.fragment.refreshSwitches();
                LrcParser.notifySaved(handler.fragment);
                break;
            }
            case 4: {
                KeyCodeFragment fragment = (KeyCodeFragment) target;
                // Only the fragment's field and its label change here; nothing is written to
                // CacheManager in this case.
                fragment.keyCode = item.code;
                fragment.binding.txtKeycode.setText(item.code);
                break;
            }
            case 5: {
                SetMusicMapFragment fragment = (SetMusicMapFragment) target;
                CacheManager.putValue("mapradiusbg", item.code);
                fragment.refreshSettings();
                fragment.onSettingsSaved();
                break;
            }
            // Any type other than 1, 4 or 5 lands here, so target must then be a
            // SettingsFragment.NavigationClickListener.
            default: {
                SettingsFragment.NavigationClickListener listener = (SettingsFragment.NavigationClickListener) target;
                CacheManager.putValue("navigation_bar_app_align", item.code);
                listener.fragment.refreshSettings();
                listener.fragment.notifyRestartNeeded();
                break;
            }
        }
    }

    /**
     * The app an auto task opens (type 2, target the AutoTaskFragment's click listener).
     */
    @Override
    public void onAppChosen(String className, AppInfo app) {
        // className and type are not used; target must be an AutoTaskFragment.AutoTaskListener.
        AutoTaskFragment fragment = ((AutoTaskFragment.AutoTaskListener) target).fragment;
        fragment.taskModel.start_action_app = app.app_packname;
        fragment.taskModel.start_action_app_name = app.app_name;
        fragment.taskModel.start_action_app_desc = app.app_desc;
        // Called after all three task fields are set, so the view shows them together.
        fragment.refreshView();
    }

    @Override
    public void onValueConfirmed(int value) {
        switch (type) {
            case 3: {
                FloatLrcSettingsFragment.SettingClickListener listener = (FloatLrcSettingsFragment.SettingClickListener) target;
                // Stored as a decimal string, so 48 becomes "48". FloatButtonService.instance is
                // read without a null check, so it must be set here.
                CacheManager.putValue("float_music_lrc_size_height", String.valueOf(value));
                FloatButtonService.instance.refreshLyricSize();
                FloatLrcSettingsFragment fragment = listener.fragment;
                // The views are redrawn from the stored values.
                fragment.refreshViews();
                fragment.showToast("\u8bbe\u7f6e\u6210\u529f");
                break;
            }
            case 7: {
                NewHomeSettingsFragment.ClickListener listener = (NewHomeSettingsFragment.ClickListener) target;
                CacheManager.putValue("card_view_margin_new_home", String.valueOf(value));
                NewHomeSettingsFragment fragment = listener.fragment;
                fragment.loadSettings();
                NewHomeSettingsFragment.notifySaved(fragment);
                break;
            }
            // Any type other than 3 or 7 writes the minimum tire pressure value, so target must
            // then be a TirePressureFragment.ClickListener.
            default: {
                TirePressureFragment.ClickListener listener = (TirePressureFragment.ClickListener) target;
                CacheManager.putValue("tire_min", String.valueOf(value));
                TirePressureFragment fragment = listener.fragment;
                fragment.loadSettings();
                TirePressureFragment.showToast(fragment, "\u8bbe\u7f6e\u6210\u529f");
                break;
            }
        }
    }

    /**
     * Type 10: a long press on a CarModelWidget's pages opens the widget's menu; otherwise a long
     * press on the home content page starts its edit mode.
     */
    @Override
    public void onLongPressed() {
        if (type == 10) {
            ((CarModelWidget) target).showMenu();
            return;
        }
        ((HomeContentFragment) target).setLoading(true, true);
    }

    @Override
    public void onInputConfirmed(String text, boolean shouldPersist) {
        // target must be a SetMusicMapFragment.SettingsClickListener whatever the type.
        SetMusicMapFragment.SettingsClickListener listener = (SetMusicMapFragment.SettingsClickListener) target;
        // When shouldPersist is false, the entered text is dropped and nothing is stored or
        // refreshed.
        if (shouldPersist) {
            CacheManager.putValue("music_api2", text);
            listener.fragment.refreshSettings();
        }
    }
}
