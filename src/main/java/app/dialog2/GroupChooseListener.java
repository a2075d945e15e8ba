/*
 * Keeps a reference to the AppSelectDialog that sets it as its SelectGroupAdapter's listener in
 * show.
 */
package app.dialog2;

import app.launcher.ui.SelectGroupAdapter;

public final class GroupChooseListener implements SelectGroupAdapter.OnGroupSelectListener {
    public final AppSelectDialog dialog;

    public GroupChooseListener(AppSelectDialog dialog) {
        this.dialog = dialog;
    }
}
