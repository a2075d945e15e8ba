/*
 * Shows one map app card that the user binds by name. The constructor reads the binding saved
 * under "binding_map_two_app_packname" plus mapName, then shows either the add button or the card
 * for the bound app, wired through FloatMapClickListener so that a tap opens the app. It also
 * records whether the screen has a display cutout and works out the card's corner radius once.
 * Layout changes go through refreshMap, which waits for the next layout pass via
 * WidgetLayoutListener2 before updateLayout adjusts the card. The hosting page drives it through
 * start, refresh and refreshTheme.
 */
package com.calnotor.auto.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.core.AppHelper;
import app.core.CacheManager;

import app.dialog2.CallbackAdapter;
import app.dialog2.ControlClickListener;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.util.List;

public final class FloatMapWidget extends AppWidgetView {
    public static final int DEFAULT_INDEX;
    /**
     * Appended to every binding key this card reads, so each named map card keeps its own binding;
     * with mapName "1" the key is "binding_map_two_app_packname1".
     */
    public String mapName = "";
    /**
     * Filled by showBoundApp from the saved binding; an empty package means nothing is bound and
     * openBoundApp does nothing.
     */
    public String boundPackage = "";
    public String boundActivity = "";
    public String boundLabel = "";
    public String boundIcon = "";
    public boolean showing = false;
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * updateLayout moves the card down only when fullScreen is true, displayMode is above zero and
     * locked is false.
     */
    public boolean fullScreen = false;
    public boolean hasCutout = false;
    public int statusHeight = 0;
    public int cornerRadius = 5;
    public Context viewContext;
    public Activity activity;
    public View contentView;
    public ShapeBlurWidget bgWidget;
    public LinearLayout mBtnAdd;
    public CardView cardView;
    public ImageView mapView;
    /** Set while the card sits in a multi-screen card, which places it itself. */
    public boolean locked = false;
    /** The card's measured width and height, taken once it has been laid out. */
    public int cutoutOffset = 0;
    public int displayMode = 0;

    static {
        DEFAULT_INDEX = 0;
    }

