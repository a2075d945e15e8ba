package app.settings;

import com.calnotor.auto.model.SelectItem;

import app.dialog2.SelectDialog;

/**
 * List choice for the music and map settings page. type is kept for the native handler.
 */
public final class MapChooseItemListener implements SelectDialog.SelectListener {

    public final int type;

    public final SetMusicMapFragment.SettingsClickListener listener;

    public MapChooseItemListener(SetMusicMapFragment.SettingsClickListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final native void a(SelectItem selectItem);
}
