/*
 * Dialog button handler tied to an IconActivity and a view; its onClick is implemented in native
 * code.
 */
package com.calnotor.auto.activity;

import android.content.DialogInterface;
import android.view.View;

public final class IconDialogClickListener implements DialogInterface.OnClickListener {
    
    public final IconActivity activity;
    /**
     * The view given at construction, kept for the native onClick.
     */
    public final View view;
    
    public IconDialogClickListener(IconActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public final native void onClick(DialogInterface dialog, int which);
}
