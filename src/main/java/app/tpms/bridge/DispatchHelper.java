/*
 * Provides a lookup from state code to state name, next to an album-art finish callback and a map
 * helper that change no state.
 */
package app.tpms.bridge;

import app.core.AlbumArtLoader;

import com.calnotor.auto.widget.MusicBgColorWidget;

import java.util.HashMap;

public final class DispatchHelper implements AlbumArtLoader.OnFinishListener {
        @Override
        public void onFinish() {
            int flag = MusicBgColorWidget.DEFAULT_FLAG;
        }


    public static void logMap(HashMap map) {
        if(map != null) {
            map.toString();
        }
    }

    public static String stateName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (i == 3) {
            return "DECODE_DATA";
        }
        // Codes other than 1 to 3, including 0 and negatives, give the four-letter text "null",
        // not a null reference.
        return "null";
    }

}
