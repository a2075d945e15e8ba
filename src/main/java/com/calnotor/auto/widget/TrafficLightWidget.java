/*
 * Shows the lights of the nearest crossing as up to three dots with countdowns (left turn,
 * straight on, right turn), plus the distance. Light data arrives as JSON in "TrafficLightModeXL"
 * broadcasts to TrafficLightReceiver. onLightInfo keeps the first crossing in crossLightInfo and
 * its phases in lightPhases, then updateViews sorts the phases into the three slots and bindPhase
 * draws the colour and the seconds. TIME_TICK broadcasts drop a crossing once no data has come for
 * a while. Colours, sizes, the distance row and the audio lead time come from CacheManager
 * settings in the constructor, and a TrafficLightListener hears appearance, disappearance and
 * progress.
 */
package com.calnotor.auto.widget;

import com.calnotor.auto.application.App;
import com.aldanix.light.bean.LightInfoResult;
import app.core.AppHelper;
import android.view.ViewGroup;
import android.util.TypedValue;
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
import app.core.LightAudioPlayer;
import app.core.TrafficLightController;

import com.google.gson.Gson;
import com.calnotor.auto.uid.R;
import com.aldanix.light.bean.CrossTli;
import com.aldanix.light.bean.LightPhase;

import app.ui.NativeWidgetTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * BlurShapeWidget extends this class and reads rootView and crossLightInfo directly; it also
 * overrides setListener, setHide and refresh.
 */
public class TrafficLightWidget extends AppWidgetView {
    /**
     * Hex colour strings for the red, green and yellow states, filled in the constructor from the
     * light_text_color_* settings.
     */
    public String redColor = "";
    public String greenColor = "";
    public String yellowColor = "";
    public boolean isPlaying = false;
    /**
     * Time of the last good light data in ms; the TIME_TICK check measures staleness from it.
     */
    public Long lastUpdateTime = 0L;
    /**
     * Pixel sizes from dimens. The small size is used for the distance text and compact mode, the
     * large one for countdowns, and widgetHeight also sets the icon size in setScale.
     */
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

    /**
     * Registered through a posted ReceiverRegistrar and unregistered in release.
     */
    public TrafficLightReceiver receiver;
    /**
     * Multiplier from setScale; it is 1 until set and is only ever replaced by a positive value.
     */
    public float scale = 1f;
    public boolean autoPlay = true;

    /**
     * Raw list of the LightPhase objects of crossLightInfo; updateViews casts each item.
     */
    public ArrayList lightPhases = new ArrayList<>();
    /**
     * Null while no crossing is shown; onLightInfo sets it only for a crossing with phases, and
     * stop clears it.
     */
    public CrossTli crossLightInfo = null;
    /**
     * When the current crossing first appeared, in ms; onProgress measures the elapsed fraction
     * from here.
     */
    public Long startTime = 0L;
    public Type lightInfoType = new TrafficLightInfoToken().getType();
    /**
     * Used only in the stale check, where 200 × 10 gives 2 s of grace.
     */
    public int delayMs = 200;
    /**
     * How many seconds before green the alert may play; it is also part of the stale timeout.
     */
    public int audioSeconds = 3;
    public HashMap cache = new HashMap();
    public String fromPage = "";
    /**
     * Whether the left-turn light is shown (the weather card leaves it out).
     */
    public boolean updateLeft = true;


