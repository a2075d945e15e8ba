/*
 * Orders AppInfo objects by ascending getXh(); equal values compare as 0. As a raw Comparator, it
 * throws ClassCastException on any other type.
 */
package app.home;

import com.calnotor.auto.model.AppInfo;

import java.util.Comparator;

public final class XhComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        AppInfo first = (AppInfo) arg0;
        AppInfo second = (AppInfo) arg1;
        return first.getXh() > second.getXh() ? 1 : (first.getXh() < second.getXh() ? -1 : 0);
    }
}
