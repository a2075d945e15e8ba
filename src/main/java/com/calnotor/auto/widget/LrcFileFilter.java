package com.calnotor.auto.widget;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The filter's state is fixed when it is built. The extensions array is stored by reference, not
 * copied.
 */
public final class LrcFileFilter implements FilenameFilter {
    public final String[] extensions;
    public final int index;

    @Override
    public final boolean accept(File dir, String name) {
        // A lyric file: its name ends with the extension at index, or with any of them when index is
        // out of range. Case is ignored.
        String lower = name.toLowerCase();
        if (this.index >= 0 && this.index < this.extensions.length) {
            return lower.endsWith(this.extensions[this.index].toLowerCase());
        }
        for (String extension : this.extensions) {
            if (lower.endsWith(extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public LrcFileFilter(String[] extensions, int index) {
        this.extensions = extensions;
        this.index = index;
    }
}
