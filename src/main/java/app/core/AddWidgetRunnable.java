/*
 * Builds one overlay in three copies: the caller's container plus two views inflated from
 * widget_null, each given an ImageView sized from the bounds. The copies and params are registered
 * under tag in the manager's maps. They are then passed to showViews in primary, secondary,
 * tertiary order, and tag is removed from pendingTasks. Any exception clears the manager's view
 * maps.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnotor.auto.uid.R;

import java.util.ArrayList;

public final class AddWidgetRunnable implements Runnable {
    public final AddViewTask task;
    public final int right;
    public final int left;
    public final int bottom;
    public final int top;
    public final View container;
    public final String tag;
    public final WindowManager.LayoutParams params;
    public final Bitmap bitmap;

    /**
     * Bounds arrive as right, left, bottom, top; the images are right - left wide and bottom - top
     * high.
     */
    public AddWidgetRunnable(AddViewTask task, int right, int left, int bottom, int top,
                      View container, String tag, WindowManager.LayoutParams params, Bitmap bitmap) {
        this.task = task;
        this.right = right;
        this.left = left;
        this.bottom = bottom;
        this.top = top;
        this.container = container;
        this.tag = tag;
        this.params = params;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        AddViewTask task = this.task;
        try {
            View secondaryView = LayoutInflater.from(task.manager.context).inflate(R.layout.widget_null, null);
            View tertiaryView = LayoutInflater.from(task.manager.context).inflate(R.layout.widget_null, null);
            ImageView primaryImage = new ImageView(task.manager.context);
            ImageView secondaryImage = new ImageView(task.manager.context);
            ImageView tertiaryImage = new ImageView(task.manager.context);
            // Example: left 10, right 210, top 20, bottom 100 gives 200 by 80 images. One params
            // object is shared by all three images, and container must be a ViewGroup or the cast
            // fails into the catch.
            ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(this.right - this.left, this.bottom - this.top);
            primaryImage.setLayoutParams(imageParams);
            secondaryImage.setLayoutParams(imageParams);
            tertiaryImage.setLayoutParams(imageParams);
            ((ViewGroup) this.container).addView(primaryImage);
            ((ViewGroup) secondaryView).addView(secondaryImage);
            ((ViewGroup) tertiaryView).addView(tertiaryImage);
            // List order matters: showViews reads index 0, 1 and 2 as primary, secondary and
            // tertiary.
            ArrayList<View> views = new ArrayList<>();
            views.add(this.container);
            views.add(secondaryView);
            views.add(tertiaryView);
            task.manager.primaryViews.put(this.tag, this.container);
            task.manager.secondaryViews.put(this.tag, secondaryView);
            task.manager.tertiaryViews.put(this.tag, tertiaryView);
            task.manager.layoutParamsMap.put(this.tag, this.params);
            task.manager.showViews(this.params, views, this.bitmap);
            task.manager.pendingTasks.remove(this.tag);
        } catch (Exception e) {
            // Clears the maps for every tag, including the entries just put for this one.
            task.manager.clearMaps();
        }
    }
}
