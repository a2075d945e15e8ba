package com.calnotor.auto.widget;

import app.core.AppHelper;
import app.core.DialogHelper;
import app.dialog2.DialogOptionClickListener;

import com.calnotor.auto.application.App;

/**
 * WidgetClickListener tied to the one WeekWidget given at construction.
 */
public final class WeekWidgetListener implements AppWidgetView.WidgetClickListener {
    public final WeekWidget owner;

    public WeekWidgetListener(WeekWidget weekWidget) {
        this.owner = weekWidget;
    }

    /**
     * A tap on the date has no action.
     */
    @Override
    public final void onPrimaryClick() {
    }

    /**
     * A long press offers the alignment and text size settings of the date widget.
     */
    @Override
    public final void onSecondaryClick() {
        String[] options = new String[] {"修改对齐方式", "修改文字大小"};
        App.getInstance().dialogShowing = true;
        AppHelper.hideFloatWidgets();
        DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(this.owner.hostActivity, options,
                new DialogOptionClickListener(2, this, options))).show();
    }
}