    @SuppressLint("WrongViewCast")
    public FloatMapWidget(Context mContext, String mapName) {
        super(mContext, null, 0);
        viewContext = mContext;
        // The context must be an Activity, since it is kept to launch the bound app.
        activity = (Activity) mContext;
        this.mapName = mapName;
        LayoutInflater inflt = LayoutInflater.from(mContext);
        // Inflated without attaching and then added by hand, so the findViewById calls below find
        // the layout's views under this widget.
        contentView = inflt.inflate(R.layout.widget_float_map, this, false);
        addView(contentView);
        bgWidget = findViewById(R.id.bg);
        mBtnAdd = findViewById(R.id.ll_main_add);
        cardView = findViewById(R.id.rl_floatview);
        mapView = findViewById(R.id.map_float_bg);
        String mapData = CacheManager.getString2("binding_map_two_app_packname" + this.mapName);

        // The add button stays hidden unless no binding is saved; in that case its click goes to
        // ControlClickListener.
        mBtnAdd.setVisibility(View.INVISIBLE);
        if (mapData.equals("")) {
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnAdd.setOnClickListener(new ControlClickListener(this, 4));
        } else {
            showBoundApp();
            // setClickListenerTwo stores the listener in the base class, so the base click
            // dispatch reaches FloatMapClickListener.
            setClickListenerTwo(new FloatMapClickListener(this));
        }

        // A cutout counts only on Android P and later, when the main activity's window insets
        // report at least one bounding rectangle; any exception, for example from a missing
        // activity, leaves hasCutout false.
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {

                //获取全面屏刘海遮挡区域的详细信息
                Activity m = IndexActivity.instance;
                WindowInsets displayCutout = m.getWindow().getDecorView().getRootWindowInsets();
                if (displayCutout != null) {
                    DisplayCutout localDisplayCutout = displayCutout.getDisplayCutout();
                    if (localDisplayCutout != null) {
                        List<Rect> boundingRects = localDisplayCutout.getBoundingRects();
                        if (boundingRects != null && boundingRects.size() > 0) {
                            flag = true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        hasCutout = flag;
        // The default radius is half the dp_5 pixel size plus two, e.g. 10 px gives 5 + 2 = 7.
        cornerRadius = (getResources().getDimensionPixelSize(R.dimen.dp_5) / 2) + 2;
        String cardViewRadius = CacheManager.getString2("card_view_radius");
        if (!cardViewRadius.equals("")) {
            if (Integer.valueOf(cardViewRadius) <= 0) {
                cornerRadius = 0;
            } else {
                // Integer division comes first, then the scale: "20" gives 20 / 2 = 10, then 10 /
                // 1.68 ≈ 5.95, cast to 5, plus one is 6; "1" gives 0 + 1 = 1.
                cornerRadius = (int) (Integer.valueOf(cardViewRadius) / 2 / 1.68) + 1;
                if (cornerRadius <= 0) {
                    cornerRadius = 0;
                }
            }
        }
        if (bgWidget != null) {
            bgWidget.setChangeThemeListen(new CallbackAdapter(13, this));
        }
    }

    private int getStatusHeight() {
        // Reads the platform's own status_bar_height dimension by name; when the resource is not
        // found the identifier is 0 and the height is 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lays the widget out again once it is measured, unless it is hidden. */
    public static void refreshMap(FloatMapWidget widget) {
        // A hidden widget is not laid out. When it is visible, WidgetLayoutListener2 is given the
        // widget and its content view for the next layout pass, and requestLayout makes that pass
        // happen.
        if (widget.getVisibility() == View.VISIBLE) {
            widget.getViewTreeObserver().addOnGlobalLayoutListener(new app.ui.WidgetLayoutListener2(widget, widget.contentView));
            widget.requestLayout();
        }
    }

    public final native void A();

    /** The home page shows its float widgets again: the card shows and is laid out anew. */
    public final void showAgain() {
        // Visibility is set first, since refreshMap skips widgets that are not visible.
        setVisibility(View.VISIBLE);
        refreshMap(this);
    }

    /**
     * Reads the bound target, saved as "package,activity,label,icon" (only the package is
     * required), and shows the card for it.
     */
    public final void showBoundApp() {
        // Only the package is required, as parts[0]. E.g. "com.a.map,com.a.map.Main" sets the
        // activity, takes the label from AppHelper.getAppLabel and leaves the icon empty; an empty
        // binding splits into one empty part, so the card hides.
        String[] parts = CacheManager.getString2("binding_map_two_app_packname" + this.mapName).split(",");
        this.boundPackage = parts[0];
        this.boundActivity = parts.length > 1 ? parts[1] : "";
        this.boundLabel = parts.length > 2 ? parts[2] : AppHelper.getAppLabel(this.boundPackage);
        this.boundIcon = parts.length > 3 ? parts[3] : "";
        this.showing = !this.boundPackage.equals("");
        this.cardView.setVisibility(this.showing ? View.VISIBLE : View.INVISIBLE);
        // 圆角方案一's background picture: /sdcard/amcar/bg/<package>.jpg, or <package>_night.jpg at night.
        if (CacheManager.getString2("switch_float_map_radius").equals("1") && CacheManager.getString2("switch_float_map_radius_bg").equals("1")) {
            // Applied only when both radius switches are "1"; the file name gets "_night" while
            // App.isSyncing is set, and BitmapFactory.decodeFile returns null when the file is
            // missing or cannot be decoded.
            this.mapView.setImageBitmap(BitmapFactory.decodeFile(App.sdcardPath + "/amcar/bg/" + this.boundPackage + (App.isSyncing ? "_night" : "") + ".jpg"));
        }
    }

    /** The bound app opens; nothing bound does nothing. */
    public final void openBoundApp() {
        if (!this.boundPackage.equals("")) {
            AppHelper.launchComponent(this.activity, new ComponentName(this.boundPackage, this.boundActivity), null);
        }
    }

    /** Reads the binding again and shows the add button or the card. */
    public final void refreshWidget() {
        // Same binding lookup as the constructor, but when the binding has been removed it also
        // clears the bound package and hides the card.
        String mapData = CacheManager.getString2("binding_map_two_app_packname" + this.mapName);
        if (mapData.equals("")) {
            this.boundPackage = "";
            this.showing = false;
            this.mBtnAdd.setVisibility(View.VISIBLE);
            this.mBtnAdd.setOnClickListener(new ControlClickListener(this, 4));
            this.cardView.setVisibility(View.INVISIBLE);
        } else {
            this.mBtnAdd.setVisibility(View.INVISIBLE);
            showBoundApp();
            setClickListenerTwo(new FloatMapClickListener(this));
        }
        // Either branch may change which view shows, so the widget is laid out again.
        refreshMap(this);
    }

    /**
     * Applies the size taken by WidgetLayoutListener2: the card gets the corner radius and, full
     * screen, the room under a display cutout (status bar height).
     */
    public final void updateLayout() {
        // Runs after the layout pass; statusHeight is 0 without a cutout, so the card shifts by
        // the status bar height only where a cutout was found.
        this.cardView.setRadius(this.cornerRadius);
        this.statusHeight = this.hasCutout ? getStatusHeight() : 0;
        if (this.fullScreen && this.displayMode > 0 && !this.locked) {
            this.cardView.setTranslationY(this.statusHeight);
        }
        if (this.bgWidget != null) {
            this.bgWidget.invalidate();
        }
    }

    @Override
    public void refreshTheme() {
        if (this.bgWidget != null) {
            this.bgWidget.changeTheme();
        }
    }

    public final native void D(String value, boolean flag);

    public final native void E();

    public final native void F();

    public final native void G();

    @Override
    public String getCurrentAppName() {
        return this.boundLabel;
    }

    /** The session key of this float map. */
    public String getFloat_widget_name() {
        // E.g. mapName "2" gives "floatMapWidget2".
        return "floatMapWidget" + this.mapName;
    }

    @Override
    public final void start() {
        // Starting only lays the card out again; refresh is what reads the binding again.
        refreshMap(this);
    }

    @Override
    public final void refresh() {
        refreshWidget();
    }

    @Override
    public void setClickListener(WidgetClickListener mClickListener) {
        super.setClickListener(mClickListener);
    }

    public static final class FloatMapRunnable implements Runnable {
        public final FloatMapWidget widget;

        public FloatMapRunnable(FloatMapWidget widget) {
            this.widget = widget;
        }

        @Override
        public final native void run();
    }
}
