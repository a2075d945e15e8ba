/*
 * A long press clears float_button_icon to "", then refreshes the page and the float button so
 * both pick up the cleared icon.
 */
package app.settings;

import android.view.View;

import app.core.CacheManager;

public final class FloatButtonLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(android.view.View view) {
        FloatButtonSettingsFragment host = this.host;
        CacheManager.putValue("float_button_icon", "");
        host.refreshSettings();
        host.showFloatButton();
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
    public final FloatButtonSettingsFragment host;

    public FloatButtonLongClickListener(FloatButtonSettingsFragment host) {
        this.host = host;
    }
}
