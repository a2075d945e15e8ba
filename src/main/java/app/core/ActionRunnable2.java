/*
 * Runnable whose type field picks one of two actions, with target, text, context and extra cast to
 * whatever that action needs. Type 0 passes a bitmap, the text, and a BitmapColorCallback built
 * from the activity and view to AlbumArtLoader.saveInBackground. Any other type launches a
 * package's entry activity through a CarActivityTextRunnable's view.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.settings.BitmapColorCallback;
import app.ui.CarActivityTextRunnable;

public final class ActionRunnable2 implements Runnable {
   public final int type;
   public final Object target;
   public final String text;
   public final Context context;
   public final Object extra;

   public ActionRunnable2(Object target, String text, Context context, Object extra, int type) {
      this.type = type;
      this.target = target;
      this.text = text;
      this.context = context;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         Bitmap bit = (Bitmap)this.target;
         String text = this.text;
         Activity activity = (Activity)this.context;
         View view = (View)this.extra;
         AlbumArtLoader imageLoader = AlbumArtLoader.getInstance();
         BitmapColorCallback bitmapColorCallback = new BitmapColorCallback(activity, view);
         imageLoader.getClass();
         AlbumArtLoader.saveInBackground(bit, bitmapColorCallback, text);
         break;
      default:
         // In this branch extra must be a package name and text must be non-null, and text "2"
         // skips the launch. getLaunchIntentForPackage returns null for a package without a
         // launcher entry, and that null is passed on unchanged.
         CarActivityTextRunnable runnable = (CarActivityTextRunnable) this.target;
         Context context = this.context;
         if (!this.text.equals("2")) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage((String) this.extra);
            runnable.view.handleIntent(launchIntent);
         }
      }
   }
}
