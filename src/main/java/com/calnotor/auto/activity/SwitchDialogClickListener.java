package com.calnotor.auto.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog click handler that keeps the activity and the view passed in at construction.
 */
public final class SwitchDialogClickListener implements DialogInterface.OnClickListener {
    public final LocalMusicActivity activity;
    public final View view;

    public SwitchDialogClickListener(LocalMusicActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final native void onClick(DialogInterface dialog, int which);
}
