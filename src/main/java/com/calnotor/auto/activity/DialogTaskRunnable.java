/*
 * A Runnable that holds an IconShareDialogListener; its run method is implemented in native code.
 */
package com.calnotor.auto.activity;

public final class DialogTaskRunnable implements Runnable {
    
    public final IconShareDialogListener activity;
    
    public DialogTaskRunnable(IconShareDialogListener activity) {
        this.activity = activity;
    }
    
    @Override
    public final native void run();
}
