/*
 * Builds the edge overlays for one key: four lists of three identical image holders, one list each
 * for top, bottom, left and right. The lists and params are stored in the manager's key-indexed
 * maps. Each list then goes through showViews with its own params and bitmap, so every edge cycles
 * its three copies. Any exception clears the manager's view maps.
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
import java.util.List;

public final class CreateWidgetsRunnable implements Runnable {
    public final AddViewTask task;
    public final int width;
    public final int height;
    public final String key;
    public final List params;
    public final List bitmaps;

    /**
     * params and bitmaps are read by index 0 to 3 as top, bottom, left, right, so each needs at
     * least four entries; fewer throws into the catch. width and height size every image on all
     * four edges.
     */
    public CreateWidgetsRunnable(AddViewTask task, int width, int height, String key, List params, List bitmaps) {
        this.task = task;
        this.width = width;
        this.height = height;
        this.key = key;
        this.params = params;
        this.bitmaps = bitmaps;
    }

    @Override
    public final void run() {
        AddViewTask task = this.task;
        int width = this.width;
        int height = this.height;
        String key = this.key;
        List params = this.params;
        List bitmaps = this.bitmaps;

        try {
            ArrayList<View> topList = new ArrayList<>();

            // Three copies per edge, matching the three indices showViews reads. Clickable and
            // focusable are cleared on both the holder and its image, so neither claims clicks or
            // focus.
            for (int i = 0; i <= 2; ++i) {
                View widget = LayoutInflater.from(task.manager.context).inflate(R.layout.widget_null, null);
                ImageView imageView = new ImageView(task.manager.context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                ((ViewGroup) widget).addView(imageView);
                imageView.setClickable(false);
                imageView.setFocusable(false);
                widget.setClickable(false);
                widget.setFocusable(false);
                topList.add(widget);
            }

            // The bottom, left and right lists are built exactly like the top one; only the target
            // list differs.
            ArrayList<View> bottomList = new ArrayList<>();

            for (int i = 0; i <= 2; ++i) {
                View widget = LayoutInflater.from(task.manager.context).inflate(R.layout.widget_null, null);
                ImageView imageView = new ImageView(task.manager.context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                ((ViewGroup) widget).addView(imageView);
                imageView.setClickable(false);
                imageView.setFocusable(false);
                widget.setClickable(false);
                widget.setFocusable(false);
                bottomList.add(widget);
            }
            ArrayList<View> leftList = new ArrayList<>();

            for (int i = 0; i <= 2; ++i) {
                View widget = LayoutInflater.from(task.manager.context).inflate(R.layout.widget_null, null);
                ImageView imageView = new ImageView(task.manager.context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                ((ViewGroup) widget).addView(imageView);
                imageView.setClickable(false);
                imageView.setFocusable(false);
                widget.setClickable(false);
                widget.setFocusable(false);
                leftList.add(widget);
            }

            ArrayList<View> rightList = new ArrayList<>();

            for (int i = 0; i <= 2; ++i) {
                View widget = LayoutInflater.from(task.manager.context).inflate(R.layout.widget_null, null);
                ImageView imageView = new ImageView(task.manager.context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                ((ViewGroup) widget).addView(imageView);
                imageView.setClickable(false);
                imageView.setFocusable(false);
                widget.setClickable(false);
                widget.setFocusable(false);
                rightList.add(widget);
            }


            // put replaces any lists already stored under the same key.
            task.manager.topViews.put(key, topList);
            task.manager.bottomViews.put(key, bottomList);
            task.manager.leftViews.put(key, leftList);
            task.manager.rightViews.put(key, rightList);
            task.manager.paramsByKey.put(key, params);

            // Example: bitmaps [a, b, c, d] puts a into the three top copies and d into the three
            // right copies; a null bitmap leaves that edge's images empty.
            task.manager.showViews((WindowManager.LayoutParams) params.get(0), topList, (Bitmap) bitmaps.get(0));
            task.manager.showViews((WindowManager.LayoutParams) params.get(1), bottomList, (Bitmap) bitmaps.get(1));
            task.manager.showViews((WindowManager.LayoutParams) params.get(2), leftList, (Bitmap) bitmaps.get(2));
            task.manager.showViews((WindowManager.LayoutParams) params.get(3), rightList, (Bitmap) bitmaps.get(3));


            // ViewRemover is posted after shortDelay (300 ms by default) only when
            // pendingCallbacks holds anything. It is tracked in scheduledTasks so the manager's
            // clear methods can cancel it.
            ViewRemover viewRemover = new ViewRemover(task);
            if (task.manager.pendingCallbacks.size() > 0) {
                task.manager.handler.postDelayed(viewRemover, task.manager.shortDelay.longValue());
                task.manager.scheduledTasks.add(viewRemover);
            }

            // Reached only when every step above succeeded; on failure clearMaps empties
            // pendingTasks as a whole instead.
            task.manager.pendingTasks.remove(key);

        } catch (Exception e) {
            // Wipes the maps for all keys, not just this one, including the lists stored above.
            task.manager.clearMaps();
        }
    }
}
