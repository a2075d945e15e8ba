package app.core;

import com.calnotor.auto.http.BaseEntity;
import com.calnotor.auto.http.HttpCallback;

import java.util.List;

/**
 * Upload callback for GeocodeTask. Any response refreshes the UI, and an error starts a new
 * geocode-and-upload pass with the same list.
 */
public final class ResultObserver implements HttpCallback {
    public final TravelTracker owner;
    public final List latLngs;

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object _result) {
        // Only the type is checked. The response content is not examined.
        BaseEntity it = (BaseEntity)_result;
        this.owner.refreshUi();
    }

    @Override
    public final void onError(Throwable e) {
        TravelTracker owner = this.owner;
        List latLngs = this.latLngs;
        // Retry the geocoding and upload on a new thread
        (new Thread(new GeocodeTask(owner, latLngs))).start();
    }

    public ResultObserver(TravelTracker owner, List latLngs) {
        this.owner = owner;
        this.latLngs = latLngs;
    }
}
