/*
 * Long-press handler with two behaviors picked by mode, and both return true to consume the press.
 * Mode 0 closes a QuickAppDialog and opens the shared app chooser in "music" mode, with an
 * AppInfoCallback built on the AutoNaviHelper singleton. Any other mode starts the system home-app
 * resolver from a StatusBar's activity.
 */
package app.dialog2;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks.AppInfoCallback;
import app.core.AutoNaviHelper;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.StatusBar;

public final class ModeLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final ViewGroup target;

    /**
     * The view is cast by mode at press time, so it must be a QuickAppDialog for 0 and a StatusBar
     * otherwise.
     */
    public ModeLongClickListener(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.target = viewGroup;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                QuickAppDialog quickAppDialog = (QuickAppDialog) this.target;
                quickAppDialog.hide();
                AutoNaviHelper dn = AutoNaviHelper.getInstance();
                dn.getClass();
                // Needs IndexActivity.instance to be set when the long press happens.
                AppChooserView appChosenView = IndexActivity.instance.getAppChooser();
                appChosenView.show("绑定切换蓝牙通道要跳转的App", "music");
                appChosenView.setOnChooseLis(new AppInfoCallback(dn));
                return true;
            default:
                StatusBar vs = (StatusBar) this.target;
                int i2 = StatusBar.DEFAULT_MODE;
                vs.getClass();
                // opens the system chooser for the default home app
                try {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    // Targets the platform ResolverActivity directly; if it cannot be started, the
                    // exception is swallowed and the press still counts as handled.
                    intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addCategory("android.intent.category.HOME");
                    vs.activity.startActivity(intent);
                } catch (Exception unused) {
                }
                return true;
        }
    }
}
