package app.dialog2;

import app.core.AppHelper;

public final class HideViewRunnable implements Runnable {
    public final AppChooseDialog owner;

    public HideViewRunnable(AppChooseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Hides the layout (8 is GONE) and reports the dialog as hidden.
        owner.appDialogLayout.setVisibility(8);
        AppHelper.onDialogHidden();
    }
}
