/*
 * Receives the app picked in an AppChooseDialog, and native code handles it.
 */
package app.callbacks;

import app.dialog2.AppChooseDialog;
import com.calnotor.auto.model.AppInfo;

public final class AppInfoReceiver implements AppChooseDialog.AppChooseListener {
    @Override
    public final native void onAppChosen(String text, AppInfo appInfo);
}