    public TrafficLightWidget(Context context) {
        super(context, null);

        this.context = context;
        // rootView is the card background that BlurShapeWidget replaces with its own drawable.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_traffice_light1, this, false);
        addView(rootView);

        // Each colour setting is "custom" (the hex is read from the _hex key), "white" or "black";
        // any other value leaves the colour empty so the default below applies.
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

        // Example: light_text_color_red unset, so redColor stays "" and becomes "#f64112". A
        // custom hex is kept as typed, and one Color.parseColor rejects turns white in
        // resolveColor.
        redColor = (redColor.equals("") ? "#f64112" : redColor);
        greenColor = (greenColor.equals("") ? "#16c88e" : greenColor);
        yellowColor = (yellowColor.equals("") ? "#f8ce39" : yellowColor);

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

        // Each call overwrites customTypeface, so it ends up holding the right text's typeface.
        setCustomFont(leftText);
        setCustomFont(centerText);
        setCustomFont(rightText);

        // Starts the stale timer; it only matters once a crossing is set.
        lastUpdateTime = System.currentTimeMillis();

        // light_audio_second must be an integer string; Integer.valueOf throws on anything else,
        // such as "2.5".
        audioSeconds = Integer.valueOf(CacheManager.getStringOrDefault("light_audio_second", "3"));

        String txtDistHeng = CacheManager.getString2("switch_light_dist");
        // Only the exact value "1" shows the distance row.
        if (txtDistHeng.equals("1")) {
            findViewById(R.id.ll_dist_heng).setVisibility(View.VISIBLE);

            // Make room for the distance row below the lights
            widgetHeight=widgetHeight + (int)getResources().getDimensionPixelSize(R.dimen.sp_16) + (int)getResources().getDimensionPixelSize(R.dimen.dp_5);
            // Any value other than "left" or "right", the empty default included, centres the
            // distance.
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
            // The same colour words as the lights, plus "opacity" for invisible text; any other
            // value uses the theme font colour.
            switch (dist_color){
                case "custom":
                    // An empty or unparseable light_dist_color1 falls back to the theme colour.
                    try {
                        distText.setTextColor(Color.parseColor(dist_cunstom_color));
                    } catch (IllegalArgumentException e) {
                        distText.setTextColor(getResources().getColor(R.color.colortheme_font));
                    }
                    break;
                case "opacity":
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

        // new Handler() uses the current thread's looper, so the task runs after the constructor
        // returns.
        new Handler().post(new NativeWidgetTask(this));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TrafficLightModeXL");
        intentFilter.addAction("android.intent.action.TIME_TICK");

        receiver = new TrafficLightReceiver();
        // Deferred even at 0 ms; ReceiverRegistrar reads widget.receiver only when it runs, and
        // receiver is already set by then.
        new Handler().postDelayed(new ReceiverRegistrar(this, intentFilter), 0);

    }

    /**
     * A "TrafficLightModeXL" payload (LightInfoResult as JSON). The first crossing is shown; none
     * hides the light. The listener hears when the light appears or goes.
     */
    public final void onLightInfo(String data) {
        LightInfoResult result = null;
        // Null, empty, the text "null" and unparseable JSON all leave result null, which clears
        // the light.
        if (data != null && !data.equals("") && !data.equals("null")) {
            try {
                result = this.gson.fromJson(data, this.lightInfoType);
            } catch (Exception e) {
                result = null;
            }
        }
        // Captured before the change, so only a shown-to-hidden or hidden-to-shown transition
        // calls onStateChanged.
        boolean wasShown = this.crossLightInfo != null;
        this.lightPhases.clear();
        // Only the first crossing counts, and only if it has at least one phase; later crossings
        // are ignored.
        if (result == null || result.crossTlis == null || result.crossTlis.isEmpty()
                || result.crossTlis.get(0).phases == null || result.crossTlis.get(0).phases.isEmpty()) {
            this.crossLightInfo = null;
            resetViews();
        } else {
            CrossTli cross = result.crossTlis.get(0);
            // startTime is reset only when the light appears, so progress keeps counting from the
            // first sighting across updates.
            if (!wasShown) {
                this.startTime = System.currentTimeMillis();
            }
            this.crossLightInfo = cross;
            this.lightPhases.addAll(cross.phases);
            // Only good data refreshes lastUpdateTime, which keeps the TIME_TICK check working.
            this.lastUpdateTime = System.currentTimeMillis();
            updateViews();
        }
        boolean shown = this.crossLightInfo != null;
        // Example: nothing shown, then data arrives, so wasShown is false and shown is true, and
        // onStateChanged(true) fires; when the data goes away, onStateChanged(false) fires.
        if (shown != wasShown && this.listener != null) {
            this.listener.onStateChanged(shown);
        }
    }

    /**
     * Compact light for a low card: no distance row and smaller figures.
     */
    public final void hideDetails() {
        View distRow = findViewById(R.id.ll_dist_heng);
        if (distRow != null) {
            distRow.setVisibility(View.GONE);
        }
        TextView[] texts = {this.leftText, this.centerText, this.rightText};
        for (TextView text : texts) {
            if (text != null) {
                // Countdowns drop to the small size times scale; a later setScale brings back the
                // large size.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSizeSmall * this.scale);
            }
        }
    }

    /**
     * Example: value 100 and total 130 give 30; total 90 gives 0.
     */
    public static int calcRemaining(int value, int total) {
        // Seconds left from value until total, never below zero.
        return Math.max(0, total - value);
    }

    /**
     * Example: 0 gives "" so a finished or absent light shows no number, 5 gives "5", and 120
     * gives "99+".
     */
    public static String formatSeconds(int seconds) {
        // Countdowns over 99 s show as "99+", so the light keeps its width.
        if (seconds <= 0) {
            return "";
        }
        return seconds > 99 ? "99+" : String.valueOf(seconds);
    }

    public final int resolveColor(int state) {
        // 1 red, 2 green, 3 yellow; anything else (no light) white.
        String color;
        switch (state) {
            case 1:
                color = this.redColor;
                break;
            case 2:
                color = this.greenColor;
                break;
            case 3:
                color = this.yellowColor;
                break;
            default:
                return Color.WHITE;
        }
        // Parsed on each call, so a changed colour field applies at the next bind.
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }

    /**
     * onStateChanged fires from onLightInfo on a transition. onProgress fires on every updateViews
     * that has a listener, with the centre phase's seconds left and the fraction elapsed since the
     * crossing appeared.
     */
    public interface TrafficLightListener {
        void onStateChanged(boolean isShowUpdate);
        void onProgress(int currentSec, float progress);
    }

    /**
     * The float variant's window listener: the panel hid or showed, and the panel's size.
     */
    public interface Listener {
        void onHiddenChanged(boolean hidden);
        void onSizeChanged(int width, float height);
    }

    /**
     * A single listener; each setListener call replaces the previous one.
     */
    public TrafficLightListener listener;

    public void setListener(TrafficLightListener listener) {
        this.listener = listener;
    }

    /**
     * styleTextView styles the view, and the typeface it ends up with is kept.
     */
    public void setCustomFont(TextView textView) {
        if (textView == null) {
            return;
        }
        AppHelper.styleTextView(textView);
        this.customTypeface = textView.getTypeface();
    }

    @Override
    public void setScale(String scale) {
        // scale is a number as text ("0.8"); the countdowns and icons grow with it.
        try {
            // Zero, negative or non-numeric input returns early and leaves every size as it was.
            float value = Float.parseFloat(scale);
            if (value <= 0.0F) {
                return;
            }
            this.scale = value;
        } catch (Exception e) {
            return;
        }
        // Example: with textSizeLarge 50 px and scale "0.8", the countdowns become 40 px.
        float size = this.textSizeLarge * this.scale;
        TextView[] texts = {this.leftText, this.centerText, this.rightText};
        for (TextView text : texts) {
            if (text != null) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        if (this.distText != null) {
            this.distText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSizeSmall * this.scale);
        }
        ImageView[] icons = {this.leftIcon, this.centerIcon, this.rightIcon};
        for (ImageView icon : icons) {
            if (icon != null) {
                ViewGroup.LayoutParams params = icon.getLayoutParams();
                // Icons are square and sized from widgetHeight: 63 px at scale 1.5 gives 63 × 1.5
                // / 1.5 = 63 px. With the distance row on, widgetHeight was raised in the
                // constructor, so the icons grow too.
                params.width = (int) (this.widgetHeight * this.scale / 1.5F);
                params.height = params.width;
                icon.setLayoutParams(params);
            }
        }
    }

    public void setUpdateLeft(boolean isUpdateLeft) {
        this.updateLeft = isUpdateLeft;
        // Redrawn at once, so the left light appears or goes without waiting for new data.
        updateViews();
    }

    public void start() {
        // Only a flag here; updateViews draws whatever its value.
        this.isPlaying = true;
        updateViews();
    }

    public void pause() {
        this.isPlaying = false;
    }

    public final void stop() {
        // Unlike onLightInfo(null), this doesn't call onStateChanged, so the listener isn't told
        // the light went away.
        this.isPlaying = false;
        this.crossLightInfo = null;
        this.lightPhases.clear();
        resetViews();
    }

    public void refresh() {
        updateViews();
    }

    public final void setLightIcon(ImageView icon, int state, int type) {
        // A dot in the light's colour; the turn lights lean the way they turn (0 left, 2 right).
        if (icon == null) {
            return;
        }
        icon.setImageResource(R.drawable.widget_light_dot);
        icon.setColorFilter(resolveColor(state));
        // Example: type 0 gives −45°, type 2 gives 45° and type 1 gives 0°; the rotation is
        // absolute, not added to the previous one.
        icon.setRotation(type == 0 ? -45.0F : type == 2 ? 45.0F : 0.0F);
    }

    public final void updateViews() {
        // The lights of the nearest crossing: flowDir 2 turns left, 1 goes straight on, 3 turns right.
        // A crossing without lights, or no crossing, shows nothing.
        CrossTli cross = this.crossLightInfo;
        // start, refresh and setUpdateLeft also land here, so having no data must simply clear the
        // views.
        if (cross == null || this.lightPhases.isEmpty()) {
            resetViews();
            return;
        }
        LightPhase left = null;
        LightPhase center = null;
        LightPhase right = null;
        // Straight on (1) and right (3) keep the last matching phase; left (2 or 4) and unknown
        // directions keep the first.
        for (Object item : this.lightPhases) {
            LightPhase phase = (LightPhase) item;
            switch (phase.flowDir) {
                case 1:
                    center = phase;
                    break;
                case 2:
                case 4:
                    if (left == null) {
                        left = phase;
                    }
                    break;
                case 3:
                    right = phase;
                    break;
                default:
                    if (center == null) {
                        center = phase;
                    }
                    break;
            }
        }
        if (center == null) {
            // One light only: it is shown in the middle.
            center = left != null ? left : right;
            // center is never null past here, because a non-empty list puts each phase in some
            // slot. If both turn lights exist, the left one moves to the middle and the right one
            // stays.
            if (center == left) {
                left = null;
            } else {
                right = null;
            }
        }
        // With updateLeft false, the left slot hides even when a left phase exists; that phase is
        // dropped, not moved.
        if (this.updateLeft && left != null) {
            this.leftLayout.setVisibility(View.VISIBLE);
            bindPhase(left, this.leftIcon, this.leftText, 0);
        } else {
            this.leftLayout.setVisibility(View.GONE);
        }
        this.centerLayout.setVisibility(View.VISIBLE);
        bindPhase(center, this.centerIcon, this.centerText, 1);
        // Only the middle phase can start the green alert.
        playGreenAlert(center);
        if (right != null) {
            this.rightLayout.setVisibility(View.VISIBLE);
            bindPhase(right, this.rightIcon, this.rightText, 2);
        } else {
            this.rightLayout.setVisibility(View.GONE);
        }
        if (this.distText != null) {
            // dist is shown as given with "m" appended, e.g. 120 becomes "120m".
            this.distText.setText(cross.dist + "m");
        }
        if (this.listener != null) {
            // Example: the light appeared at 1000 s, the centre phase ends at 1060 s and now is
            // 1045 s. That gives left2 = 15, total = 60 and progress 0.75; because total is at
            // least 1, the division can't be by zero.
            int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
            int endSeconds = (int) (center.curEndTime / 1000L);
            int left2 = calcRemaining(nowSeconds, endSeconds);
            int total = Math.max(1, calcRemaining((int) (this.startTime / 1000L), endSeconds));
            this.listener.onProgress(left2, 1.0F - (float) left2 / (float) total);
        }
    }

    /**
     * 绿灯前几秒提示 (switch_light_audio): a red light that turns green within audioSeconds plays
     * "哔哔,即将绿灯" once, through the controller's one player, as music_light_rule says.
     */
    public final void playGreenAlert(LightPhase phase) {
        TrafficLightController controller = TrafficLightController.getInstance();
        long left = phase.curEndTime - System.currentTimeMillis();
        // The checks run in order: the audio switch is on, the phase is red (1), its end is still
        // ahead and at most audioSeconds away, and this end time hasn't played yet. Example: with
        // audioSeconds 3, a red light 2.4 s from green plays once, and later updates with the same
        // curEndTime are stopped by lastPhaseTime.
        if (!CacheManager.getString2("switch_light_audio").equals("1") || phase.curState != 1 || left <= 0
                || left > this.audioSeconds * 1000L || controller.lastPhaseTime == phase.curEndTime) {
            return;
        }
        // The mark is set before playing and is stored on the controller from getInstance, so
        // other widgets using that controller skip this phase too.
        controller.lastPhaseTime = phase.curEndTime;
        if (controller.stateListener == null) {
            // The player is made on first need with the application instance and then reused.
            controller.stateListener = new LightAudioPlayer(App.getInstance());
        }
        // music_light_rule must be an integer string, or Integer.parseInt throws.
        controller.stateListener.playWithType(Integer.parseInt(CacheManager.getStringOrDefault("music_light_rule", "1")), "哔哔,即将绿灯.wav");
    }

    public final void setCountdownText(TextView textView, int seconds) {
        if (textView != null) {
            textView.setText(formatSeconds(seconds));
        }
    }

    public final void setIconState(ImageView icon, int state) {
        setLightIcon(icon, state, 1);
    }

    public final void bindPhase(LightPhase phase, ImageView icon, TextView textView, int type) {
        // The current state and its countdown; a phase already over shows its next state.
        long now = System.currentTimeMillis();
        int state = phase.curState;
        long end = phase.curEndTime;
        // Example: the current phase ended 2 s ago and the next ends in 25 s, so the next state
        // shows with 25. If both have ended, the current state shows with 0, which displays no
        // number.
        if (end > 0L && end <= now && phase.nextEndTime > now) {
            state = phase.nextState;
            end = phase.nextEndTime;
        }
        setLightIcon(icon, state, type);
        textView.setTextColor(resolveColor(state));
        setCountdownText(textView, calcRemaining((int) (now / 1000L), (int) (end / 1000L)));
    }

    public final void resetViews() {
        // No crossing: every light dark and without a countdown.
        setLightIcon(this.leftIcon, 0, 0);
        setLightIcon(this.centerIcon, 0, 1);
        setLightIcon(this.rightIcon, 0, 2);
        setCountdownText(this.leftText, 0);
        setCountdownText(this.centerText, 0);
        setCountdownText(this.rightText, 0);
        this.leftLayout.setVisibility(View.GONE);
        this.rightLayout.setVisibility(View.GONE);
        this.centerLayout.setVisibility(View.VISIBLE);
        if (this.distText != null) {
            this.distText.setText("");
        }
    }

    @Override
    public void setFromPage(String fromPage) {
        super.setFromPage(fromPage);
        this.fromPage = fromPage;
        View background = findViewById(R.id.ShapeBlurWidget);
        // The page is passed on only when the background view really is a ShapeBlurWidget;
        // otherwise it is just stored.
        if (background instanceof ShapeBlurWidget) {
            ((ShapeBlurWidget) background).setFrompage(fromPage);
        }
    }

    @Override
    public final void release() {
        this.isPlaying = false;
        // Exceptions from unregistering are swallowed, so calling release more than once doesn't
        // throw.
        if (this.receiver != null) {
            try {
                App.getInstance().unregisterReceiver(this.receiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inner class, so it acts on the widget that created it.
     */
    public final class TrafficLightReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            TrafficLightWidget widget = TrafficLightWidget.this;
            String action = intent.getAction();
            if ("TrafficLightModeXL".equals(action)) {
                widget.onLightInfo(intent.getStringExtra("data"));
            } else if ("android.intent.action.TIME_TICK".equals(action)) {
                // No news for longer than the audio lead time: the crossing is behind us.
                if (widget.crossLightInfo != null
                        && System.currentTimeMillis() - widget.lastUpdateTime > widget.audioSeconds * 1000L + widget.delayMs * 10L) {
                    // Treated as empty data, so the listener hears the light go. Example:
                    // audioSeconds 3 and delayMs 200 give 3000 + 2000 = 5000 ms without data.
                    // Because TIME_TICK comes once a minute, the drop can lag by up to a minute.
                    widget.onLightInfo(null);
                }
            }
        }
    }
}
