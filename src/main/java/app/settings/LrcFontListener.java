package app.settings;

import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;

import com.calnotor.auto.model.SelectItem;

/**
 * Serves both a slider dialog and a select dialog for the lyric font setting.
 */
public final class LrcFontListener implements SliderDialog.OnSliderConfirmListener, SelectDialog.SelectListener{

    public final SettingsClickListener listener;

	public LrcFontListener(SettingsClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Saves the size as a decimal string, so 24 becomes "24". It then refreshes the screen before
	 * showing the restart notice.
	 */
	@Override
	public final void onValueConfirmed(final int value) {
		CacheManager.putValue("float_music_lrc_current_font_size", String.valueOf(value));
		final SettingsFragment fragment = this.listener.owner;
		int defaultIndex = SettingsFragment.defaultIndex;
		fragment.refreshSettings();
		this.listener.owner.notifyRestartNeeded();
	}

	@Override
	public final native void onItemSelected(SelectItem item);

}
