package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class NativeImageOps {
    /**
     * Static and shared by every caller. ImageRequestTask reads it straight after its list-mode
     * call.
     */
    public static ArrayList lastResult;

    public static native Bitmap c(Bitmap bitmap, int i, int i2, int i3, int i4);

    public static native Bitmap b(int i, Bitmap bitmap);

    public static native Bitmap d(Context context, Drawable drawable);

    public static native Bitmap e(Bitmap bitmap);

    public static native Bitmap a(Boolean bool, Context context, String str, int i, int i2, int i3, int i4, float f);
}
