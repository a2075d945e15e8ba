/*
 * A widget slot that hosts another app's activity inside a rounded card, or shows an add icon when
 * no app is chosen. The second constructor decides: a name of "" stops at once, and
 * "the_full_screen" inflates the card with the activity view hidden. Any other name passes the
 * isReady check, then picks an app from AppHelper's appMap, else the remembered last app, else the
 * stored "activity_app_<name>". With an app, it hides the view and posts CarActivityTextRunnable
 * after a second; without one, it adds the plus icon and a click listener. handleIntent launches
 * into activityView once setupLayout has found it.
 */
package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppHelper;
import app.core.CacheManager;
import app.ui.CarActivityClickListener;
import app.ui.CarActivityTextRunnable;

import com.calnotor.auto.activity.WactivityView;
import com.calnotor.auto.uid.R;

public class CarActivityView extends AppWidgetView {
    public static final int MODE_NONE = 0;
    /**
     * The slot name passed to the second constructor; it forms the cache keys and the appMap key.
     */
    public String appName = "";
    public Intent intent;
    public WactivityView activityView;
    public CardView contentCard = null;
    public Context context;
    public Activity activity;
    public boolean expanded = false;
    public IconAppWidget iconWidget;
    public boolean loaded = false;
    /** The cover faded out over the app view once it shows. */
    public View fadeView;

    public final boolean isReady() {
        return false;
    }

    /** The card (content_view), with the chosen corner radius, holding the view the app runs in (activity_view). */
    public final void setupLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_car_activity_view, this, true);
        contentCard = findViewById(R.id.content_view);
        // 窗口圆角大小 ("activity_radius").
        contentCard.setRadius(Integer.parseInt(CacheManager.getValue("activity_radius", "0")));
        activityView = findViewById(R.id.activity_view);
    }

    public final void setActivityModel(String appName) {
    }

    @Override
    public final void release() {
    }

    public void setSurfaceVisibility(int visibility) {
    }

    public final void showFullScreen() {
    }

    public void setMenuBg(boolean bg) {
    }

    public final void initViews() {
    }

    public final void initData() {
    }

    public final void initListeners() {
    }

    public final void loadIcon() {
    }

    public final void startActivityView() {
    }

    public final void stopActivityView() {
    }

    public final void refreshView() {
    }

    public final void clearView() {
    }

    public final void updateTitle() {
    }

    public final void updateIcon() {
    }

    public Intent getMyIntent() {
        return intent;
    }

    public String getActivity_model_name() {
        return appName;
    }

    /** Starts the intent's activity inside this view. */
    public final void handleIntent(Intent intent) {
        // Stored even when the layout was never inflated, so getMyIntent still returns it.
        this.intent = intent;
        if (activityView == null) {
            return;
        }
        activityView.setVisibility(View.VISIBLE);
        activityView.launch(intent);
    }

    public final void releaseResources() {
    }

    public final void resetState() {
    }

    public CarActivityView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
    }

    public CarActivityView(String activity_model_name, Context context) {
        super(context, null);
        this.appName = activity_model_name;
        this.context = context;
        this.activity = (Activity) context;

        // Both special names skip the app lookup; only "the_full_screen" inflates the layout.
        if (activity_model_name.equals("") || activity_model_name.equals("the_full_screen")) {
            if (activity_model_name.equals("the_full_screen")) {
                setupLayout();
                this.findViewById(R.id.activity_view).setVisibility(View.INVISIBLE);
                showFullScreen();
            }
            return;
        }
        // Construction stops here unless isReady reports true.
        if (!isReady()) {
            return;
        }
        setupLayout();

        String _modeMain = "activity_app_" + activity_model_name;
        String _modeRemeberLast = "activity_app_last_" + activity_model_name;

        String openApp = CacheManager.getString2(_modeMain);

        String appName = this.appName;
        if (appName.equals("")) {
            appName = "main";
        }
        String cacheAppName = CacheManager.getString2(_modeRemeberLast);
        String mode = CacheManager.getString2("activity_view_remember_last");

        // Priority: an entry in appMap wins, then the remembered last app when
        // "activity_view_remember_last" is "1" and one is cached, else the value already read from
        // "activity_app_<name>".
        if (AppHelper.getInstance().appMap != null && AppHelper.getInstance().appMap.get(appName) != null) {
            openApp = AppHelper.getInstance().appMap.get(appName);
        } else if (mode.equals("1") && cacheAppName.length() > 0) {
            openApp = cacheAppName;
        }
        contentCard = findViewById(R.id.content_view);

        // In mode "2", a slot with an app hides the whole card, not only the activity view.
        if (mode.equals("2") && openApp.length() > 0) {
            contentCard.setVisibility(View.INVISIBLE);
        }

        if (openApp.length() > 0) {
            this.findViewById(R.id.activity_view).setVisibility(View.INVISIBLE);
            showFullScreen();
            // The Handler uses the constructing thread's looper; the runnable gets the mode and
            // app and runs 1000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new CarActivityTextRunnable(this, mode, context, openApp), 1000);
        } else {
            LinearLayout linearLayout = new LinearLayout(getContext());
            LinearLayout linearLayout1 = new LinearLayout(getContext());
            // The outer layout fills its parent; the inner icon is a fixed 30dp square centered
            // inside it.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.dp_30),
                    context.getResources().getDimensionPixelSize(R.dimen.dp_30));
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout1.setLayoutParams(layoutParams1);
            // The plus icon that marks an empty slot.
            linearLayout1.setBackgroundResource(R.mipmap.icon_main_add);
            linearLayout.addView(linearLayout1);

            contentCard.addView(linearLayout);
            // The listener receives the slot name and the placeholder layout, which the empty-slot
            // branch added to the card.
            contentCard.setOnClickListener(new CarActivityClickListener(this, activity_model_name, linearLayout, context));
        }
    }
}
