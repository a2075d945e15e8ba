/*
 * Turns a tap on a widget-provider row into an onAppSelect call with the provider at the row's
 * current position.
 */
package app.launcher.ui;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;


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
        // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or the data
        // has changed but not yet been laid out; returning then avoids a bad index.
        int position = holder.getAdapterPosition();
        if (position < 0)
        {
            return;
        }
        View itemView = holder.itemView;
        AppWidgetAdapter.OnAppWidgetSelectListener listener = adapter.listener;
        // The listener is read at click time, so one assigned after binding still receives taps.
        if (listener != null)
        {
            AppWidgetProviderInfo item = adapter.providers.get(position);
            // The listener is the one WidgetChooseDialog sets: it hides the dialog and hands the
            // chosen provider on.
            listener.onAppSelect(item);
        }
    }
}
