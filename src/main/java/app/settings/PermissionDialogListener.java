/*
 * Confirmation handler for three pages, selected by type. Type 0 uploads a backup from the account
 * page, and type 1 copies a permission-grant shell command to the clipboard for the key code page.
 * Any other type saves the float map lock switch on the music and map page. Declining the lock
 * switch turns it off again without writing the key.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.databinding.SetMusicMapBinding;
import app.core.CacheManager;

import com.calnotor.auto.application.App;

/**
 * Dialog button handler shared by three pages. Every action below needs
 * DialogInterface.BUTTON_POSITIVE.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final int type;

    public final View.OnClickListener listener;

    public PermissionDialogListener(View.OnClickListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The "off" value stored when the lock switch is unchecked.
        String str = "";
        switch (this.type) {
            case 0:
                AccountFragment.ConfirmCallback confirmCallback = (AccountFragment.ConfirmCallback) this.listener;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The upload starts with "backup" and two empty strings;
                    // AccountFragment.uploadBackup handles the result.
                    AccountFragment.uploadBackup(confirmCallback.fragment, "backup", "", "");
                }
                return;
            case 1:
                KeyCodeFragment.KeyCaptureListener copyCallback = (KeyCodeFragment.KeyCaptureListener) this.listener;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((ClipboardManager) copyCallback.fragment.hostActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", new StringBuilder().append("adb shell pm grant ").append(App.getInstance().tag).append(" android.permission.READ_LOGS").toString()));
                    copyCallback.fragment.showToast("复制成功");
                }
                return;
            default:
                SetMusicMapFragment.SettingsClickListener settingsClickListener = (SetMusicMapFragment.SettingsClickListener) this.listener;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Checked stores "1" and unchecked stores "". The page is then reloaded, so
                    // the switch reflects the cache.
                    String value = ((SetMusicMapBinding) settingsClickListener.fragment.binding).switchLockFloatMap.isChecked() ? "1" : str;
                    FragmentActivity activity = settingsClickListener.fragment.activity;
                    CacheManager.putValue("switch_lock_float_map", value);
                    settingsClickListener.fragment.refreshSettings();
                    settingsClickListener.fragment.onSettingsSaved();
                } else {
                    ((SetMusicMapBinding) settingsClickListener.fragment.binding).switchLockFloatMap.setChecked(false);
                }
                return;
        }
    }
}
