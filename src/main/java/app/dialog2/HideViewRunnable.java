package app.dialog2;

import android.view.View;
import app.core.AppHelper;

public final class HideViewRunnable implements Runnable {
    public final AppChooseDialog owner;

    public HideViewRunnable(AppChooseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Hides the layout and reports the dialog as hidden.
        owner.appDialogLayout.setVisibility(View.GONE);
        AppHelper.onDialogHidden();
    }
}
