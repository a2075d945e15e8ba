/*
 * Click handler whose onClick is implemented in native code.
 */
package com.calnotor.auto.activity;

import android.view.View;

public final class CompassClickListener implements View.OnClickListener {

    @Override
    public final native void onClick(View view);
}
