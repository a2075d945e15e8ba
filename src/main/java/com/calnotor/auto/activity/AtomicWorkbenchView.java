/*
 * A plain FrameLayout that layout XML can inflate through its two-argument constructor, with no
 * added behavior.
 */
package com.calnotor.auto.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AtomicWorkbenchView extends FrameLayout {

    public AtomicWorkbenchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
