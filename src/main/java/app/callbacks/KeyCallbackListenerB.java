/*
 * Listener for long-choose in the quick-app dialog and for select-dialog picks, holding a
 * KeyEvent.Callback target. Both handlers are native methods, so the Java class only supplies the
 * interfaces and the stored target.
 */
package app.callbacks;

import android.view.KeyEvent;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;

import app.dialog2.QuickAppDialog;
import app.dialog2.SelectDialog;

public final class KeyCallbackListenerB implements QuickAppDialog.LongChooseListener, SelectDialog.SelectListener {
    public final KeyEvent.Callback callback;

    public KeyCallbackListenerB(KeyEvent.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final native void onItemSelected(SelectItem item);

    @Override
    public final native void onLongChoose(AppInfo appInfo, String str);
}
