/*
 * Saves the current cards to the cache. For each card it records the widget model and a weight
 * entry, rebuilds both lists on the widget, and stores them as JSON under two fixed keys.
 */
package app.ui;

import com.google.gson.Gson;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.Card;
import com.calnotor.auto.widget.MultiScreenWidget;

import app.core.CacheManager;

import java.util.ArrayList;
import java.util.List;

public final class MultiScreenSaveTask implements Runnable {
    public final MultiScreenWidget widget;
    public final List cards;
    
    public MultiScreenSaveTask(MultiScreenWidget widget, ArrayList cards) {
        this.widget = widget;
        this.cards = cards;
    }
    
    @Override
    public final void run() {
        widget.widgetList = new ArrayList<>();
        widget.widgetWeightList = new ArrayList<>();
        for (Card card : (List<Card>) cards) {
            AppWidgetModel appWidget = new AppWidgetModel();
            AppWidgetModel widget1 = card.getWidgetModel();
            appWidget.screen_weight = card.getWeight();
            // A negative getLeft means the view starts left of its parent: left −40 gives
            // screen_off 1, and left 0 gives 0.
            appWidget.screen_off = card.getView().getLeft() < 0 ? 1 : 0;
            widget.widgetWeightList.add(appWidget);
            // The model is added unchanged, so index i of both lists describes the same card.
            widget.widgetList.add(widget1);
        }
        MultiScreenWidget screenWidget = widget;
        Gson gson = new Gson();
        CacheManager.putValue("multi_screen_widget_list", gson.toJson(screenWidget.widgetList));
        CacheManager.putValue("multi_screen_widget_weight_list", gson.toJson(screenWidget.widgetWeightList));
    }
}
