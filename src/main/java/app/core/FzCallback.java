package app.core;

import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.http.HttpCallback;

import java.util.List;

/**
 * Reply of "get.fz": the points the server wants resolved. They are geocoded and sent back by
 * GeocodeTask on a worker thread, because getFromLocation blocks.
 */
public final class FzCallback implements HttpCallback {
    public final TravelTracker owner;

    public FzCallback(TravelTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onNext(Object result) {
        BaseEntity entity = (BaseEntity) result;
        if (entity.getCode() > 0 && entity.getResult() != null) {
            new Thread(new GeocodeTask(this.owner, (List) entity.getResult())).start();
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Lets the next stationary record ask again.
        this.owner.fzRequested = false;
    }
}
