/*
 * Confirmation handler for deleting one entry from a KeyCodeFragment's task list, chosen by the
 * index captured when the dialog was built.
 */
package app.settings;

import android.content.DialogInterface;

import app.core.KeyActionDispatcher;
import app.core.CacheManager;

public final class DeleteTaskListener implements android.content.DialogInterface.OnClickListener {
    public final KeyCodeFragment owner;
    public final int index;

    public DeleteTaskListener(KeyCodeFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KeyCodeFragment fragment = this.owner;
        int position = this.index;
        // Any other button leaves the list untouched.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // index must still point at the intended entry; an out-of-range index makes remove
            // throw IndexOutOfBoundsException before anything is saved.
            fragment.taskList.remove(position);
            fragment.taskAdapter.notifyDataSetChanged();
            // The whole remaining list is written back as JSON, so the cache matches the list the
            // adapter now shows.
            CacheManager.putValue("key_code_task_list", CacheManager.toJsonString(fragment.taskList));
            // Clearing KeyActionDispatcher.tasks drops any list it held from before this deletion.
            KeyActionDispatcher.tasks = null;
            fragment.showToast("删除成功");
            fragment.refreshViews();
        } else {
            int mode = KeyCodeFragment.DEFAULT_MODE;
            fragment.getClass();
        }
    }
}
