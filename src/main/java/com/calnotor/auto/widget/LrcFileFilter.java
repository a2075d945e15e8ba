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
    public final native boolean accept(File dir, String name);

    public LrcFileFilter(String[] extensions, int index) {
        this.extensions = extensions;
        this.index = index;
    }
}
