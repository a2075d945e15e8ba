/*
 * Runs one of two actions by kind. Kind 0 hides a view and then runs an optional follow-up. Any
 * other kind copies a parsed track's fields into an ArrayLatchCallback and releases its latch.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;

import app.core.ArrayLatchCallback;
import app.core.SharePageParser;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public DispatchRunnable(int kind, Object target, SharePageParser.ParsedTrack payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = (View) this.target;
                view.setVisibility(View.GONE);
                // Alpha is reset to 1 so the view is opaque when it is next shown.
                view.setAlpha(1.0f);
                Runnable runnable = (Runnable) this.payload;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                SharePageParser.ParseListener listener = (SharePageParser.ParseListener) this.target;
                SharePageParser.ParsedTrack parsedTrack = (SharePageParser.ParsedTrack) this.payload;
                Handler handler = SharePageParser.mainHandler;
                ArrayLatchCallback arrayLatchCallback = (ArrayLatchCallback) listener;
                // Only slot 0 of each array is written. The latch is counted down last, so a
                // thread waiting on it sees these values.
                arrayLatchCallback.keys[0] = parsedTrack.coverUrl;
                arrayLatchCallback.values[0] = parsedTrack.lyricsText;
                arrayLatchCallback.labels[0] = parsedTrack.title;
                arrayLatchCallback.hints[0] = parsedTrack.artist;
                arrayLatchCallback.doneLatch.countDown();
                return;
        }
    }
}
