/*
 * Handles the answer to IconActivity.confirmDelete for one icon path. It changes the same stored
 * path list as IconActivity and IconThread, holding the same class lock, and rebuilds the grid
 * afterwards.
 */
package com.calnotor.auto.activity;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

public final class IconShareDialogListener implements DialogInterface.OnClickListener {
    
    public final IconActivity activity;
    public final String url;
    
    public IconShareDialogListener(IconActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the confirm button deletes; the file goes and so does its library entry.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            IconActivity.deleteRecursively(new File(url));
            synchronized (IconActivity.class) {
                ArrayList<String> paths = IconActivity.getIconPaths();
                // List.remove drops only the first equal entry.
                paths.remove(url);
                IconActivity.saveIconPaths(paths);
            }
            activity.refreshIconList();
        }
        // The dialog is dismissed for every button, cancel included.
        dialog.dismiss();
    }
}
