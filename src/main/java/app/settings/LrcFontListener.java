/*
 * Listens to two SettingsFragment dialogs: a slider value is stored under
 * float_music_lrc_current_font_size and a list choice's code under navi_app_count. Each handler
 * then refreshes the settings page and calls notifyRestartNeeded.
 */
package app.settings;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.model.SelectItem;

public final class LrcFontListener implements SliderDialog.OnSliderConfirmListener, SelectDialog.SelectListener{

    public final SettingsFragment.SettingsClickListener listener;

	public LrcFontListener(SettingsFragment.SettingsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onValueConfirmed(final int value) {
		// Stored as a decimal string, so 18 becomes "18"; storing comes first so that
		// refreshSettings shows the new value.
		CacheManager.putValue("float_music_lrc_current_font_size", String.valueOf(value));
		final SettingsFragment fragment = this.listener.fragment;
		int defaultIndex = SettingsFragment.DEFAULT_FLAG;
		fragment.refreshSettings();
		this.listener.fragment.notifyRestartNeeded();
	}

	/**
	 * The dock app count list: the chosen code is stored as navi_app_count.
	 */
	@Override
	public final void onItemSelected(SelectItem item) {
	    CacheManager.putValue("navi_app_count", item.code);
	    listener.fragment.refreshSettings();
	    listener.fragment.notifyRestartNeeded();
	}

}
