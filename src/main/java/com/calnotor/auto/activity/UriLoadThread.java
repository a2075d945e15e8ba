/*
 * A Thread that keeps an IndexActivity and a Uri for its native run method.
 */
package com.calnotor.auto.activity;

import android.net.Uri;

public final class UriLoadThread extends Thread {
    public final IndexActivity activity;
    public final Uri uri;

    public UriLoadThread(IndexActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final native void run();
}
