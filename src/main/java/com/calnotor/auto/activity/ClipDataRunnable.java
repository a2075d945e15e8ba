package com.calnotor.auto.activity;

import android.content.ClipData;

import app.callbacks.MenuActionRunnable;

/**
 * Carries the ClipData captured at construction into run, which may execute later.
 */
public final class ClipDataRunnable implements Runnable {
    
    public final IconActivity activity;
    public final ClipData data;
    
    public ClipDataRunnable(IconActivity activity, ClipData data) {
        this.activity = activity;
        this.data = data;
    }
    
    @Override
    public final void run() {
        // A failed item stops the import; what was copied stays, and the grid is reloaded anyway.
        try {
            for (int i = 0; i < data.getItemCount(); i++) {
                activity.importIcon(data.getItemAt(i).getUri());
            }
        } catch (Exception e) {
        }
        activity.runOnUiThread(new MenuActionRunnable(0, this));
    }
}
