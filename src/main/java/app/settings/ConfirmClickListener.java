/*
 * Handles two settings dialogs, choosing by kind and casting the target to the listener type that
 * branch needs. One branch starts a backup request on the account page when confirmed; the other
 * stores or clears the confirm-open switch of the view settings page.
 */
package app.settings;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.CacheManager;
import app.databinding.ActivityViewBinding;

/**
 * Dialog callback for two dialogs. Kind 0 expects an AccountFragment.ConfirmCallback as target, and
 * any other kind expects an LrcParser.ClickHandler. A mismatch throws
 * ClassCastException.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final View.OnClickListener target;
    public final int kind;

    public ConfirmClickListener(View.OnClickListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                AccountFragment.ConfirmCallback action = (AccountFragment.ConfirmCallback) target;

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Only the positive button acts; other buttons just close the dialog.
                    AccountFragment.uploadBackup(action.fragment, "get", "", "");
                }
                return;
            }
            default: {
                LrcParser.ClickHandler handler = (LrcParser.ClickHandler) target;
                // The switch state is saved as "1" or as an empty string.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    String v = ((ActivityViewBinding) handler.fragment.binding).confirmOpen.isChecked() ? "1" : "";
                    FragmentActivity activity = handler.fragment.activity;
                    CacheManager.putValue("confirm_open_activity_view", v);
                    // The switches are refreshed from the store before the saved notice is shown.
                    handler.fragment.refreshSwitches();
                    LrcParser.notifySaved(handler.fragment);
                } else {
                    // Unlike the positive path, which may store an empty string, this removes the
                    // key altogether and unchecks the switch.
                    CacheManager.removeValue("confirm_open_activity_view");
                    ((ActivityViewBinding) handler.fragment.binding).confirmOpen.setChecked(false);
                }
                return;
            }
        }
    }
}
