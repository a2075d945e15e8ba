/*
 * Hosts a container of three resizable cards whose widgets and weights are read from two JSON
 * lists in CacheManager. initScreens builds the container and cards from those lists.
 * layoutScreens, which LayoutListener calls once the widget has a width, places the cards and
 * gives each view its Card. refreshLayout then runs the widget of every card with a positive
 * weight and shows an icon for the others. saveScreens posts a MultiScreenSaveTask to the widget's
 * Handler.
 */
package com.calnotor.auto.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.CacheManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.calnotor.auto.activity.MultiScreenContainer;
import com.calnotor.auto.model.Card;
import com.calnotor.auto.model.AppWidgetModel;

import app.ui.MultiScreenCard;
import app.ui.MultiScreenSaveTask;

import java.util.ArrayList;
import java.util.List;

public class MultiScreenWidget extends ConstraintLayout {
    public static final int DEFAULT_FLAG;
    public Activity activity;
    public List<AppWidgetModel> widgetList = new ArrayList<>();
    public List<AppWidgetModel> widgetWeightList = new ArrayList<>();
    /**
     * Made without a Looper, so its tasks run on the thread that built the view.
     */
    public final Handler handler;
    public MultiScreenContainer viewPager;
    public MultiScreenCard primaryStateHolder;
    public MultiScreenCard secondaryStateHolder;
    public MultiScreenCard tertiaryStateHolder;
    public MultiScreenSaveTask screenObserver;
    public boolean hasLoadedConfiguration;

    static {
        DEFAULT_FLAG = 0;
    }

    public MultiScreenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.hasLoadedConfiguration = false;
        // A Context that is not an Activity fails here with a ClassCastException.
        this.activity = (Activity) context;
    }

    /**
     * The saved widget of each card ("multi_screen_widget_list"), in display order.
     */
    private List getWidgetList() {
        return readList("multi_screen_widget_list");
    }

    /**
     * The saved weight and on/off state of each card ("multi_screen_widget_weight_list").
     */
    private List getWidgetWeightList() {
        return readList("multi_screen_widget_weight_list");
    }

    /**
     * Never returns null: an empty stored string, JSON that parses to null, or any Gson exception
     * each give a new empty list.
     */
    private static List<AppWidgetModel> readList(String key) {
        String json = CacheManager.getString2(key);
        if (json.equals("")) {
            return new ArrayList<>();
        }
        try {
            List<AppWidgetModel> list = new Gson().fromJson(json, new TypeToken<List<AppWidgetModel>>() {}.getType());
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Builds the container and its three cards from the saved lists. Saved weights that don't add
     * up to three (none saved yet) give every card a third.
     */
    public final void initScreens() {
        // The container and its listeners are made only on the first call; later calls rebuild the
        // cards inside it.
        if (this.viewPager == null) {
            this.viewPager = new MultiScreenContainer(getContext(), null);
            addView(this.viewPager, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.viewPager.setOnCardChangedListener(new ScreenSwitchHandler(this));
            this.viewPager.setOnResizeFinishListener(new ScreenChangeHandler(this));
        }
        this.widgetList = getWidgetList();
        this.widgetWeightList = getWidgetWeightList();
        this.hasLoadedConfiguration = true;
        if (this.primaryStateHolder == null) {
            this.primaryStateHolder = new MultiScreenCard(this.activity, 0, this);
            this.secondaryStateHolder = new MultiScreenCard(this.activity, 1, this);
            this.tertiaryStateHolder = new MultiScreenCard(this.activity, 2, this);
        }
        MultiScreenCard[] views = {this.primaryStateHolder, this.secondaryStateHolder, this.tertiaryStateHolder};
        float[] weights = {1.0f, 1.0f, 1.0f};
        // Saved weights count only when there are at least three and the first three add up to
        // exactly 3.0. Example: 1.5, 1.0 and 0.5 are kept; 2.0, 2.0 and 0.0 sum to 4.0, so each
        // card stays at 1.0.
        if (this.widgetWeightList.size() >= 3) {
            float total = 0.0f;
            for (int i = 0; i < 3; i++) {
                AppWidgetModel model = this.widgetWeightList.get(i);
                total += model != null ? model.screen_weight : 0.0f;
            }
            if (total == 3.0f) {
                for (int i = 0; i < 3; i++) {
                    weights[i] = this.widgetWeightList.get(i).screen_weight;
                }
            }
        }
        // Emptying the views and cardList first keeps a repeated call from doubling the cards.
        this.viewPager.removeAllViews();
        this.viewPager.cardList.clear();
        for (int i = 0; i < 3; i++) {
            Card card = new Card(views[i], weights[i], i, i);
            // With fewer than three saved widgets, the later cards get no widget model.
            if (i < this.widgetList.size()) {
                card.setWidgetModel(this.widgetList.get(i));
            }
            this.viewPager.cardList.add(card);
            this.viewPager.addView(views[i]);
        }
        // saveCardWeights runs only after setupCards, once all three cards are in cardList.
        this.viewPager.setupCards();
        this.viewPager.saveCardWeights();
    }

    /**
     * Once the widget has its size: the cards take their places and build their widgets.
     */
    public final void layoutScreens() {
        // Each view gets its Card after layoutCards, so its dots are drawn for the laid-out card.
        this.viewPager.layoutCards();
        for (Object o : this.viewPager.cardList) {
            Card card = (Card) o;
            ((MultiScreenCard) card.getView()).setCard(card);
            ((MultiScreenCard) card.getView()).updateDotBackgrounds();
        }
        refreshLayout();
    }

    public final native void l(boolean p0);

    public final native void p(Context p0);

    /**
     * After a resize: cards on the screen run their widget, cards pushed off it show their icon.
     */
    public final void refreshLayout() {
        for (Object o : this.viewPager.cardList) {
            Card card = (Card) o;
            MultiScreenCard view = (MultiScreenCard) card.getView();
            // Any positive weight, however small, runs the widget; only a card pushed to 0 shows
            // its icon.
            if (card.getWeight() > 0.0f) {
                view.showCard();
            } else {
                view.showIcon();
            }
        }
    }

    /**
     * Saves the cards given (in display order) with MultiScreenSaveTask.
     */
    public final void saveScreens(ArrayList p0) {
        // Each call replaces screenObserver; the save runs later, when the Handler's thread
        // reaches the posted task.
        this.screenObserver = new MultiScreenSaveTask(this, p0);
        this.handler.post(this.screenObserver);
    }

    public final native void s();

    public final native void t();
}
