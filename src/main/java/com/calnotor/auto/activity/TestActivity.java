/*
 * Bare Activity whose onCreate only calls the superclass and sets no content view.
 */
package com.calnotor.auto.activity;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
