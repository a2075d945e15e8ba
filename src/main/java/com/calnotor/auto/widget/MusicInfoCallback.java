/*
 * HTTP callback for one music-info request. The constructor fixes every input of the request in
 * final fields, and its four callback methods are native. MusicInfoCompleteTask,
 * MusicInfoSuccessTask and MusicInfoTask each hold an instance of it.
 */
package com.calnotor.auto.widget;

import java.util.HashMap;
import java.util.Map;

import com.calnotor.auto.http.HttpCallback;

import io.reactivex.disposables.Disposable;

public final class MusicInfoCallback implements HttpCallback {
    public final String songId;
    public final boolean forceRefresh;
    public final String path;
    /**
     * A raw Map field that keeps the HashMap object the constructor receives, so later changes
     * made through the caller's reference show here too.
     */
    public final Map cache;
    public final String index;
    public final int playerType;
    public final MusicWidget2.MusicWidgetObserver observer;
    public final String lyricUrl;
    public final String coverUrl;

    @Override
    public final native void onSubscribe(Disposable handle);

    @Override
    public final native void onNext(Object response);

    @Override
    public final native void onComplete();

    @Override
    public final native void onError(Throwable apiException);

    public MusicInfoCallback(String songId, boolean forceRefresh, String path, HashMap cache, String index, int playerType, MusicWidget2.MusicWidgetObserver observer, String lyricUrl, String coverUrl) {
        this.songId = songId;
        this.forceRefresh = forceRefresh;
        this.path = path;
        this.cache = cache;
        this.index = index;
        this.playerType = playerType;
        this.observer = observer;
        this.lyricUrl = lyricUrl;
        this.coverUrl = coverUrl;
    }
}
