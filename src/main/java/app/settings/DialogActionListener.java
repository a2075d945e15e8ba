/*
 * Maps a dialog button press to one of four page actions picked by type: fetching the login QR
 * code again, saving or undoing the amapOverlap2 switch, opening a second restore confirmation, or
 * copying a permission-grant command. Each branch reaches its page through the target's fragment
 * field. Apart from type 0, only BUTTON_POSITIVE saves, opens or copies anything; for type 1 the
 * other buttons uncheck the switch.
 */
package app.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import app.core.DialogHelper;
import app.core.CacheManager;
import app.databinding.ActivityViewBinding;

import com.calnotor.auto.application.App;

/**
 * One dialog listener shared by several screens. type decides what target is cast to: 0
 * AccountFragment.ConfirmCallback, 1 LrcParser.ClickHandler, 2
 * SetOtherClickListener, anything else KeyCodeFragment.KeyCaptureListener. A mismatched pair
 * throws ClassCastException.
 */
public final class DialogActionListener implements android.content.DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogActionListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String value;
        ClipboardManager clipboardManager;
        switch (this.type) {
            case 0: {
                AccountFragment backupFragment = ((AccountFragment.ConfirmCallback) target).fragment;
                int unsetCode = AccountFragment.UNSET_CODE;
                // Type 0 ignores which button was pressed: the login QR code is fetched again.
                backupFragment.fetchLoginQrCode();
                return;
            }
            case 1: {
                LrcParser.ClickHandler handler = (LrcParser.ClickHandler) target;
                // Only the positive button writes activity_view_amap_chongdie2; any other button
                // unchecks amapOverlap2 without writing, so the stored value stays as it was.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (((ActivityViewBinding) handler.fragment.binding).amapOverlap2.isChecked()) {
                        value = "1";
                    } else {
                        value = "";
                    }
                    // A checked switch is stored as "1" and an unchecked one as an empty string,
                    // then refreshSwitches redraws the page's switches.
                    CacheManager.putValue("activity_view_amap_chongdie2", value);
                    handler.fragment.refreshSwitches();
                    return;
                }
                ((ActivityViewBinding) handler.fragment.binding).amapOverlap2.setChecked(false);
                return;
            }
            case 2: {
                SetOtherClickListener handler = (SetOtherClickListener) target;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Activity activity = handler.fragment.getActivity();
                    // Restoring needs a second confirmation, handled by RestoreCacheListener.
                    DialogHelper.showChoiceDialog(activity, "再次确认", "最终确认,立即恢复所有数据?", new String[]{"取消", "立即恢复"}, new RestoreCacheListener(handler));
                    return;
                }
                handler.getClass();
                return;
            }
            default: {
                KeyCodeFragment.KeyCaptureListener handler = (KeyCodeFragment.KeyCaptureListener) target;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The clipboard service comes from the target fragment's activity, so that
                    // fragment must be attached when the button is pressed.
                    clipboardManager = (ClipboardManager) handler.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                } else {
                    handler.getClass();
                    return;
                }
                // The clip holds the full command built from App.getInstance().tag; e.g. a tag of
                // "a.b" gives "adb shell pm grant a.b android.permission.WRITE_SECURE_SETTINGS".
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", "adb shell pm grant " + App.getInstance().tag + " android.permission.WRITE_SECURE_SETTINGS"));
                KeyCodeFragment fragment = handler.fragment;
                int mode = KeyCodeFragment.DEFAULT_MODE;
                fragment.showToast("复制成功");
                return;
            }
        }
    }
}
