package app.core;

import com.calnotor.auto.model.WidgetInfo;

import java.util.Comparator;

public final class WidgetSortComparator implements Comparator {
    public WidgetSortComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders by ascending sort; equal sort values keep their stored order.
        return Integer.compare(((WidgetInfo) obj).sort, ((WidgetInfo) obj2).sort);
    }
}
