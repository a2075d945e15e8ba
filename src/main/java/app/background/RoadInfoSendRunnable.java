/*
 * Wraps a road-info string in a new Intent under EXTRA_ROAD_INFO and passes it, with the given
 * context and true, to the receiver's handleIntent when run, so that handling happens on whatever
 * thread or handler runs this Runnable.
 */
package app.background;

import android.content.Context;
import android.content.Intent;

import com.calnotor.auto.service.BaseReceive;

public final class RoadInfoSendRunnable implements Runnable {

    public final BaseReceive receiver;
    public final String roadInfo;
    public final Context context;

    public RoadInfoSendRunnable(BaseReceive receiver, String roadInfo, Context context) {
        this.receiver = receiver;
        this.roadInfo = roadInfo;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ROAD_INFO", roadInfo);
        receiver.handleIntent(context, intent, true);
    }
}
