package app.core;

import com.calnotor.auto.model.WidgetInfo;

import java.util.Comparator;

public final class WidgetSortComparator implements Comparator {
    public WidgetSortComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders by ascending sort. Never returns 0, so equal sort values give -1 in both
        // directions.
        return ((WidgetInfo) obj).sort > ((WidgetInfo) obj2).sort ? 1 : -1;
    }
}
