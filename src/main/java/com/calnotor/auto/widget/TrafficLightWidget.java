package com.calnotor.auto.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.CacheManager;

import com.google.gson.Gson;
import com.calnotor.auto.uid.R;
import com.aldanix.light.bean.CrossTli;
import com.aldanix.light.bean.LightPhase;

import app.ui.NativeWidgetTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base traffic-light widget. It reads text colours and distance-row options from CacheManager
 * once, at construction.
 */
public class TrafficLightWidget extends BaseWidget {
    public String redColor = "";
    public String greenColor = "";
    public String yellowColor = "";
    public boolean isPlaying = false;
    public Long lastUpdateTime = 0L;
    public int textSizeSmall = 0;
    public int textSizeLarge = 0;
    public int widgetWidth = 0;
    public int widgetHeight = 0;

    public Context context;
    public Gson gson;

    public Typeface customTypeface;

    // UI
    public TextView leftText;
    public TextView centerText;
    public TextView rightText;
    public ImageView leftIcon;
    public ImageView centerIcon;
    public ImageView rightIcon;
    public LinearLayout leftLayout;
    public LinearLayout centerLayout;
    public LinearLayout rightLayout;
    public TextView distText;
    public View rootView;

    public TrafficLightReceiver receiver;
    public float scale = 1f;
    public boolean autoPlay = true;

    /**
     * Raw list; element types are not checked at compile time.
     */
    public ArrayList lightPhases = new ArrayList<>();
    public CrossTli crossLightInfo = null;
    public Long startTime = 0L;
    /**
     * Built once so Gson can deserialize the generic LightInfoResult type without a new token per
     * parse.
     */
    public Type lightInfoType = new TrafficLightInfoToken().getType();
    public int delayMs = 200;
    /**
     * Default only; the constructor replaces it with the light_audio_second setting.
     */
    public int audioSeconds = 3;
    public HashMap cache = new HashMap();
    public String fromPage = "";


    public TrafficLightWidget(Context context) {
        super(context, null);

        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_traffice_light1, this, false);
        addView(rootView);

        // "custom" takes the stored hex, while "white" and "black" map to fixed values. Any other
        // value leaves the colour empty, so the fallback below applies.
        String txtRed = CacheManager.getString2("light_text_color_red");
        if (txtRed.equals("custom")) {
            redColor = CacheManager.getString2("light_text_color_red_hex");
        }
        if (txtRed.equals("white")) {
            redColor = "#ffffff";
        }
        if (txtRed.equals("black")) {
            redColor = "#000000";
        }

        String txtGreen = CacheManager.getString2("light_text_color_green");
        if (txtGreen.equals("custom")) {
            greenColor = CacheManager.getString2("light_text_color_green_hex");
        }
        if (txtGreen.equals("white")) {
            greenColor = "#ffffff";
        }
        if (txtGreen.equals("black")) {
            greenColor = "#000000";
        }

        String txtYellow = CacheManager.getString2("light_text_color_yellow");
        if (txtYellow.equals("custom")) {
            yellowColor = CacheManager.getString2("light_text_color_yellow_hex");
        }
        if (txtYellow.equals("white")) {
            yellowColor = "#ffffff";
        }
        if (txtYellow.equals("black")) {
            yellowColor = "#000000";
        }

        // An empty colour, from an unrecognised setting or an empty custom hex, falls back to
        // these defaults.
        redColor = (redColor.equals("") ? "#f64112" : redColor);
        greenColor = (greenColor.equals("") ? "#16c88e" : greenColor);
        yellowColor = (yellowColor.equals("") ? "#f8ce39" : yellowColor);

        // Resource dimensions are converted to pixels for the current display density.
        textSizeSmall = (int) getResources().getDimensionPixelSize(R.dimen.sp_16);
        textSizeLarge = (int) getResources().getDimensionPixelSize(R.dimen.sp_25);
        widgetWidth = (int) getResources().getDimensionPixelSize(R.dimen.dp_86);
        widgetHeight = (int) getResources().getDimensionPixelSize(R.dimen.dp_42);

        gson = new Gson();

