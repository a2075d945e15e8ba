package app.launcher.ui;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

/**
 * Scroller that makes every scroll last the duration field, whatever duration the caller asks for.
 */
public final class ViewPagerScroller extends Scroller {

    /**
     * With the default 0, scrolls finish at once until a duration is set.
     */
    public int duration = 0;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    /**
     * Writes this scroller into two fields of ViewPager2 by reflection. ViewPager2 has no fields
     * named "c" or "u" (and no Scroller at all), so the exception is printed and the pager is left
     * unchanged.
     */
    public final void applyTo(ViewPager2 viewPager2) {
        // Injects this scroller into the pager's fields by reflection
        try {
            Field mScroller = ViewPager2.class.getDeclaredField("c");
            mScroller.setAccessible(true);
            mScroller.set(viewPager2, this);
            Field mFakeDragger = ViewPager2.class.getDeclaredField("u");
            mFakeDragger.setAccessible(true);
            mFakeDragger.set(viewPager2, this);
        } catch (IllegalArgumentException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is discarded in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public final void resetDuration() {
        this.duration = 0;
    }

}
