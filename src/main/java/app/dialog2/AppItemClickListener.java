/*
 * Handles a tap on one entry of the quick-app list. The tapped view's tag indexes into the
 * comma-separated choices, the dialog is hidden and the overlay state reset, then the app and the
 * chosen entry go to the dialog's choose listener.
 */
package app.dialog2;

import android.view.View;

import app.core.AutoNaviHelper;

import com.calnotor.auto.model.AppInfo;

public final class AppItemClickListener implements View.OnClickListener {
    public final QuickAppDialog listHost;
    public final String choices;
    public final AppInfo appInfo;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuickAppDialog quickAppDialog = listHost;
        String str = choices;
        AppInfo info = appInfo;
        quickAppDialog.getClass();
        // The tag must be an Integer inside the split array; for example choices "a,b,c" with tag
        // 1 give "b".
        String selectedChoice = str.split(",")[((Integer) view.getTag()).intValue()];
        quickAppDialog.hide();
        AutoNaviHelper.onOverlayHidden();
        QuickAppDialog.ChooseListener chooseListener = quickAppDialog.onChooseListener;
        // Without a listener the dialog still closes and the choice is dropped.
        if (chooseListener != null) {
            chooseListener.onChoose(info, selectedChoice);
        }
    }

    public AppItemClickListener(QuickAppDialog quickAppDialog, String str, AppInfo info) {
        this.listHost = quickAppDialog;
        this.choices = str;
        this.appInfo = info;
    }
}
