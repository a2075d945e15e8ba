/*
 * Dialog button handler for an IconActivity; its onClick is implemented in native code.
 */
package com.calnotor.auto.activity;

import android.content.DialogInterface;

public final class IconDialogListener implements DialogInterface.OnClickListener {
    
    public final IconActivity activity;
    
    public IconDialogListener(IconActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final native void onClick(DialogInterface dialog, int which);
}
