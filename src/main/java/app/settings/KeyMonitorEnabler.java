/*
 * Confirmation handler that, on the positive button only, turns on key listening in
 * FloatButtonService.instance, changes the listen-settings row text to say key presses are being
 * logged until desktop settings is left, and shows a toast asking for key presses.
 */
package app.settings;

import android.content.DialogInterface;

import app.binding.KeyCodeBinding;

import com.calnotor.auto.service.FloatButtonService;

public final class KeyMonitorEnabler implements android.content.DialogInterface.OnClickListener {
    public final KeyCodeFragment owner;

    public KeyMonitorEnabler(KeyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KeyCodeFragment fragment = this.owner;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FloatButtonService.instance.listenKeys = true;
            ((KeyCodeBinding) fragment.binding).txtListenSet.setText("按键监听设置(正在记录日志,请持续多按按键,退出桌面设置将会关闭记录)");
            int mode = KeyCodeFragment.DEFAULT_MODE;
            fragment.showToast("开启成功,请多按按键");
        }
    }
}
