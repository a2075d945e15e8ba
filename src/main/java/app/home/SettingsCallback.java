/*
 * Routes callbacks from several dialogs and lists to settings changes, with `target` cast to the
 * type each callback expects, so a mismatched target throws ClassCastException. Only
 * onValueConfirmed consults `type`, and the other callbacks act on `target` whatever it is. Chosen
 * values are saved to CacheManager, and the owning fragment is then asked to refresh.
 */
package app.home;

import android.app.ProgressDialog;

import app.core.CacheManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.utils.DialogHelper;

import app.launcher.ui.SortCheckAdapter;

import app.dialog2.SelectDialog;
import app.dialog2.AppSelectDialog;
import app.dialog2.SliderDialog;

import app.settings.FloatButtonSettingsFragment;
import app.settings.KeyCodeFragment;
import app.settings.SetMusicMapFragment;
import app.settings.SettingsFragment;

public final class SettingsCallback implements SortCheckAdapter.SortListener, SliderDialog.OnSliderConfirmListener, AppSelectDialog.OnChooseListener, SelectDialog.SelectListener, DialogHelper.Callback {

    public final int type;
    public final Object target;

    public SettingsCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onResult(Integer success) {
        // target must be the ProgressDialog that shows the progress. A null dialog drops the
        // update, and otherwise the value is handed to a SettingCallback built with 6 and the
        // dialog.
        ProgressDialog dialog = (ProgressDialog) target;
        if (dialog != null) {
            Integer item = success.intValue();
            if (item == null) {
                throw new NullPointerException("The item is null");
            }
            // The percentage reaches the dialog on the main thread.
            Observable.just(item).observeOn(AndroidSchedulers.mainThread()).subscribe(new SettingCallback(6, dialog));
        }
    }

    /**
     * target must be a HomeFragment2, and picking a row starts a drag of that row through its
     * dragHelper.
     */
    @Override
    public void onItemSelected(SortCheckAdapter.SortViewHolder holder) {
        ((HomeFragment2) target).dragHelper.startDrag(holder);
    }

    @Override
    public void onValueConfirmed(int value) {
        // Type 1 stores the float button's opacity and shows the button again. Every other type is
        // taken as the right window padding, which also asks the user to restart.
        switch (type) {
            case 1: {
                FloatButtonSettingsFragment.FloatOpacityListener listener = (FloatButtonSettingsFragment.FloatOpacityListener) target;
                CacheManager.putValue("float_button_opacity", String.valueOf(value));
                listener.fragment.refreshSettings();
                listener.fragment.showFloatButton();
                listener.fragment.showToast("设置成功");
                break;
            }
            default: {
                SettingsFragment.PaddingClickListener listener = (SettingsFragment.PaddingClickListener) target;
                CacheManager.putValue("window_padding_right", String.valueOf(value));
                listener.fragment.refreshSettings();
                listener.fragment.notifyRestartNeeded();
                break;
            }
        }
    }

    /**
     * Where a home-page music widget tap leads (type 4, target the SetMusicMapFragment's click
     * listener).
     */
    @Override
    public final void onItemSelected(SelectItem item) {
        SetMusicMapFragment.SettingsClickListener listener = (SetMusicMapFragment.SettingsClickListener) target;
        CacheManager.putValue("music_click_jump", item.code);
        listener.fragment.refreshSettings();
        listener.fragment.onSettingsSaved();
    }

    /**
     * The action of the key task being edited (type 2, target the KeyCodeFragment's
     * KeyCaptureListener). A new action drops the app or value the previous one kept.
     */
    @Override
    public final void onChoose(SelectItem item) {
        KeyCodeFragment fragment = ((KeyCodeFragment.KeyCaptureListener) target).fragment;
        // Choosing the action that is already set keeps the saved app fields, while any other code
        // clears them.
        if (!fragment.currentTask.start_action.equals(item.code)) {
            fragment.currentTask.start_action_app = "";
            fragment.currentTask.start_action_app_name = "";
        }
        fragment.currentTask.start_action = item.code;
        fragment.currentTask.start_action_name = item.text;
        fragment.refreshViews();
    }
}
