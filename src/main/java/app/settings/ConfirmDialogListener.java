package app.settings;

import android.content.DialogInterface;
import android.view.View;

import binding.AccountBinding;
import core.SessionManager;

/**
 * Logout confirmation on the account page.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final AccountFragment.ConfirmCallback listener;

    public ConfirmDialogListener(AccountFragment.ConfirmCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountFragment.ConfirmCallback callback = this.listener;
        // Only the positive button acts. It clears the session, swaps the user info for the login
        // form, then fetches user info with false.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SessionManager.clear();
            ((AccountBinding) callback.fragment.binding).userInfoLayout.setVisibility(View.GONE);
            ((AccountBinding) callback.fragment.binding).loginLayout.setVisibility(View.VISIBLE);
            callback.fragment.fetchUserInfo(false);
        }
    }
}
