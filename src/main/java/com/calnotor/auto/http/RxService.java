package com.calnotor.auto.http;

import java.util.HashMap;

import app.core.CacheManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit proxies of the app server's three services. Replies are parsed with Gson and
 * returned as RxJava2 Observables; run them through ApiConstant.setThread().
 */
public final class RxService {
    /**
     * One Retrofit per full base URL, so a changed server_url setting takes effect on the next
     * call.
     */
    private static final HashMap<String, Retrofit> retrofits = new HashMap<>();

    private static OkHttpClient client;

    public static <T> T createApi(Class<T> service) {
        return createApi(service, false);
    }

    /**
     * newInstance true builds a Retrofit (and client) of its own instead of reusing the shared
     * one.
     */
    public static <T> T createApi(Class<T> service, boolean newInstance) {
        return create(ApiConstant.API_PATH, service, newInstance);
    }

    public static <T> T createDBApi(Class<T> service) {
        return createDBApi(service, false);
    }

    public static <T> T createDBApi(Class<T> service, boolean newInstance) {
        return create(ApiConstant.DB_API_PATH, service, newInstance);
    }

    public static <T> T createMusicApi(Class<T> service) {
        return createMusicApi(service, false);
    }

    public static <T> T createMusicApi(Class<T> service, boolean newInstance) {
        return create(ApiConstant.MUSIC_API_PATH, service, newInstance);
    }

    /**
     * The base URL, ending in "/": the system property server_url, else the stored setting
     * server_url, else http://127.0.0.1:8866/. Before the settings store is set up only the
     * property and the default count.
     */
    public static String getServerUrl() {
        String url = System.getProperty(ApiConstant.SERVER_URL_KEY);
        if (url == null || url.trim().isEmpty()) {
            try {
                url = CacheManager.getValue(ApiConstant.SERVER_URL_KEY, "");
            } catch (Exception e) {
                url = "";
            }
        }
        if (url == null || url.trim().isEmpty()) {
            url = ApiConstant.DEFAULT_SERVER_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    private static <T> T create(String path, Class<T> service, boolean newInstance) {
        String baseUrl = getServerUrl() + path;
        if (newInstance) {
            return build(baseUrl, new OkHttpClient()).create(service);
        }
        Retrofit retrofit;
        synchronized (retrofits) {
            if (client == null) {
                client = new OkHttpClient();
            }
            retrofit = retrofits.get(baseUrl);
            if (retrofit == null) {
                retrofit = build(baseUrl, client);
                retrofits.put(baseUrl, retrofit);
            }
        }
        return retrofit.create(service);
    }

    private static Retrofit build(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
