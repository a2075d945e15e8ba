/*
 * When a MediaPlayer finishes, releases the wrapped LightAudioPlayer and then records a
 * "light_play_over" event through AppHelper.
 */
package app.core;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
   public final LightAudioPlayer controller;

   @Override
   public final void onCompletion(MediaPlayer player) {
      controller.release();
      AppHelper.trackEvent("light_play_over");
   }

   public PlaybackCompletionListener(LightAudioPlayer playbackcontroller) {
      this.controller = playbackcontroller;
   }
}
