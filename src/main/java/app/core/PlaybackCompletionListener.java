package app.core;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
   public final PlaybackController controller;

   @Override
   public final void onCompletion(MediaPlayer player) {
      controller.onPlaybackFinished();
      EventReporter.report("light_play_over");
   }

   public PlaybackCompletionListener(PlaybackController playbackcontroller) {
      this.controller = playbackcontroller;
   }
}
