/*
 * Click handler for close and settings actions on four hosts, chosen by kind. 0 hides the app
 * chooser's panel and resets overlay state, and 1 hides the widget chooser and dismisses loading.
 * 2 clears the pending order number before hiding the pay panel, and any other kind opens settings
 * for a result.
 */
package app.dialog2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.core.AutoNaviHelper;
import app.core.DialogHelper;
import app.ui.PayDialogView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.widget.StatusBar;

public final class PanelClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewGroup owner;

    /**
     * owner must be the type that fits kind; the cast happens at click time.
     */
    public PanelClickListener(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.owner = viewGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AppChooserView appChooserView = (AppChooserView) this.owner;
                appChooserView.appDialog.setVisibility(View.GONE);
                AutoNaviHelper.onOverlayHidden();
                return;
            case 1:
                WidgetChooseDialog widgetChooseDialog = (WidgetChooseDialog) this.owner;
                widgetChooseDialog.dialogApp.setVisibility(View.GONE);
                DialogHelper.dismissLoading(Boolean.FALSE);
                return;
            case 2:
                PayDialogView payDialogView = (PayDialogView) this.owner;
                // Cleared first so no order number remains once the panel is closed.
                payDialogView.orderNo = "";
                payDialogView.hidePayPanel();
                return;
            default:
                StatusBar statusBar = (StatusBar) this.owner;
                int i3 = StatusBar.DEFAULT_MODE;
                statusBar.getClass();
                // The Intent is built on IndexActivity.instance but launched through the status
                // bar's activity, so the result returns there with request code 20001.
                Intent intent = new Intent(IndexActivity.instance, SetActivity.class);
                statusBar.activity.startActivityForResult(intent, 20001);
                return;
        }
    }
}
