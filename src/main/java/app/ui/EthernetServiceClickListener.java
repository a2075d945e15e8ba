/*
 * On a click, refreshes the network state and, only when Ethernet is reported available, starts a
 * fixed external service by explicit component through the main activity. Any exception from
 * starting it is ignored, so the click then has no visible effect.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import app.core.AppHelper;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.NavigationBar;

public final class EthernetServiceClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        int mode = NavigationBar.DEFAULT_MODE;
        AppHelper.getInstance();
        AppHelper.refreshNetworkState();
        AppHelper.getInstance();
        if (AppHelper.isEthernetAvailable()) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.harman.ethernetapp", "com.harman.ethernetapp.EthernetAppService"));
                IndexActivity.instance.startService(intent);
            } catch (Exception e) {
            }
        }
    }
}
