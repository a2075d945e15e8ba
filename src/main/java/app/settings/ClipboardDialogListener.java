/*
 * A dialog button handler shared by two screens, where type selects the behaviour. Type 0 confirms
 * or rolls back the activity view's AMap input switch. Any other type copies a permission grant
 * command to the clipboard when the positive button is pressed. The target's fragment field
 * supplies the binding, the activity and the refresh call.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.calnotor.auto.application.App;

import app.databinding.ActivityViewBinding;

import app.core.CacheManager;

/**
 * Type 0 needs an LrcParser.ClickHandler target. Every other type needs a
 * SetOtherClickListener.
 */
public final class ClipboardDialogListener implements DialogInterface.OnClickListener {
    /**
     * Set at construction. onClick casts target according to it, so a wrong type/target pairing
     * throws ClassCastException on the first click.
     */
    public final int type;
    public final View.OnClickListener target;

    public ClipboardDialogListener(View.OnClickListener obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dInterface, int i) {
        LrcParser.ClickHandler clickHandlerRef;
        SetOtherClickListener setOtherRef;
        switch (this.type) {
            case 0:
                clickHandlerRef = ((LrcParser.ClickHandler) this.target);
                // BUTTON_POSITIVE saves the switch as "1" or an empty string. Any other button
                // unchecks the switch without saving.
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    String s = ((ActivityViewBinding) clickHandlerRef.fragment.binding).amapInput.isChecked() ? "1" : "";
                    androidx.fragment.app.FragmentActivity activity = clickHandlerRef.fragment.activity;
                    CacheManager.putValue("activity_view_amap_input", s);
                    // The switches are refreshed only after the value is written.
                    clickHandlerRef.fragment.refreshSwitches();
                    // This break ends the switch. Without it, type 0 would fall into the default
                    // branch and fail the SetOtherClickListener cast.
                    break;
                } else {
                    ((ActivityViewBinding) clickHandlerRef.fragment.binding).amapInput.setChecked(false);
                    break;
                }
            default:
                setOtherRef = ((SetOtherClickListener) this.target);
                // Only the positive button copies. Other buttons do nothing for these types.
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // Copies the adb command that grants WRITE_SECURE_SETTINGS to this app
                    ((ClipboardManager) setOtherRef.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(
                            ClipData.newPlainText("label", "adb shell pm grant " + App.getInstance().tag + " android.permission.WRITE_SECURE_SETTINGS"));
                    // The short toast confirms the copy.
                    Toast.makeText(setOtherRef.fragment.getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    setOtherRef.getClass();
                    break;
                }
        }
    }
}
