/*
 * Process-wide bitmap cache keyed by string that evicts least recently used entries once their
 * total byte count grows too large. currentSize is the sum of each entry's getByteCount taken at
 * insertion. Eviction recycles the bitmap, while replacing a key only drops the old entry.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BitmapCache {

    public static BitmapCache instance;
    /**
     * The access-order flag moves a key to the end on every get or put, so iteration starts at the
     * least recently used entry.
     */
    public final LinkedHashMap<String, BitmapEntry> entries = new LinkedHashMap<>(0, 0.75f, true);
    public final int maxSize;
    public int currentSize = 0;

    public BitmapCache() {
        // 60 * 1024 * 1024 = 62,914,560 bytes.
        maxSize = 60 * 1024 * 1024;
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public synchronized Bitmap get(final String key) {
        final BitmapEntry entry = entries.get(key);
        // A recycled bitmap yields null, but its entry and bytes stay counted until it is evicted
        // or replaced.
        if (entry != null && !entry.bitmap.isRecycled()) {
            return entry.bitmap;
        }
        return null;
    }

    public synchronized void put(final String key, final Bitmap bitmap) {
        insertBitmap(key, bitmap);
    }

    public synchronized void insertBitmap(final String key, final Bitmap bitmap) {
        if (key == null || bitmap == null) return;
        if (entries.containsKey(key)) {
            removeEntry(key, false);
        }
        final BitmapEntry entry = new BitmapEntry(bitmap);
        currentSize += entry.byteSize;
        entries.put(key, entry);
        // Trimming runs only once there are 20 or more entries. For example, 19 bitmaps of 4 MB
        // each (76 MB) stay cached; the 20th makes 80 MB and evicts the 5 oldest, leaving 60 MB.
        if (entries.size() >= 20) {
            trimToSize(maxSize);
        }
    }

    /**
     * Not synchronized itself; inside this class it is called only from synchronized methods that
     * already hold the lock.
     */
    public void removeEntry(final String key, final boolean recycle) {
        final BitmapEntry entry = entries.remove(key);
        if (recycle && entry != null && entry.bitmap != null && !entry.bitmap.isRecycled()) {
            entry.bitmap.recycle();
        }
        if (entry != null) {
            currentSize -= entry.byteSize;
        }
    }

    public synchronized void trimToSize(final int limit) {
        while (currentSize > limit && !entries.isEmpty()) {
            // The first key in access order is the least recently used one.
            final String eldestKey = ((Map.Entry<String, BitmapEntry>) entries.entrySet().iterator().next()).getKey();
            removeEntry(eldestKey, true);
        }
    }

    public static final class BitmapEntry {
        public final Bitmap bitmap;
        public final int byteSize;
        public BitmapEntry(final Bitmap bitmap) {
            this.bitmap = bitmap;
            this.byteSize = bitmap.getByteCount();
        }
    }
}
