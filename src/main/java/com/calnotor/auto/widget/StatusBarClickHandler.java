package com.calnotor.auto.widget;

import android.view.View;

import app.core.DialogHelper;
import app.ui.StatusBarDialogListener;

import com.calnotor.auto.application.App;

/**
 * Long press on the status bar: a menu to show or hide the bar's background; the choice goes to
 * StatusBarDialogListener (mode 0).
 */
public final class StatusBarClickHandler implements View.OnLongClickListener {
    public final StatusBar statusBar;

    public StatusBarClickHandler(StatusBar statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public final boolean onLongClick(View view) {
        App.getInstance().debugMode = true;
        String[] items = {"\u663e\u793a\u80cc\u666f", "\u9690\u85cf\u80cc\u666f"};
        DialogHelper.createListDialogBuilder(statusBar.activity, items, new StatusBarDialogListener(this, items, 0)).show();
        return true;
    }
}
