/*
 * One click handler serving two jobs, chosen by `action`. With 0, target is a WidgetListAdapter
 * and argument its holder, and the adapter's listener is asked to add a widget of the tapped
 * entry's type. With any other value, target is a MusicLrcWidget and argument a Context, and a
 * "next" media-control broadcast is sent to this app's own package. target and argument must match
 * the action, or the casts throw.
 */
package app.launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.widget.MusicLrcWidget;

public final class WidgetClickListener implements View.OnClickListener
{
    public final int action;
    public final Object target;
    public final Object argument;

    public WidgetClickListener(int action, Object target, Object argument)
    {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view)
    {
        switch (action)
        {
            case 0:
            {
                WidgetListAdapter adapter = (WidgetListAdapter) this.target;
                WidgetListAdapter.WidgetHolder holder = (WidgetListAdapter.WidgetHolder) this.argument;
                int position = holder.getAdapterPosition();
                // Both bounds are checked, so a stale holder or a shrunken list never causes a bad
                // index.
                if (position >= 0 && adapter.widgets.size() > position)
                {
                    // The new model copies only the type name and sku. Its type_key is the current
                    // epoch milliseconds as a decimal string, so two taps within the same
                    // millisecond produce equal keys.
                    AppWidgetModel model = new AppWidgetModel();
                    model.type_name = adapter.widgets.get(position).type_name;
                    model.type_sku = adapter.widgets.get(position).type_sku;
                    model.type_key = System.currentTimeMillis() + "";
                    if (adapter.listener != null)
                    {
                        // The "addwidget" tag tells the listener this is an add, not a delete.
                        adapter.listener.onAction(position, model, "addwidget");
                    }
                }
                break;
            }

            default:
            {
                MusicLrcWidget host = (MusicLrcWidget) target;
                Context context = (Context) argument;
                MusicLrcWidget widget = MusicLrcWidget.instance;
                // The broadcast is sent only when the host widget reports that it can control
                // media.
                if (host.canControlMedia())
                {
                    Intent intent = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "next");
                    // setPackage limits delivery to receivers in this app's own package.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
                break;
            }
        }
    }
}
