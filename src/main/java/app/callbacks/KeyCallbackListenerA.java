package app.callbacks;

import android.view.KeyEvent;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;

import app.selection.AppChooser;
import app.selection.ItemSelector;

/**
 * Chooser and selector results go to native implementations, which are given the held callback.
 */
public final class KeyCallbackListenerA implements AppChooser.OnChooseListener, ItemSelector.OnSelectListener {
    public final KeyEvent.Callback callback;

    public KeyCallbackListenerA(KeyEvent.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final native void a(SelectItem item);

    @Override
    public final native void b(AppInfo appInfo, String str);
}
