/*
 * Starts an ethernet app service by its explicit component name, through the index activity's
 * static instance, which must be set when this runs.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;

import com.calnotor.auto.activity.IndexActivity;

public final class EthernetServiceStarter implements Runnable {
    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.harman.ethernetapp", "com.harman.ethernetapp.EthernetAppService"));
        IndexActivity.instance.startService(intent);
    }
}
