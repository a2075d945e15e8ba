package com.calnotor.auto.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Where the app server is and how its calls are run.
 */
public final class ApiConstant {
    /**
     * Name of the setting that holds the server's base URL: a system property, else a
     * CacheManager value. Unset, the server on this machine is used.
     */
    public static final String SERVER_URL_KEY = "server_url";

    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8866/";

    /**
     * The three services under the base URL: account and pay, cloud backup and error reports,
     * and music/location (about, weather, address, trips).
     */
    public static final String API_PATH = "api/";

    public static final String DB_API_PATH = "db/";

    public static final String MUSIC_API_PATH = "music/";

    /**
     * Every action is posted to this path of its service.
     */
    public static final String ACTION_PATH = "action";

    /**
     * The request runs on the io pool and its reply is delivered on the main thread.
     */
    public static <T> ObservableTransformer<T, T> setThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
