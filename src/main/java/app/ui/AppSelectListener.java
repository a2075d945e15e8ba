/*
 * Holds the tapped grid position and the context for the app chooser's callback. Its onAppChosen
 * is declared native, so its body is not Java code.
 */
package app.ui;

import android.content.Context;

import app.dialog2.AppChooserView;

import com.calnotor.auto.model.AppInfo;

public final class AppSelectListener implements AppChooserView.OnChooseListener {
    public final AppGridWidget.AppClickCallback owner;
    public final int position;
    public final Context context;
    
    public AppSelectListener(AppGridWidget.AppClickCallback owner, int position, Context context) {
        this.owner = owner;
        this.position = position;
        this.context = context;
    }
    
    @Override
    public final native void onAppChosen(String action, AppInfo appInfo);
}
