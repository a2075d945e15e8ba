/*
 * Shows a rounded, transparent card whose picture is the current track's cover. The constructor
 * inflates a layout chosen by API level, applies the corner radius through setFrompage and
 * registers a ColorChangeReceiver for the "changetheme" and "MediaControlNotify" actions.
 * Detaching from the window unregisters the receiver, and attaching again registers a new one with
 * the saved filter. Each broadcast goes to handleBroadcast, which redraws the radius on a theme
 * change or loads a new cover.
 */
package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.CacheManager;

import com.bumptech.glide.Glide;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

public class MusicBgColorWidget extends ConstraintLayout {
    public static final int DEFAULT_FLAG;
    public Activity activity;
    public RoundedFrameLayout roundedFrameLayout;
    public CardView cardView;
    public String cardViewRadiusKey;
    public ImageView coverImage;

    static {
        DEFAULT_FLAG = 0;
    }

    public MusicBgColorWidget(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.cardViewRadiusKey = "card_view_radius";
        // The context must be an Activity; it also inflates the layout and is handed to Glide.
        this.activity = (Activity) context;
        int resId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resId = R.layout.widget_music_bg_color;
        } else {
            resId = R.layout.widget_music_bg_color_4;
        }
        this.addView(LayoutInflater.from(this.activity).inflate(resId, this, false));
        this.cardView = (CardView) this.findViewById(R.id.card_view);
        this.roundedFrameLayout = (RoundedFrameLayout) this.findViewById(R.id.roundFrame);
        this.coverImage = (ImageView) this.findViewById(R.id.img_small);
        // Field initializers have already run here, so fromPage and coverUrl start empty and
        // setFrompage picks the card_view_radius key.
        this.setFrompage("");
        // The filter is kept so onAttachedToWindow can register a new receiver for the same
        // actions.
        final IntentFilter intentFilter = receiverFilter = new IntentFilter();
        intentFilter.addAction("changetheme");
        intentFilter.addAction("MediaControlNotify");
        App.getInstance().addStickyReceiver(receiver = new ColorChangeReceiver(), intentFilter);
    }

    public ColorChangeReceiver receiver;
    public IntentFilter receiverFilter;

    /** Back on a window after leaving it: the receiver comes again. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Right after construction the receiver is already set, so the first attach does not
        // register a second one.
        if (receiver == null) {
            App.getInstance().addStickyReceiver(receiver = new ColorChangeReceiver(), receiverFilter);
        }
    }

    /** Off its window: the receiver goes, so it no longer holds the card and its activity. */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            try {
                App.getInstance().unregisterReceiver(receiver);
            } catch (Exception e) {
            }
            // Null marks the receiver as gone, which lets the next attach register again.
            receiver = null;
        }
    }

    public String fromPage = "";

    public String coverUrl = "";

    /**
     * A theme change redraws the card; a music broadcast carrying a cover ("img") shows it.
     */
    public static void handleBroadcast(MusicBgColorWidget p0, Intent p1) {
        String action = p1.getAction();
        if ("changetheme".equals(action)) {
            p0.refreshColor();
            return;
        }
        if ("MediaControlNotify".equals(action)) {
            String img = p1.getStringExtra("img");
            // A missing or unchanged cover does nothing; an empty one clears the image, and Glide
            // is skipped while the activity is finishing.
            if (img != null && !img.equals(p0.coverUrl)) {
                p0.coverUrl = img;
                if (img.equals("")) {
                    p0.coverImage.setImageDrawable(null);
                } else if (!p0.activity.isFinishing()) {
                    Glide.with(p0.activity).load(img).into(p0.coverImage);
                }
            }
        }
    }

    /**
     * Card radius from the card_view_radius setting (pixels as text, default widght_radius) and a
     * transparent card, so the cover is the background.
     */
    public final void refreshColor() {
        // The default is the widght_radius dimension as text: for example, 24 pixels gives "24"
        // and a radius of 24.0.
        String radius = CacheManager.getStringOrDefault(this.cardViewRadiusKey, getResources().getDimensionPixelSize(R.dimen.widght_radius) + "");
        // A stored value that is not a number leaves both radii as they were, but the card still
        // turns transparent below.
        try {
            float value = Float.parseFloat(radius);
            if (this.roundedFrameLayout != null) {
                this.roundedFrameLayout.setRoundRadius(value);
            }
            if (this.cardView != null) {
                this.cardView.setRadius(value);
            }
        } catch (NumberFormatException e) {
        }
        if (this.cardView != null) {
            // Colour 0 is fully transparent ARGB, so the cover behind it shows through.
            this.cardView.setCardBackgroundColor(0);
        }
    }

    public void setFrompage(String p0) {
        this.fromPage = p0;
        // The new home's cards take its own 插件圆角大小.
        this.cardViewRadiusKey = "new_home".equals(p0) ? "new_home_card_view_radius" : "card_view_radius";
        refreshColor();
    }

    public final class ColorChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context p0, Intent p1) {
            // The receiver is an inner class, so each broadcast reaches the widget that registered
            // it.
            handleBroadcast(MusicBgColorWidget.this, p1);
        }
    }
}
