/*
 * Stand-in: callback interface of the Kuwo car music SDK (package kwmusic as the launcher imports
 * it), a vendor jar that is not available. The player calls it when the track or the play state
 * changes.
 */
package kwmusic;

public interface MusicCallback {
    /** state: MusicPlayer.STATE_PLAYING, STATE_PAUSED or STATE_STOPPED. */
    void onPlayStateChanged(int state);

    void onMusicChanged();
}
