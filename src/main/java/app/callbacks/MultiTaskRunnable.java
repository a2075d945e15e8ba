/*
 * Runs one of three tasks by type, each with a target and an argument whose classes the type
 * fixes. Type 0 builds an IconActivity's grid from a GridLayout, and 1 renders a circular cover
 * and posts it to an ImageView. Any other value adapts a CarModelWidget's layout to its height.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.GridLayout;
import android.widget.ImageView;

import app.core.AlbumArtLoader;
import app.core.BitmapLoadTask;
import com.calnotor.auto.activity.GridLayoutListener;
import com.calnotor.auto.activity.IconActivity;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.CarModelWidget;

public final class MultiTaskRunnable implements Runnable {
    public final Object target;
    public final int type;
    public final Object arg;

    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                GridLayoutListener gridLayoutListener = (GridLayoutListener) this.target;
                GridLayout gridLayout = (GridLayout) this.arg;
                IconActivity activity = gridLayoutListener.activity;
                int i = IconActivity.DEFAULT_FLAGS;
                activity.setupGrid(gridLayout);
                return;
            case 1:
                Activity hostActivity = (Activity) this.target;
                ImageView imageView = (ImageView) this.arg;
                // The cover is built on whatever thread runs this, and only setting it on the
                // ImageView is posted to the UI thread through BitmapLoadTask.
                Bitmap bitmap = AlbumArtLoader.getInstance().makeCircularCover(null, hostActivity);
                hostActivity.runOnUiThread(new BitmapLoadTask(bitmap, imageView));
                return;
            default:
                CarModelWidget carModelWidget = (CarModelWidget) this.target;
                Context context = (Context) this.arg;
                int i2 = CarModelWidget.DEFAULT_FLAG;
                // A widget no taller than the dp_54 dimension gets the compact layout. For
                // example, if dp_54 resolves to 81 px, a height of 81 px switches to compact and
                // 82 px does not.
                if (carModelWidget.getHeight() <= context.getResources().getDimensionPixelSize(R.dimen.dp_54)) {
                    carModelWidget.applyCompactLayout();
                    // Details are hidden only if a blurView exists and its fromPage is not
                    // "new_home".
                    if (carModelWidget.blurView != null && !carModelWidget.blurView.fromPage.equals("new_home")) {
                        carModelWidget.lightWidget.hideDetails();
                    }
                }
                // updateLayout runs in both cases, after any compact change.
                carModelWidget.updateLayout();
                return;
        }
    }
}
