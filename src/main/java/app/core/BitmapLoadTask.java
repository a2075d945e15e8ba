/*
 * Runnable that hands a bitmap to Glide, using the application-wide context, for display in an
 * ImageView. A null or already recycled bitmap leaves the view untouched.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnotor.auto.application.App;

public final class BitmapLoadTask implements Runnable {
   public final Bitmap bitmap;
   public final ImageView imageView;

   @Override
   public final void run() {
      Bitmap localBitmap = this.bitmap;
      final ImageView imageView = this.imageView;
      if(localBitmap != null && !localBitmap.isRecycled()) {
         Glide.with(App.getInstance()).load(localBitmap).into(imageView);
      }

   }

   public BitmapLoadTask(Bitmap bitmap, ImageView imageView) {
      this.bitmap = bitmap;
      this.imageView = imageView;
   }
}
