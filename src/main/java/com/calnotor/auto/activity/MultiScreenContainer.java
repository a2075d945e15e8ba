package com.calnotor.auto.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.callbacks.CardAnimatorListener;
import app.callbacks.CardFocusTask;
import app.callbacks.CardTouchListener;
import app.callbacks.CardWeightAnimatorListener;
import app.callbacks.ContainerHolder;
import app.callbacks.ContainerTouchListener;

import com.calnotor.auto.model.Card;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.ScreenSwitchHandler;

import app.ui.MultiScreenCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
    public Card draggedCard;
    public Card hoveredCard;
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
    public boolean touchIntercepted = false;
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

    /**
     * Snaps a weight to the nearest half, so the split points rest on sixths of the width.
     */
    public static float snapWeight(float value) {
        return Math.round(value * 2.0f) / 2.0f;
    }

    private native String getCardOrderString();

    public static native void m(Card card);

    /**
     * Joins the cards in cardList to the container: each card is moved by its drag handle, and one
     * handle between two neighbouring cards resizes the pair.
     */
    public final void setupCards() {
        for (Object o : holderList) {
            removeView(((CardHolder) o).container);
        }
        holderList.clear();
        cardViewMap.clear();
        iconViewMap.clear();
        for (Object o : cardList) {
            Card card = (Card) o;
            View view = card.getView();
            View handle = view;
            if (view instanceof MultiScreenCard) {
                handle = ((MultiScreenCard) view).drag_handle;
                ((MultiScreenCard) view).setListener(new ContainerHolder(this));
            }
            handle.setOnTouchListener(new CardTouchListener(this, card));
            cardViewMap.put(view, card);
        }
        for (int i = 0; i < cardList.size() - 1; i++) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(R.drawable.multi_screen_dot);
            LinearLayout box = new LinearLayout(context);
            box.setGravity(Gravity.CENTER);
            box.addView(icon);
            CardHolder holder = new CardHolder(icon, box, i);
            box.setOnTouchListener(new ContainerTouchListener(this, holder));
            holderList.add(holder);
            iconViewMap.put(icon, holder);
            addView(box);
        }
        layoutCards();
    }

    /**
     * "修改卡片大小": the card takes a third, a half, two thirds or the whole width; its neighbour
     * takes the rest of a half or two thirds, and a third leaves every card at a third.
     */
    public final void showResizeDialog(MultiScreenCard card) {
        final Card target = card.card;
        if (target == null || cardList.size() < 3) {
            return;
        }
        final String[] items = {"三分之一", "二分之一", "三分之二", "全屏"};
        final float[] sizes = {1.0f, 1.5f, 2.0f, 3.0f};
        DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(context, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                layoutCards();
                int position = cardOrder.indexOf(target);
                // The neighbour on the right, or on the left for the last card.
                int neighbour = position < cardOrder.size() - 1 ? position + 1 : position - 1;
                float[] weights = new float[cardOrder.size()];
                for (int i = 0; i < weights.length; i++) {
                    weights[i] = sizes[which] == 1.0f ? 1.0f : 0.0f;
                }
                weights[position] = sizes[which];
                if (sizes[which] != 1.0f) {
                    weights[neighbour] = 3.0f - sizes[which];
                }
                setUiWeights(weights);
            }
        })).show();
    }

    public final native float[] d();

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new ViewGroup.MarginLayoutParams(params);
    }

    public float[] getBaseWeights() {
        return baseWeights;
    }

    /**
     * The weights in the order the cards were added (the order their widgets are saved in).
     */
    public float[] getDataWeights() {
        float[] weights = new float[cardList.size()];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = ((Card) cardList.get(i)).getWeight();
        }
        return weights;
    }

    /**
     * The weights from left to right.
     */
    public float[] getDisplayWeights() {
        layoutCards();
        float[] weights = new float[cardOrder.size()];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = ((Card) cardOrder.get(i)).getWeight();
        }
        return weights;
    }

    public native boolean getFromLeft();

    public final native float h(int index);

    /**
     * The cards at display positions from and to change places; each takes the other's weight, so
     * the sizes on the screen stay where they were.
     */
    public final void swapCards(int from, int to) {
        Card first = null;
        Card second = null;
        for (Object o : cardList) {
            Card card = (Card) o;
            if (card.getIndex() == from) {
                first = card;
            } else if (card.getIndex() == to) {
                second = card;
            }
        }
        if (first == null || second == null) {
            return;
        }
        float weight = first.getWeight();
        first.setLastIndex(from);
        second.setLastIndex(to);
        first.setIndex(to);
        second.setIndex(from);
        first.setWeight(second.getWeight());
        second.setWeight(weight);
    }

    /**
     * Touches on a card's drag handle: a long press picks the card up (CardFocusTask), a move
     * carries it, and the release drops it onto the card under the finger, which swaps the two.
     */
    public final boolean handleCardTouch(MotionEvent event, View view, Card card) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mainHandler.removeCallbacksAndMessages(null);
                pressX[0] = event.getRawX();
                pressY[0] = event.getRawY();
                pressTime[0] = event.getEventTime();
                pressHandled[0] = false;
                touchedCard = card;
                cardChanging = true;
                mainHandler.postDelayed(new CardFocusTask(this, card, event.getRawX(), event.getRawY()), ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Moving away before the long press ends the press.
                    int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                    if (Math.abs(event.getRawX() - pressX[0]) > slop || Math.abs(event.getRawY() - pressY[0]) > slop) {
                        cardChanging = false;
                        pressHandled[0] = true;
                    }
                    return true;
                }
                if (draggedCard == card && touchIntercepted) {
                    moveDragView((int) event.getRawX(), (int) event.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cardChanging = false;
                mainHandler.removeCallbacksAndMessages(null);
                lastTouchTime = event.getEventTime();
                if (dragging) {
                    dropCard();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !pressHandled[0]) {
                    view.performClick();
                }
                touchedCard = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * Puts the cards in their display order (cardOrder, by index), marks the cards of weight 0 as
     * pushed off the screen, and lays the container out again.
     */
    public final void layoutCards() {
        ArrayList order = new ArrayList<>(cardList);
        Collections.sort(order, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return Integer.compare(((Card) a).getIndex(), ((Card) b).getIndex());
            }
        });
        cardOrder = order;
        for (Object o : order) {
            Card card = (Card) o;
            card.setPushedOffScreen(card.getWeight() <= 0.0f);
        }
        requestLayout();
    }

    /**
     * Marks the card a dragged card would be dropped on (dimmed); (null, null) clears the marks.
     */
    public final void updateDragTargets(Card card, Card other) {
        hoveredCard = other;
        for (Object o : cardList) {
            Card c = (Card) o;
            if (c != card) {
                c.getView().setAlpha(c == other ? 0.5f : 1.0f);
            }
        }
    }

    /**
     * Tells the widget the cards changed (order, weights or content), so it saves them in display
     * order.
     */
    public final void notifyCardsChanged() {
        if (cardChangedListener instanceof ScreenSwitchHandler) {
            layoutCards();
            ((ScreenSwitchHandler) cardChangedListener).widget.saveScreens(new ArrayList(cardOrder));
        }
    }

    public final native void o(boolean enabled);

    /**
     * The cards share the visible part of the container by weight, from left to right; a card of
     * weight 0 waits one card width left of it. A resize handle sits on each split point.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (cardOrder == null) {
            layoutCards();
        }
        int height = bottom - top;
        int start = 0;
        int end = right - left;
        // Negative margins (a card at the full width) put a strip of the container off the screen.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            start -= Math.min(0, params.leftMargin);
            end += Math.min(0, params.rightMargin);
        }
        float total = 0.0f;
        for (Object o : cardOrder) {
            total += ((Card) o).getWeight();
        }
        float x = start;
        int[] splits = new int[cardOrder.size()];
        for (int i = 0; i < cardOrder.size(); i++) {
            Card card = (Card) cardOrder.get(i);
            View view = card.getView();
            float width = total > 0.0f ? (end - start) * card.getWeight() / total : 0.0f;
            if (width < 1.0f) {
                view.layout(-cardWidth, 0, 0, height);
            } else {
                view.layout(Math.round(x), 0, Math.round(x + width), height);
            }
            x += width;
            splits[i] = Math.round(x);
        }
        for (Object o : holderList) {
            CardHolder holder = (CardHolder) o;
            int w = holder.container.getMeasuredWidth();
            int at = splits[Math.min(holder.index, splits.length - 1)];
            holder.container.layout(at - w / 2, 0, at - w / 2 + w, height);
        }
    }

    /**
     * Takes the size it is given; each card is measured to its share of the width by weight.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (cardOrder == null) {
            layoutCards();
        }
        float total = 0.0f;
        for (Object o : cardOrder) {
            total += ((Card) o).getWeight();
        }
        int exactHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        // The same visible width onLayout shares out.
        int visible = width;
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            visible += Math.min(0, params.leftMargin) + Math.min(0, params.rightMargin);
        }
        for (Object o : cardOrder) {
            Card card = (Card) o;
            int cardSize = total > 0.0f ? Math.round(visible * card.getWeight() / total) : 0;
            if (cardSize < 1) {
                cardSize = cardWidth;
            }
            card.getView().measure(View.MeasureSpec.makeMeasureSpec(cardSize, View.MeasureSpec.EXACTLY), exactHeight);
        }
        int handleWidth = getResources().getDimensionPixelSize(R.dimen.dp_15);
        for (Object o : holderList) {
            ((CardHolder) o).container.measure(View.MeasureSpec.makeMeasureSpec(handleWidth, View.MeasureSpec.EXACTLY), exactHeight);
        }
    }

    /**
     * Touches on a resize handle: a move shifts weight between the two cards beside it, the
     * release snaps both to halves and animates them there.
     */
    public final boolean handleTouch(MotionEvent event, CardHolder holder) {
        layoutCards();
        int index = holder.index;
        if (index + 1 >= cardOrder.size()) {
            return false;
        }
        Card first = (Card) cardOrder.get(index);
        Card second = (Card) cardOrder.get(index + 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = true;
                dragHolder = holder;
                dragStartX = event.getRawX();
                baseWeights = getDisplayWeights();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!resizing || dragHolder != holder) {
                    return false;
                }
                float pair = baseWeights[index] + baseWeights[index + 1];
                float unit = getWidth() / 3.0f;
                float weight = baseWeights[index] + (unit > 0.0f ? (event.getRawX() - dragStartX) / unit : 0.0f);
                weight = Math.max(0.0f, Math.min(pair, weight));
                first.setWeight(weight);
                second.setWeight(pair - weight);
                applyCardWeight(first);
                applyCardWeight(second);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!resizing || dragHolder != holder) {
                    return false;
                }
                resizing = false;
                dragHolder = null;
                float pair = baseWeights[index] + baseWeights[index + 1];
                float[] weights = getDisplayWeights();
                weights[index] = Math.max(0.0f, Math.min(pair, snapWeight(first.getWeight())));
                weights[index + 1] = pair - weights[index];
                setUiWeights(weights);
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * A card is picked up: the pages stop scrolling under it while it is carried.
     */
    public final void prepareDrag() {
        dragging = true;
        hoveredCard = null;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public final native void r();

    /**
     * Keeps the weights from left to right as the base of the next resize.
     */
    public final void saveCardWeights() {
        float[] weights = getDisplayWeights();
        for (int i = 0; i < weights.length && i < baseWeights.length; i++) {
            baseWeights[i] = weights[i];
        }
    }

    public native void setBaseWeightProvider(WeightProvider provider);

    public void setBaseWeights(float[] weights) {
        this.baseWeights = weights;
    }

    public native void setFromLeft(boolean fromLeft);

    public native void setMAdapter(CardAdapter adapter);

    public void setOnCardChangedListener(OnCardChangedListener listener) {
        this.cardChangedListener = listener;
    }

    public void setOnResizeFinishListener(OnResizeFinishListener listener) {
        this.resizeFinishListener = listener;
    }

    /**
     * Animates the cards, left to right, to the weights given; CardAnimatorListener finishes the
     * resize (layout, save, listeners).
     */
    public void setUiWeights(float[] weights) {
        layoutCards();
        if (cardAnimator != null && cardAnimator.isRunning()) {
            cardAnimator.cancel();
        }
        Card[] cards = new Card[cardOrder.size()];
        ArrayList animators = new ArrayList<>();
        for (int i = 0; i < cards.length; i++) {
            cards[i] = (Card) cardOrder.get(i);
            ValueAnimator animator = ValueAnimator.ofFloat(cards[i].getWeight(), weights[i]);
            animator.addUpdateListener(new CardWeightAnimatorListener(this, cards[i]));
            animators.add(animator);
        }
        animating = true;
        cardAnimator = new AnimatorSet();
        cardAnimator.playTogether(animators);
        cardAnimator.setDuration(200L);
        cardAnimator.addListener(new CardAnimatorListener(this, this, cards));
        cardAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        cardAnimator.start();
    }

    public native void setViewPagerEnable(boolean enable);

    /**
     * The carried card is let go: dropped on another card, the two change places (and sizes).
     */
    public final void dropCard() {
        Card card = draggedCard;
        Card target = hoveredCard;
        dragging = false;
        touchIntercepted = false;
        if (card != null) {
            View view = card.getView();
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            View faceMask = view.findViewById(R.id.face_mask);
            if (faceMask != null) {
                faceMask.setVisibility(View.GONE);
            }
            if (target != null) {
                swapCards(card.getIndex(), target.getIndex());
            }
        }
        updateDragTargets(null, null);
        draggedCard = null;
        dragView = null;
        AppHelper.getInstance().setScrollIdle(true);
        AppHelper.refreshFloatWidgets();
        layoutCards();
        saveCardWeights();
        notifyCardsChanged();
    }

    public final native void u();

    /**
     * Carries the picked-up card to the raw pointer position and marks the card under it.
     */
    public final void moveDragView(int x, int y) {
        if (draggedCard == null || dragView == null) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        float left = x - location[0] - dragStartX;
        float top = y - location[1] - dragStartY;
        dragView.setTranslationX(left - lastDistance);
        dragView.setTranslationY(top - animOffset);
        int pointer = x - location[0];
        Card target = null;
        for (Object o : cardList) {
            Card card = (Card) o;
            View view = card.getView();
            if (card != draggedCard && card.getWeight() > 0.0f && pointer >= view.getLeft() && pointer < view.getRight()) {
                target = card;
            }
        }
        if (target != hoveredCard) {
            updateDragTargets(draggedCard, target);
        }
    }

    /**
     * A card's weight changed (a resize step or an animation frame): lay the cards out again.
     */
    public final void applyCardWeight(Card card) {
        card.setPushedOffScreen(card.getWeight() <= 0.0f);
        requestLayout();
    }
}
