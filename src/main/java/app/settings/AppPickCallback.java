/*
 * Passes a View.OnClickListener owner and a SelectItem to the native onAppChosen, which receives
 * the action string and the chosen AppInfo as an AppChooserView.OnChooseListener.
 */
package app.settings;

import android.view.View;

import app.dialog2.AppChooserView;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.model.SelectItem;

public final class AppPickCallback implements AppChooserView.OnChooseListener {
    public final View.OnClickListener owner;
    public final SelectItem item;

    public AppPickCallback(View.OnClickListener owner, SelectItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final native void onAppChosen(String action, AppInfo app);
}
