/*
 * Long-press handler shared by three fragment types, chosen by kind. Kind 0 turns on dragging in a
 * HomeFragment3, and kind 1 calls onNativeLayout(true, true) on a HomeFragment2. Any other kind
 * clears the second start-place name of the key task being edited in a KeyCodeFragment. Every
 * branch returns true to consume the press.
 */
package app.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.binding.KeyCodeBinding;
import app.settings.KeyCodeFragment;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Fragment target;

    /**
     * The fragment comes first and the kind second, the reverse of the other callbacks in this
     * package.
     */
    public LongClickHandler(Fragment fragment, int type) {
        this.kind = type;
        this.target = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                HomeFragment3 host = (HomeFragment3)target;
                int curmode = HomeFragment3.ZERO_CODE;
                host.setDragEnabled(true);
                return true;
            case 1:
                HomeFragment2 host3 = (HomeFragment2)target;
                int currentMode = HomeFragment2.DEFAULT_MODE;
                host3.onNativeLayout(true, true);
                return true;
            default:
                KeyCodeFragment host2 = (KeyCodeFragment)target;
                // The model field and its text view are cleared together, so the screen keeps
                // matching the task.
                host2.currentTask.start_where_name_2 = "";
                ((KeyCodeBinding)host2.binding).txtStartWhere2.setText("");
                return true;
        }
    }
}
