package app.ui;

import android.text.StaticLayout;

public final class SortableText implements Comparable {
    public long timestamp;
    public String label;
    public String extraText;
    public StaticLayout layout;
    /**
     * Starts at the smallest positive float, not at zero or a negative value.
     */
    public float scale = Float.MIN_VALUE;

    public SortableText(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }

    @Override
    public final int compareTo(Object o) {
        SortableText other = (SortableText)o;
        // Ascending by timestamp, and this sorts before null. The difference is cast to int, so a
        // gap of 2^32 ms compares as 0.
        return other == null? -1:(int)(timestamp - other.timestamp);
    }
}
