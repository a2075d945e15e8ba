/*
 * Dispatches a long press to one of three actions by kind. It can offer to enable log writing on
 * the key code page or pass the press to the car model widget. Otherwise it starts the float
 * button service and, after a delay, an EthernetServiceStarter task.
 */
package app.settings;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.core.AppHelper;
import app.core.DialogHelper;
import app.binding.KeyCodeBinding;
import app.ui.EthernetServiceStarter;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.NavigationBar;

public final class LongClickActionListener implements View.OnLongClickListener {

    public final Object payload;
    public final int kind;

    public LongClickActionListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Every branch returns true, so the long press is always reported as consumed, even when
        // nothing is done.
        switch (kind) {
            case 0:
                KeyCodeFragment key = (KeyCodeFragment) payload;

                // The choice dialog appears only while the log listen switch is checked.
                if (((KeyCodeBinding) key.binding).switchStartLogListen.isChecked()) {
                    DialogHelper.showChoiceDialog(key.hostActivity, "提示", "是否开启日志写入?开启后请频繁多按几次你都想监听的按键,之后将日志发给作者分析,谢谢!", new String[]{"取消", "开启日志"}, new KeyMonitorEnabler(key));
                }
                return true;
            case 1:
                CarModelWidget carModelWidget = (CarModelWidget) payload;

                carModelWidget.handleLongClick();
                return true;
            default:
                NavigationBar navigationBar = (NavigationBar) payload;

                if (AppHelper.getInstance().shouldShowFloatButton()) {
                    FloatButtonService.create(true).start();
                    try {
                        // The starter is posted to the main looper 5000 ms later; any exception
                        // thrown while posting is swallowed.
                        new Handler(Looper.getMainLooper()).postDelayed(new EthernetServiceStarter(), 5000L);
                    } catch (Exception unused) {
                    }
                }
                return true;
        }
    }
}
