/*
 * Moves an LrcView's highlighted line to the lyric active at a given time. It finds that line by
 * binary search over the view's entries, stores the index in currentLine, and either just redraws
 * or scrolls there depending on whether the user is scrolling. It does nothing when the view has
 * no lyrics or the line is unchanged.
 */
package app.ui;

import com.calnotor.auto.widget.LrcView;

public final class LrcHighlightTask implements Runnable {
    public final LrcView view;
    public final long time;

    public LrcHighlightTask(final LrcView view, final long time) {
        this.view = view;
        this.time = time;
    }

    @Override
    public void run() {
        final LrcView v = view;
        final long t = time;
        if (!v.hasLrc())
            return;
        int lo = 0;
        int hi = v.entries.size();
        int p = 0;
        // binary search for the last line whose timestamp is not after t
        while (lo <= hi) {
            final int m = (lo + hi) / 2;
            // Example with timestamps 0, 1000, 2000 and t = 1500: m = 1 matches, lo becomes 2, and
            // 1500 < 2000, so p = 1. If t is before the first timestamp, hi drops below lo and p
            // stays 0.
            if (t >= ((SortableText) v.entries.get(m)).timestamp) {
                lo = m + 1;
                if (lo >= v.entries.size() || t < ((SortableText) v.entries.get(lo)).timestamp) {
                    p = m;
                    break;
                }
            } else {
                hi = m - 1;
            }
        }
        if (p == v.currentLine)
            return;
        v.currentLine = p;
        // While the user is scrolling, only the index changes and the view redraws in place, so
        // the user's scroll is not taken over.
        if (v.isUserScrolling) {
            v.invalidate();
        } else {
            v.scrollToLine(v.scrollDuration, p);
        }
    }
}
