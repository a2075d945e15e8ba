package app.launcher.ui;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import app.core.DialogHelper;
import app.dialog2.WidgetChooseDialog;

public final class AppWidgetClickListener implements View.OnClickListener
{
    public final AppWidgetAdapter adapter;
    public final AppWidgetAdapter.AppWidgetHolder holder;

    public AppWidgetClickListener(AppWidgetAdapter adapter, AppWidgetAdapter.AppWidgetHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;
        AppWidgetAdapter.OnAppWidgetSelectListener listener = adapter.listener;
        if (listener != null)
        {
            AppWidgetProviderInfo item = adapter.providers.get(position);
            // The listener must be the dialog's SelectListener; the this$ chain reaches the outer
            // WidgetChooseDialog.
            WidgetChooseDialog.LoadTask.ResultTask.SelectListener selectListener = (WidgetChooseDialog.LoadTask.ResultTask.SelectListener) listener;
            // 8 is View.GONE. The container is hidden and loading dismissed before the chosen
            // provider is passed on.
            selectListener.this$2.this$1.this$0.dialogContainer.setVisibility(8);
            DialogHelper.dismissLoading(false);
            WidgetChooseDialog.OnWidgetChosenListener chooseListener = selectListener.this$2.this$1.this$0.chooseListener;
            if (chooseListener != null)
            {
                chooseListener.onWidgetChosen(item);
            }
        }
    }
}
