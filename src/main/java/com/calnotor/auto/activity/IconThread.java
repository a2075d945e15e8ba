package com.calnotor.auto.activity;

import app.callbacks.IncrementHost;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs off the UI thread, so view updates from run must be posted back.
 */
public final class IconThread extends Thread {
    
    public final IconActivity activity;
    
    public IconThread(IconActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Brings the library list in line with the icon folder: entries whose file is gone are
        // dropped, and images put into the folder by other means are added.
        File[] files = activity.getIconDir().listFiles();
        synchronized (IconActivity.class) {
            ArrayList<String> paths = new ArrayList<>();
            for (String path : IconActivity.getIconPaths()) {
                if (new File(path).isFile() && !paths.contains(path)) {
                    paths.add(path);
                }
            }
            if (files != null) {
                for (File file : files) {
                    String name = file.getName().toLowerCase();
                    if (file.isFile() && !paths.contains(file.getAbsolutePath()) && (name.endsWith(".png")
                            || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp"))) {
                        paths.add(file.getAbsolutePath());
                    }
                }
            }
            IconActivity.saveIconPaths(paths);
        }
        activity.runOnUiThread(new IncrementHost(0, this));
    }
}
