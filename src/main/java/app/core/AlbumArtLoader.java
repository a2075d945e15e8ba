/*
 * Shows album covers for the music views: loadCover decides whether a URL is new and either
 * applies it at once or posts a delayed update, and applyCover routes it. Audio-file paths go to
 * cover extraction, other URLs are loaded through ImageLoadTask on the UI thread, and a URL equal
 * to lastLoadedUrl is served from BitmapCache, the plain bitmap under the URL and the blurred one
 * under "hc_" plus the URL. showCover takes a loaded bitmap, caches it and records lastLoadedUrl,
 * which is what lets the next applyCover for that URL take the cache path. Static helpers blur,
 * round and frame bitmaps into a disc image.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;

import java.util.Random;

import app.callbacks.MultiTaskRunnable;

public final class AlbumArtLoader {
    /**
     * Blurs a copy of bitmap scaled down to an eighth of its size (at least 1×1) with two box-blur
     * passes of radius 4 over rows and columns. The result keeps that small size: it is meant to be
     * shown stretched, as a background. A null or recycled input gives null.
     */
    public static Bitmap blur(App app, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Integer division shrinks each side by eight, with a floor of 1: a 500×500 cover becomes
        // 62×62, and a 5-pixel-wide one keeps a width of 1.
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Two buffers of equal size are needed because blurRows reads one and writes the other
        // transposed; width*height equals height*width, so they can swap roles on every call.
        int[] pixels = new int[width * height];
        int[] swap = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap can hand back the source itself when no scaling is needed, so only a
        // distinct copy is recycled and the caller's bitmap stays usable.
        if (small != bitmap) {
            small.recycle();
        }
        // Two box passes in a row weight the neighbours in a smoother, tent-shaped falloff than a
        // single pass of the same radius.
        for (int pass = 0; pass < 2; pass++) {
            // Each call blurs along rows and writes the result transposed, so the second call
            // blurs the columns and restores the orientation.
            blurRows(pixels, swap, width, height, 4);
            blurRows(swap, pixels, height, width, 4);
        }
        // A fresh ARGB_8888 bitmap is filled from the array, so the result shares no pixel memory
        // with the input.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Running-sum box blur of each row of in (width × height), written transposed to out
     * (height × width). Pixels past either end of a row repeat the end pixel.
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        // A window of 9 pixels for radius 4; each channel sum is divided by it, and integer
        // division truncates the average.
        int window = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            // Primes the sums for x = 0 with indices clamped into the row: in a 3-pixel row,
            // indices -4..4 map to pixel 0 five times, pixel 1 once and pixel 2 three times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                // The unsigned shift keeps alpha in 0..255; a signed shift would make the alpha of
                // opaque pixels negative.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < width; x++) {
                // Writing at x*height+y puts row y of the input into column y of the output.
                out[x * height + y] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // Slides the window one step right: the pixel at x-radius drops out and the one at
                // x+radius+1 comes in, both clamped like the priming loop, so the sums stay those
                // of the window centred on the next x.
                int leaving = in[row + Math.max(x - radius, 0)];
                int entering = in[row + Math.min(x + radius + 1, width - 1)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    /**
     * Shared instance created on the first getInstance call; all callers therefore see the same
     * current and last-loaded URLs.
     */
    public static AlbumArtLoader instance;

    // --- Fields ---
    public String currentUrl;
    /**
     * Disc frame drawn under every circular cover; makeCircularCover decodes it on first use, or
     * again after it was recycled, and scales it to 500×500.
     */
    public Bitmap defaultCover;
    /**
     * applyCover removes loadCallback from this handler before starting a new non-audio load, when
     * both are set.
     */
    public Handler handler;
    public Drawable placeholder;
    public DisplayImageOptions imageOptions;
    /**
     * URL of the last bitmap that showCover cached; applyCover compares against it to choose
     * between loading and reusing BitmapCache.
     */
    public String lastLoadedUrl;
    public Runnable loadCallback;

    // --- Constructor ---
    public AlbumArtLoader() {
        // Initialize image options
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Loader options: the view keeps its old image while loading, results are held in memory,
        // and the default disc image is used for an empty URI or a failed load.
        builder.resetViewBeforeLoading(false);
        builder.cacheInMemory(true);
        builder.showImageForEmptyUri(R.mipmap.img_defalut_music_cd);
        builder.showImageOnFail(R.mipmap.img_defalut_music_cd);
        imageOptions = builder.build();

        // Empty strings rather than null, so the equals comparisons in loadCover and applyCover
        // can be called on these fields from the start.
        currentUrl = "";
        lastLoadedUrl = "";
        defaultCover = null;
    }

    // --- Singleton ---
    public static AlbumArtLoader getInstance() {
        if (instance == null) {
            instance = new AlbumArtLoader();
        }
        return instance;
    }

    // --- Interface for callbacks ---
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Hands bitmap, callback and str to a BlurTask on a new thread, so the caller returns before
     * that work runs.
     */
    public static void saveInBackground(Bitmap bitmap, BitmapCallback callback, String str) {
        new Thread(new BlurTask(bitmap, callback, str)).start();
    }

    /**
     * Draws the whole bitmap stretched into the width×height box at (x_pos, y_pos); a null source
     * rect means the full bitmap and a null paint means default drawing.
     */
    public static void drawScaled(Canvas canvas, Bitmap bitmap, int x_pos, int y_pos, int width, int height) {
        Rect rect = new Rect();
        rect.left = x_pos;
        rect.top = y_pos;
        rect.right = x_pos + width;
        rect.bottom = y_pos + height;
        canvas.drawBitmap(bitmap, (Rect) null, rect, (Paint) null);
    }

    // --- Image loading methods ---
    public final void loadCover(String url, final boolean needBlur, Activity activity, ImageView coverView,
                          ImageView smallView, String flag, ConstraintLayout container,
                          OnFinishListener finishListener) {
        boolean isNewUrl = false;
        // Only URLs of 10 or more characters are saved as "LastMediaInfoImg" and can count as new;
        // shorter or null ones always take the delayed path.
        if (url != null && url.length() >= 10) {
            CacheManager.putMusic("LastMediaInfoImg", url);
            if (!url.equals(currentUrl)) {
                isNewUrl = true;
            }
        }

        // currentUrl is overwritten even by short or null URLs, so a long URL that follows a short
        // one counts as new even if it equals the long URL before.
        currentUrl = url;

        // Repeated or missing URLs are delayed, a new URL is applied at once
        if (!isNewUrl) {
            // nextInt(200) gives 0–199, so the update runs 800 to 999 ms later on the main looper.
            int delay = new Random().nextInt(200) + 800;
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ViewUpdateTask2(this, url, needBlur, activity, coverView, smallView, flag,
                            container, finishListener),
                    (long) delay
            );
        } else {
            applyCover(url, false, needBlur, activity, coverView, smallView, container, finishListener);
        }
    }

    public final void applyCover(String url, boolean forceRemove, boolean needBlur, Activity activity,
                            ImageView coverView, ImageView smallView, View coverContainer,
                            OnFinishListener finishListener) {
        try {
            Bitmap bitmap = null;

            // Load path: an empty URL or one that differs from lastLoadedUrl. A null url throws
            // here and is swallowed by the outer catch, so nothing is shown and no listener is
            // called.
            if (url.equals("") || !url.equals(lastLoadedUrl)) {
                // Audio files are recognised by ".mp3" or ".flac" anywhere in the string, so a URL
                // that only has that text in its query also counts.
                boolean isAudioFile =
                        url.contains(".mp3") || url.contains(".flac");

                if (isAudioFile) {
                    // Without blur the cover is extracted on a new thread; with blur only
                    // IndexActivity is told, and the views passed here are not touched.
                    if (!needBlur) {
                        new Thread(new ExtractCoverTask(this, url, activity, coverView, smallView,
                                needBlur, coverContainer, finishListener)).start();
                    } else {
                        IndexActivity indexActivity = IndexActivity.instance;
                        if (indexActivity != null) {
                            indexActivity.updateCover(url.equals("") ? "default" : url, true);
                        }
                    }
                    // Both audio cases return without calling finishListener here.
                    return;
                }

                // Cancels a pending load callback before a new load starts, so an older load
                // posted on handler cannot run after this one; errors from the removal are
                // ignored.
                if (handler != null && loadCallback != null) {
                    try {
                        handler.removeCallbacks(loadCallback);
                    } catch (Exception ignored) {
                    }
                }

                // Any real URL is loaded by ImageLoadTask posted on the UI thread; "-1" leaves the
                // views as they are and returns.
                if (!url.equals("") && !url.equals("-1")) {
                    activity.runOnUiThread(new ImageLoadTask(
                            this, url, activity, coverView, smallView, needBlur,
                            coverContainer, finishListener
                    ));
                } else {
                    if (url.equals("-1")) {
                        return;
                    }

                    // An empty URL resets to the default: IndexActivity gets "default", the small
                    // view gets the bundled disc image, and without blur MultiTaskRunnable kind 1
                    // runs for coverView on a new thread.
                    IndexActivity indexActivity = IndexActivity.instance;
                    if (indexActivity != null) {
                        indexActivity.updateCover(url.equals("") ? "default" : url, true);
                    }
                    if (smallView != null) {
                        smallView.setImageResource(R.mipmap.img_defalut_music_cd);
                    }
                    if (!needBlur && coverView != null) {
                        new Thread(new MultiTaskRunnable(1, activity, coverView)).start();
                    }
                }
                // Every exit of the load path returns before this point, so finishListener is
                // called only on the cache path below.
                return;
            } else {
                // Hidden views are not updated.
                if (smallView != null && smallView.getVisibility() == View.VISIBLE) {
                    // A missing or recycled cache entry leaves the view showing what it had.
                    bitmap = BitmapCache.getInstance().get(url);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        smallView.setImageBitmap(bitmap);
                    }
                }

                if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
                    Bitmap blurred = BitmapCache.getInstance().get("hc_" + url);
                    if (blurred != null && !blurred.isRecycled()) {
                        coverView.setImageBitmap(blurred);
                    }
                }

                if (coverContainer != null) {
                    // Reuses the bitmap read for the small view, or reads it now when that view
                    // was hidden or null, then hands it to ActionRunnable2 on a new thread.
                    if (bitmap == null) {
                        bitmap = BitmapCache.getInstance().get(url);
                    }
                    if (bitmap != null) {
                        try {
                            if (!bitmap.isRecycled()) {
                                new Thread(new ActionRunnable2(bitmap, url, activity, coverContainer, 0))
                                        .start();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            if (finishListener != null) {
                finishListener.onFinish();
            }
        } catch (IllegalStateException ex) {
        } catch (Exception ignored) {
        }
    }

    /**
     * Publishes a loaded bitmap: shows it in fullView, starts ActionRunnable2 for the container,
     * caches it under url, tells IndexActivity and records lastLoadedUrl. If setting fullView
     * throws, the method returns at once, skipping caching and finishListener.
     */
    public final void showCover(String url, Activity activity, Bitmap bitmap, ImageView circleView,
                           ImageView fullView, View coverContainer,
                           OnFinishListener finishListener) {
        if (fullView != null) {
            try {
                fullView.setImageBitmap(bitmap);
            } catch (Exception ignored) {
                return;
            }
        }

        if (coverContainer != null) {
            try {
                if (!bitmap.isRecycled()) {
                    new Thread(new ActionRunnable2(bitmap, url, activity, coverContainer, 0)).start();
                }
            } catch (Exception ignored) {
            }
        }

        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                // The bitmap is cached before lastLoadedUrl is set, so by the time applyCover
                // treats the URL as last loaded, the cache entry is already there for it.
                BitmapCache.getInstance().put(url, bitmap);
                IndexActivity indexActivity = IndexActivity.instance;
                if (indexActivity != null) {
                    // A null or empty url is reported to IndexActivity as "default".
                    indexActivity.updateCover(url != null && !url.equals("") ? url : "default", true);
                }
                lastLoadedUrl = url;
                // CachedBitmapTask receives the bitmap and circleView on a new thread, so that
                // work finishes after this method returns.
                new Thread(new CachedBitmapTask(this, url, bitmap, activity, circleView)).start();
            }

            // finishListener runs whenever nothing above threw, which includes a null or recycled
            // bitmap that was neither cached nor recorded.
            if (finishListener != null) {
                finishListener.onFinish();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Paints an opaque rounded rectangle of the input's size, then draws the input with SRC_IN, so
     * only pixels inside the rectangle keep their colour and the rest stay transparent; only the
     * rectangle's alpha matters, not its colour.
     */
    public static Bitmap toRoundedBitmap(Bitmap input, float radius) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        RectF rect = new RectF(0.0f, 0.0f, input.getWidth(), input.getHeight());
        new Path();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, 0.0f, 0.0f, paint);
        return output;
    }

    /**
     * Draws a cover disc onto a copy of the 500×500 frame: the input or a default image is rounded
     * and centred at a fraction of the frame width. With input, 0.75 gives a 375-pixel square at
     * offset 62; with no input, the "yuan" style uses 0.7 (350 at offset 75) and any other style
     * 0.65 (325 at 87). Errors, including OutOfMemoryError, fall back to the bare frame.
     */
    public final Bitmap makeCircularCover(Bitmap input, Activity activity) {
        String cdStyle = CacheManager.getString2("music_fragment_cd_style");

        if (defaultCover == null || defaultCover.isRecycled()) {
            defaultCover = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_guangpan);
            // Scaling without filtering to 500×500 fixes every size and offset computed below.
            defaultCover = Bitmap.createScaledBitmap(defaultCover, 500, 500, false);
        }

        try {
            float scale;
            Bitmap inner;

            if (input == null) {
                if (cdStyle.equals("yuan")) {
                    scale = 0.7f;
                    inner = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.img_defalut_music_cd);
                } else {
                    scale = 0.65f;
                    inner = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.img_defalut_music_cd1);
                }
            } else {
                scale = 0.75f;
                inner = input;
            }

            // result has the frame's size and config, so drawing the frame with an identity matrix
            // covers it exactly.
            Bitmap result = Bitmap.createBitmap(defaultCover.getWidth(), defaultCover.getHeight(), defaultCover.getConfig());
            Canvas canvas = new Canvas(result);
            Matrix matrix = new Matrix();
            canvas.drawBitmap(defaultCover, matrix, null);

            float size = scale * defaultCover.getWidth();
            int x = (int) ((defaultCover.getWidth() - size) / 2.0f);
            int y = (int) ((defaultCover.getWidth() - size) / 2.0f);
            int s = (int) size;

            if (inner != null && !inner.isRecycled()) {
                // A corner radius equal to the full width is more than the rectangle can take, so
                // the corners round as far as they can and a square image becomes a circle.
                Bitmap rounded = toRoundedBitmap(inner, (float) inner.getWidth());
                drawScaled(canvas, rounded, x, y, s, s);
                return result;
            }

            // A recycled input returns the shared frame itself, not a copy; recycling that frame
            // would make the next call decode it again.
            return defaultCover;
        } catch (RuntimeException e) {
            try {
                // The report carries the frame size and the exception text; any failure while
                // reporting is swallowed as well.
                Logger.reportError("drawBitmap\u592a\u5927",
                        defaultCover.getWidth() + "*" + defaultCover.getHeight() + "|" + e.toString());
            } catch (RuntimeException ignored) {
            } catch (Exception ignored) {
            }
        } catch (OutOfMemoryError ignored) {
        } catch (Exception ignored) {
        }

        return defaultCover;
    }
}
