/*
 * Handles the remove-song dialog of LocalMusicActivity. It holds the tapped cell, whose tag is the
 * song's path, until a button is clicked.
 */
package com.calnotor.auto.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridLayout;

import app.core.CacheManager;
import com.calnotor.auto.uid.R;

public final class SwitchDialogClickListener implements DialogInterface.OnClickListener {
    public final LocalMusicActivity activity;
    public final View view;

    public SwitchDialogClickListener(LocalMusicActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The confirm button takes the song whose path is the view's tag off the list.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The tag is an Object, so remove(Object) drops the first equal path rather than
            // treating the tag as an index.
            activity.musicList.remove(view.getTag());
            CacheManager.putValue("local_music_list", CacheManager.toJsonString(activity.musicList));
            activity.setupGrid((GridLayout) activity.findViewById(R.id.grid_music));
        }
        // The dialog is dismissed on any button, including cancel.
        dialog.dismiss();
    }
}
