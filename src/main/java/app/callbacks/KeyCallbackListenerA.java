/*
 * Listener for the quick-app chooser and the select dialog, holding a KeyEvent.Callback target.
 * Both callback methods are declared native, so their behaviour is defined outside Java; the Java
 * side only keeps the target.
 */
package app.callbacks;

import android.view.KeyEvent;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;

import app.dialog2.QuickAppDialog;
import app.dialog2.SelectDialog;

public final class KeyCallbackListenerA implements QuickAppDialog.ChooseListener, SelectDialog.SelectListener {
    public final KeyEvent.Callback callback;

    public KeyCallbackListenerA(KeyEvent.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final native void onItemSelected(SelectItem item);

    @Override
    public final native void onChoose(AppInfo appInfo, String str);
}
