/*
 * Logs the user out when the account page's confirmation is accepted. The stored session is
 * cleared, the login panel replaces the user panel, and user info is requested again with false.
 */
package app.settings;

import android.content.DialogInterface;
import android.view.View;

import app.databinding.AccountBinding;
import app.core.UserSession;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final AccountFragment.ConfirmCallback listener;

    public ConfirmDialogListener(AccountFragment.ConfirmCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountFragment.ConfirmCallback callback = this.listener;
        // Any other button leaves the session and the panels as they are.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            UserSession.clear();
            ((AccountBinding) callback.fragment.binding).llUserinfo.setVisibility(View.GONE);
            ((AccountBinding) callback.fragment.binding).llLogin.setVisibility(View.VISIBLE);
            callback.fragment.fetchUserInfo(false);
        }
    }
}
