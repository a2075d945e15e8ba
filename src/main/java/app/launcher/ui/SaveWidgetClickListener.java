/*
 * Routes a click to one of two actions chosen by kind. For kind 0 it copies the name and sku of
 * the tapped WidgetListAdapter row into a new AppWidgetModel and passes it to that adapter's
 * listener with the action "save". For any other kind it sends a "prev" media-control broadcast,
 * but only when the MusicLrcWidget allows media control. The arguments are stored untyped, so a
 * wrong type shows up only as a cast failure when a click arrives.
 */
package app.launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.widget.MusicLrcWidget;

/**
 * 保存按钮点击监听器
 * 处理插件列表保存按钮和音乐插件上一首按钮的点击
 */
public final class SaveWidgetClickListener implements View.OnClickListener {
    /**
     * For kind 0, first is a WidgetListAdapter and second its WidgetHolder. For any other
     * kind, first is a MusicLrcWidget and second a Context. Other types make the casts throw.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public SaveWidgetClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // 来自 WidgetListAdapter 的保存按钮
                WidgetListAdapter outer = (WidgetListAdapter) this.first;
                WidgetListAdapter.WidgetHolder holder = (WidgetListAdapter.WidgetHolder) this.second;
                int position = holder.getAdapterPosition();
                // Clicks are dropped when no listener is set or the holder is unbound (position
                // -1).
                if (outer.listener != null && position >= 0) {
                    AppWidgetModel widgetModel = new AppWidgetModel();
                    widgetModel.type_name = outer.widgets.get(position).type_name;
                    widgetModel.type_sku = outer.widgets.get(position).type_sku;
                    // The key is the current time in milliseconds as text, so saves within one
                    // millisecond share a key.
                    widgetModel.type_key = "" + System.currentTimeMillis();
                    outer.listener.onAction(position, widgetModel, "save");
                }
                break;
            }
            default: {
                // 来自 MusicLrcWidget 的上一首按钮
                MusicLrcWidget widget = (MusicLrcWidget) this.first;
                Context context = (Context) this.second;
                MusicLrcWidget instance = MusicLrcWidget.instance;
                if (widget.canControlMedia()) {
                    Intent intent = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "prev");
                    // Setting the package limits delivery of the broadcast to this app.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
                break;
            }
        }
    }
}
