/*
 * Builds the shell command "am force-stop <package>" and broadcasts it as the cmd extra with
 * action adbshell, addressed to one fixed receiver package. An empty package name sends nothing.
 */
package app.background;

import android.content.Intent;

import com.calnotor.auto.application.App;

public final class ForceStopCommandTask implements Runnable {

    public final String packageName;

    public ForceStopCommandTask(String packageName) {
        this.packageName = packageName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.packageName.equals("")) {
            String command = new StringBuilder().append("am force-stop ").append(this.packageName).toString();
            Intent intent = new Intent();
            intent.setAction("adbshell");
            intent.putExtra("cmd", command);
            intent.setPackage("com.harman.gwm.hmi.setting");
            App.getInstance().sendBroadcast(intent);
        }
    }
}