        leftLayout = (LinearLayout) findViewById(R.id.ll_left);
        centerLayout = (LinearLayout) findViewById(R.id.ll_center);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);

        leftIcon = (ImageView) findViewById(R.id.img_left);
        centerIcon = (ImageView) findViewById(R.id.img_center);
        rightIcon = (ImageView) findViewById(R.id.img_right);

        leftText = (TextView) findViewById(R.id.txt_left);
        centerText = (TextView) findViewById(R.id.txt_center);
        rightText = (TextView) findViewById(R.id.txt_right);
        distText = (TextView) findViewById(R.id.txt_dist_heng);

        setCustomFont(leftText);
        setCustomFont(centerText);
        setCustomFont(rightText);

        // Starts at construction time, so the first elapsed-time check measures from creation.
        lastUpdateTime = System.currentTimeMillis();

        // Integer.valueOf throws NumberFormatException if the stored value is not an integer.
        audioSeconds = Integer.valueOf(CacheManager.getStringOrDefault("light_audio_second", "3"));

        String txtDistHeng = CacheManager.getString2("switch_light_dist");
        // The distance row is shown only when the switch is exactly "1"; otherwise the height
        // stays at its base value.
        if (txtDistHeng.equals("1")) {
            findViewById(R.id.ll_dist_heng).setVisibility(View.VISIBLE);

            // Make room for the distance row below the lights
            widgetHeight=widgetHeight + (int)getResources().getDimensionPixelSize(R.dimen.sp_16) + (int)getResources().getDimensionPixelSize(R.dimen.dp_5);
            // Any value other than "left" or "right", including empty, centres the text.
            String dist_align=CacheManager.getStringOrDefault("light_dist_align","");
            switch (dist_align){
                case "left":
                    distText.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                    break;
                case "right":
                    distText.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
                    break;
                default:
                    distText.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
            }

            String dist_color=CacheManager.getStringOrDefault("light_dist_color","");
            String dist_cunstom_color=CacheManager.getStringOrDefault("light_dist_color1","");
            switch (dist_color){
                case "custom":
                    // Color.parseColor throws IllegalArgumentException if light_dist_color1 is
                    // empty or not a parseable colour.
                    distText.setTextColor(Color.parseColor(dist_cunstom_color));
                    break;
                case "opacity":
                    // Fully transparent text hides the distance but keeps its space in the layout.
                    distText.setTextColor(Color.TRANSPARENT);
                    break;
                case "black":
                    distText.setTextColor(Color.BLACK);
                    break;
                case "white":
                    distText.setTextColor(Color.WHITE);
                    break;
                default:
                    distText.setTextColor(getResources().getColor(R.color.colortheme_font));
                    break;
            }

        }

        // Posted, so the task runs after this constructor returns, on the looper of the
        // constructing thread.
        new Handler().post(new NativeWidgetTask(this));

        IntentFilter intentFilter = new IntentFilter();
        // TIME_TICK arrives once per minute and is delivered only to receivers registered at
        // runtime, not in the manifest.
        intentFilter.addAction("TrafficLightModeXL");
        intentFilter.addAction("android.intent.action.TIME_TICK");

        receiver = new TrafficLightReceiver();
        // Registration is deferred to a later pass of the looper instead of happening inside the
        // constructor.
        new Handler().postDelayed(new ReceiverRegistrar(this, intentFilter), 0);

    }

    public static native int calcRemaining(int value, int total);

    public static native String formatSeconds(int seconds);

    public final native int resolveColor(int state);

    /**
     * Callbacks for a state change and for per-second countdown progress.
     */
    public interface TrafficLightListener {
        void onStateChanged(boolean isShowUpdate);
        void onProgress(int currentSec, float progress);
    }

    public TrafficLightListener listener;

    public native void setListener(TrafficLightListener listener);

    public native void setCustomFont(TextView textView);

    @Override
    public native void setScale(String scale);

    public native void setUpdateLeft(boolean isUpdateLeft);

    public native void start();

    public native void pause();

    public final native void stop();

    public native void refresh();

    public final native void setLightIcon(ImageView icon, int state, int type);

    public final native void updateViews();

    public final native void setCountdownText(TextView textView, int seconds);

    public final native void setIconState(ImageView icon, int state);

    public final native void bindPhase(LightPhase phase, ImageView icon, TextView textView, int type);

    public final native void resetViews();

    @Override
    public native void setFromPage(String fromPage);

    @Override
    public final native void release();

    /**
     * Receives both actions added to the filter in the constructor.
     */
    public final class TrafficLightReceiver extends BroadcastReceiver {
        @Override
        public final native void onReceive(final Context context, final Intent intent);
    }
}
