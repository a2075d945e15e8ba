/*
 * Returns true, so MediaPlayer treats every error as handled and does not call the completion
 * listener.
 */
package app.ui;

import android.media.MediaPlayer;

public final class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
