package com.calnotor.auto.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one server reply. The reply arrives in onNext (a BaseEntity) and a network or parse
 * failure in onError; subscription and completion do nothing unless overridden.
 */
public interface HttpCallback<T> extends Observer<T> {
    @Override
    default void onSubscribe(Disposable disposable) {
    }

    @Override
    default void onComplete() {
    }
}
