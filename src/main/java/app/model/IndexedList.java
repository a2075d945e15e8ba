/*
 * Holds a kind code and a copy of a list of items, compared by the items and the selected flag.
 */
package app.model;

import java.util.ArrayList;

public final class IndexedList {

    public final ArrayList items;
    public final boolean selected;
    public final int kind;

    public IndexedList(int kind, ArrayList items) {
        // The list is copied, so later changes to the caller's list do not show here; the elements
        // themselves are shared.
        this.items = new ArrayList(items);
        this.kind = kind;
        selected = false;
    }

    @Override
    public boolean equals(Object o) {
        // kind plays no part in equals() or hashCode(): two lists with equal items but different
        // kinds are equal.
        if (!(o instanceof IndexedList)) {
            return false;
        } else {
            IndexedList p = (IndexedList) o;
            return items.equals(p.items) && p.selected == selected;
        }
    }

    @Override
    public int hashCode() {
        return items.hashCode() ^ Boolean.valueOf(selected).hashCode();
    }

    @Override
    public String toString() {
        return android.support.v4.media.b_2.d("{ ")
                .append(items)
                .append(" }")
                .toString();
    }
}
