/*
 * Runs another app's activity inside this screen in full screen, with a control bar that hides
 * itself. onCreate builds a launch intent from the packname and classname extras and hands it to a
 * CarActivityView placed under the other views. showControls and hideControls toggle the bar, and
 * hideTimer with FullScreenTimerTask hides it five seconds after the last resume or key press. The
 * static instance points to the live screen and is cleared in onDestroy; leaving the screen
 * finishes it.
 */
package com.calnotor.auto.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.FinishClickListener2;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CarActivityView;

import java.util.Timer;

public class FullScreenActivity extends BaseActivity {

    /**
     * Set in onCreate and reset to null in onDestroy only by the same object, so a newer screen's
     * reference survives an older screen's destruction.
     */
    public static FullScreenActivity instance = null;

    public ConstraintLayout rootLayout;
    public CarActivityView carView;
  
    public ActivityManager activityManager = null;
  
    /**
     * Never null: a missing packname extra becomes an empty string.
     */
    public String pendingPackage = "";
  
    /**
     * Only one Timer at a time. Each new one cancels and replaces the old one, so only the latest
     * 5 s countdown can hide the bar.
     */
    public Timer hideTimer = null;

    public final void hideControls() {
        // Cancelling here stops a pending countdown from firing after the bar is already hidden.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        findViewById(R.id.ll_full_screen_controls).setVisibility(View.GONE);
    }

    /** Shows the control bar again; FullScreenTimerTask hides it after 5 s. */
    public final void showControls() {
        findViewById(R.id.ll_full_screen_controls).setVisibility(View.VISIBLE);
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        // A new Timer is created because a cancelled Timer cannot schedule tasks again.
        hideTimer = new Timer();
        hideTimer.schedule(new FullScreenTimerTask(this), 5000L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_full_screen);
        rootLayout = findViewById(R.id.full_screen_layout);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // AppHelper.launchComponent names the app in the extras "packname" and "classname"; without
        // a class name the package's launch intent is used.
        String packageName = getIntent().getStringExtra("packname");
        String className = getIntent().getStringExtra("classname");
        pendingPackage = packageName == null ? "" : packageName;
        Intent intent;
        // An empty class name is treated the same as a missing one.
        if (className != null && !className.equals("")) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(pendingPackage, className));
        } else {
            // getLaunchIntentForPackage returns null when the package has no launch activity;
            // carView then gets no intent.
            intent = getPackageManager().getLaunchIntentForPackage(pendingPackage);
        }
        carView = new CarActivityView("the_full_screen", this);
        // Index 0 places the app view below the layout's existing children, so the control bar
        // stays on top of it.
        rootLayout.addView(carView, 0, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.ll_full_screen_controls).setOnClickListener(new FinishClickListener2(this, 0));
        if (intent != null) {
            carView.handleIntent(intent);
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelled so that no countdown is left pending after the screen is gone.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (carView != null) {
            carView.release();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        showControls();
    }

    /** Leaving the screen ends full-screen mode, so instance is cleared for the key handling. */
    @Override
    public final void onStop() {
        super.onStop();
        finish();
    }

    /** Any key brings the control bar back before the key is handled as usual. */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        showControls();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}
