package com.calnotor.auto.utils;

/**
 * Worker thread tied to the service's LocalBinder; the binder is final and set once at
 * construction.
 */
public final class DownloadThread extends Thread {
    public final UpdateService.LocalBinder binder;

    public DownloadThread(UpdateService.LocalBinder localBinder) {
        this.binder = localBinder;
    }

    @Override
    public final void run() {
    }
}
