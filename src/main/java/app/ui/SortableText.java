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
        // Ascending by timestamp, and this sorts before null. The timestamps are compared directly,
        // so any gap keeps its sign.
        return other == null? -1:(timestamp < other.timestamp ? -1 : (timestamp == other.timestamp ? 0 : 1));
    }
}
