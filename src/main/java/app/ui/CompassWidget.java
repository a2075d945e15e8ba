/*
 * Runs a compass card that inflates its layout, draws a bearing on a CompassView with a
 * whole-degree label, and shows altitude text. All cards share one TextSettingPanel instance. The
 * first constructor creates it with TravelTracker's context and starts its sensors, and every card
 * adds itself to the panel's bearingListeners list. Detaching from the window removes a card from
 * that list, and attaching adds it back if it is missing. Theme refreshes go to AppHelper, the
 * music background widget and the compass dark mode.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.core.AppHelper;
import app.core.TextSettingPanel;
import app.core.TravelTracker;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetView;
import com.calnotor.auto.widget.CompassView;
import com.calnotor.auto.widget.MusicBgColorWidget;
import com.calnotor.auto.widget.ShapeBlurWidget;
import inflater.SkinManager;

import java.util.ArrayList;

/**
 * Compass card. Each constructed instance adds itself to the shared TextSettingPanel's bearing
 * listener list.
 */
public final class CompassWidget extends AppWidgetView {
    /**
     * Holds the constructing context cast to Activity, so passing any other Context throws
     * ClassCastException in the constructor.
     */
    public Activity activity;
    public CompassView compassView;
    public TextView headingView;
    public TextView altitudeView;
    public MusicBgColorWidget musicWidget;

    @Override
    public final void refreshTheme() {
        AppHelper.applyTheme(this.activity, this);
        MusicBgColorWidget a = this.musicWidget;
        if (a != null) {
            a.refreshColor();
        }
        CompassView b = this.compassView;
        if (b != null) {
            // Dark mode follows the global App.isSyncing flag, not a per-card setting.
            b.setDarkMode(App.isSyncing);
        }
    }

    public void setBearing(float paramFloat) {
        this.compassView.setBearing(paramFloat);
        // %.0f rounds half up to whole degrees, so 123.6 shows as "124°" and 123.4 shows as
        // "123°".
        this.headingView.setText(String.format("%.0f°", new Object[] { Float.valueOf(paramFloat) }));
    }

    public void setAltitude(String paramString) {
        TextView textView = this.altitudeView;
        // A null value leaves the previous altitude text in place. A non-null value is shown
        // between the fixed prefix and the " m" suffix.
        if (textView != null && paramString != null)
            textView.setText("海拔 " + paramString + " m");
    }

    public CompassWidget(Context paramContext) { super(paramContext, null);
        this.activity = (Activity) paramContext;
        addView(SkinManager.inflateLayout(this.activity, R.layout.widget_compass, this));
        // blurWidget is inherited from AppWidgetView, and setFromPage reaches it only after it is
        // assigned here.
        this.blurWidget = (ShapeBlurWidget) findViewById(R.id.ShapeBlurWidget);
        this.compassView = (CompassView)findViewById(R.id.compass_view);
        this.headingView = (TextView)findViewById(R.id.tv_heading);
        this.altitudeView = (TextView)findViewById(R.id.tv_altitude);
        this.musicWidget = (MusicBgColorWidget)findViewById(R.id.music_bg_color_widget);
        AppHelper.styleTextView(this.altitudeView);
        AppHelper.styleTextView(this.headingView);
        // Posting puts the deferred work on the UI thread's queue, so it runs after the
        // constructor has returned, not during it.
        this.compassView.post(new DeferredRunnable(this));
        // The panel gets TravelTracker's context, not this card's Activity.
        Context context = TravelTracker.getInstance(this.activity).context;
        // Create and start the shared compass helper on first use
        if (TextSettingPanel.instance == null) {
            if (TextSettingPanel.instance == null) {
                TextSettingPanel.instance = new TextSettingPanel();
                TextSettingPanel.instance.context = context;
            }
            // Sensor start-up errors are swallowed. The instance stays set, so later cards skip
            // this block and start-up is never tried again.
            try {
               TextSettingPanel.instance.initSensors();
               TextSettingPanel.instance.startSensing();
            }
            catch (Exception exception) {}
      }
        // Each instance adds itself here; it is removed when detached from the window.
        if(TextSettingPanel.instance != null) {
            if (TextSettingPanel.instance.bearingListeners == null)
                TextSettingPanel.instance.bearingListeners = new ArrayList<>();
            // The card is added before it is attached, which is why onAttachedToWindow checks
            // contains before adding, so the card is never listed twice.
            TextSettingPanel.instance.bearingListeners.add(this);
        }
    }

    public void setParentFragmentName(String paramString) {}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (TextSettingPanel.instance != null) {
            if (TextSettingPanel.instance.bearingListeners == null)
                TextSettingPanel.instance.bearingListeners = new ArrayList<>();
            // Covers a card that was detached, and so removed, and is now attached again.
            if (!TextSettingPanel.instance.bearingListeners.contains(this))
                TextSettingPanel.instance.bearingListeners.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps the shared list from holding cards that are off the
        // window.
        if (TextSettingPanel.instance != null && TextSettingPanel.instance.bearingListeners != null)
            TextSettingPanel.instance.bearingListeners.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void setFromPage(String paramString) {
        // Forwards the page name to both child widgets, skipping whichever one the layout did not
        // provide.
        ShapeBlurWidget shapeBlurWidget = this.blurWidget;
        if (shapeBlurWidget != null)
            shapeBlurWidget.setFrompage(paramString);
        MusicBgColorWidget musicBgColorWidget = this.musicWidget;
        if (musicBgColorWidget != null)
            musicBgColorWidget.setFrompage(paramString);
    }
}
