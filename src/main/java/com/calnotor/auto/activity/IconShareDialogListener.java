package com.calnotor.auto.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that carries the url passed at construction.
 */
public final class IconShareDialogListener implements DialogInterface.OnClickListener {
    
    public final IconActivity activity;
    public final String url;
    
    public IconShareDialogListener(IconActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    
    @Override
    public final native void onClick(DialogInterface dialog, int which);
}
