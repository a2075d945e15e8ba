/*
 * Long-press handler whose type picks its target. Type 0 clears the tire pressure page's car icon
 * key, reloads the page and resets its float button; any other type hands the press to a
 * MusicLrcWidget.
 */
package app.settings;

import android.view.View;

import app.core.CacheManager;

import com.calnotor.auto.widget.MusicLrcWidget;

public final class LongClickListener implements View.OnLongClickListener {

    public final int type;

    public final Object source;

    public LongClickListener(int type, Object source) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.type) {
            case 0:
                TirePressureFragment fragment = (TirePressureFragment) this.source;
                CacheManager.putValue("tire_car_icon", "");
                fragment.loadSettings();
                fragment.resetFloatButton();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            default:
                MusicLrcWidget widget = (MusicLrcWidget) this.source;
                widget.handleLongClick();
                return true;
        }
    }
}
