package com.calnotor.auto.activity;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.Card;

import app.ui.MultiScreenCard;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Custom ViewGroup for Card items. Its touch, drag, resize and animation state is kept in the
 * public fields below.
 */
public class MultiScreenContainer extends ViewGroup {
    /**
     * Static, so one value is shared by every container and outlives any single view instance.
     */
    public static Intent pendingIntent;
    public float currentDegree;
    /**
     * Both start at -1, which is never a valid list index.
     */
    public int lastPosition = -1;
    public int targetPosition = -1;
    public int dragIndex;
    public float dragStartX;
    public float dragStartY;
    public float lastDistance;
    /**
     * Three slots, all 0 until weights are supplied.
     */
    public float[] baseWeights = new float[3];
    public float animOffset;
    public OnCardChangedListener cardChangedListener;
    public OnResizeFinishListener resizeFinishListener;
    /**
     * Weak keys: an entry disappears once its key object is no longer referenced anywhere else.
     */
    public final WeakHashMap cardViewMap = new WeakHashMap<>();
    public final WeakHashMap iconViewMap = new WeakHashMap<>();
    /**
     * Starts null, unlike cardList and holderList, so check it before use.
     */
    public ArrayList cardOrder = null;
    public int cardWidth;
    public Context context;
    public Card touchedCard;
    public Card currentCard;
    public Card selectedCard;
    public Card swapCard;
    /**
     * Work posted here always runs on the UI thread, whichever thread posts it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public int padding = 0;
    public boolean viewPagerEnabled = true;
    public final ArrayList cardList = new ArrayList<>();
    public final ArrayList holderList = new ArrayList<>();
    public boolean animating = false;
    public AnimatorSet cardAnimator;
    public int columnCount = 1;
    public View dragView;
    public CardHolder dragHolder;
    public boolean cardChanging = false;
    public boolean resizing = false;
    public boolean dragging = false;
    public boolean swipeEnabled = true;
    public long lastTouchTime = 0L;
    /**
     * These are one-element final arrays. Anonymous classes and lambdas can only capture final
     * references, but they can still write into the array slot.
     */
    public final float[] pressX = {0.0F};
    public final float[] pressY = {0.0F};
    public final long[] pressTime = {0L};
    public final boolean[] pressHandled = {false};

    public interface CardAdapter {
    }

    public interface OnCardChangedListener {
    }

    public interface WeightProvider {
        float getWeight();
    }

    public interface OnResizeFinishListener {
    }

    /**
     * Pairs a card's icon view with its container view and the card's index.
     */
    public static final class CardHolder {
        public View container;
        public View icon;
        public int index;

        public CardHolder(ImageView icon, LinearLayout container, int index) {
            this.icon = icon;
            this.index = index;
            this.container = container;
        }

        @Override
        public final native String toString();
    }

    public boolean fromLeft = true;

    /**
     * The card width comes from the screen width scaled by the "main_widget_scale" percentage.
     */
    public MultiScreenContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        String scaleStr;
        int screenWidth;
        int baseWidth;

        baseWidth = AppHelper.getScreenWidth();
        App.getInstance();
        scaleStr = CacheManager.getValue("main_widget_scale", "100");
        // Any value other than empty or "100" is parsed as a whole-number percentage. A
        // non-numeric value makes Integer.valueOf throw NumberFormatException. Example: a width of
        // 1920 with "80" gives 1536.
        if (!scaleStr.equals("") && !scaleStr.equals("100")) {
            screenWidth = (int) (baseWidth * Integer.valueOf(scaleStr).intValue() / 100.0f);
        } else {
            screenWidth = baseWidth;
        }
        // Half of the scaled width, rounded down to a multiple of 3
        cardWidth = (int) Math.ceil((int) Math.ceil(screenWidth / 2) * 2 / 2 / 3) * 3;
        // Top and bottom padding are twice cardWidth. A scaled width of 1000 gives a cardWidth of
        // 498 and padding of 996.
        padding = cardWidth * 2;
        setPaddingRelative(0, padding, 0, padding);
    }

    public static native void c(Card card);

    public static native boolean e(Card card);

    public static native boolean f(Card card);

    public static native float g(float value);

    private native String getCardOrderString();

    public static native void m(Card card);

    public final native void a();

    public final native void b(MultiScreenCard card);

    public final native float[] d();

    @Override
    public final native ViewGroup.LayoutParams generateDefaultLayoutParams();

    @Override
    public final native ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs);

    @Override
    public final native ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params);

    public native float[] getBaseWeights();

    public native float[] getDataWeights();

    public native float[] getDisplayWeights();

    public native boolean getFromLeft();

    public final native float h(int index);

    public final native void i(int from, int to);

    public final native boolean j(MotionEvent event, View view, Card card);

    public final native void k();

    public final native void l(Card card, Card other);

    public final native void n();

    public final native void o(boolean enabled);

    @Override
    public final native void onLayout(boolean changed, int left, int top, int right, int bottom);

    @Override
    public final native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public final native boolean p(MotionEvent event, CardHolder holder);

    public final native void q();

    public final native void r();

    public final native void s();

    public native void setBaseWeightProvider(WeightProvider provider);

    public native void setBaseWeights(float[] weights);

    public native void setFromLeft(boolean fromLeft);

    public native void setMAdapter(CardAdapter adapter);

    public native void setOnCardChangedListener(OnCardChangedListener listener);

    public native void setOnResizeFinishListener(OnResizeFinishListener listener);

    public native void setUiWeights(float[] weights);

    public native void setViewPagerEnable(boolean enable);

    public final native void t();

    public final native void u();

    public final native void v(int x, int y);

    public final native void w(Card card);
}
