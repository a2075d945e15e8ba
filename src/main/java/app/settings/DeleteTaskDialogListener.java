/*
 * Deletes the scheduled task at a given list position once the user confirms. The shortened list
 * is then saved as JSON and the screen is refreshed.
 */
package app.settings;

import android.content.DialogInterface;

import app.core.CacheManager;

public final class DeleteTaskDialogListener implements DialogInterface.OnClickListener {

    public final AutoTaskFragment owner;
    public final int index;

    public DeleteTaskDialogListener(AutoTaskFragment atFragment, int index) {
        this.owner = atFragment;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int inputIndex) {
        AutoTaskFragment atFragment = this.owner;
        int inputIndexThis = this.index;
        // -1 is BUTTON_POSITIVE. Other buttons leave the list untouched.
        if (inputIndex == -1) {
            // index must be within the list, or remove throws IndexOutOfBoundsException.
            atFragment.taskList.remove(inputIndexThis);
            atFragment.taskAdapter.notifyDataSetChanged();
            // The whole remaining list is serialised again and overwrites auto_task_list.
            CacheManager.putValue("auto_task_list", CacheManager.toJsonString(atFragment.taskList));
            atFragment.showToast("删除成功");
            atFragment.refreshView();
        } else {
            int DEFAULT_FLAG = AutoTaskFragment.DEFAULT_FLAG;
            atFragment.getClass();
        }
    }
}
