/*
 * Stand-in: the player handle of the Kuwo car music SDK (package kwmusic), a vendor jar that is
 * not available. It keeps the current track and play state in memory; the Kuwo app stand-in
 * (kwservice.ServiceBinder) hands it out and a test drives it like the real player would.
 */
package kwmusic;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayer {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    private final List<MusicCallback> callbacks = new ArrayList<>();
    private String title = "";
    private String artist = "";
    private String album = "";
    private String coverUrl = "";
    private long duration;
    private long position;
    private int state = STATE_STOPPED;
    /** Commands received, oldest first ("play", "pause", "next", "prev"). */
    public final List<String> commands = new ArrayList<>();

    public synchronized void addCallback(MusicCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(MusicCallback callback) {
        callbacks.remove(callback);
    }

    public void play() {
        commands.add("play");
        setState(STATE_PLAYING);
    }

    public void pause() {
        commands.add("pause");
        setState(STATE_PAUSED);
    }

    public void next() {
        commands.add("next");
    }

    public void prev() {
        commands.add("prev");
    }

    public synchronized boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized String getArtist() {
        return artist;
    }

    public synchronized String getAlbum() {
        return album;
    }

    public synchronized String getCoverUrl() {
        return coverUrl;
    }

    public synchronized long getDuration() {
        return duration;
    }

    public synchronized long getPosition() {
        return position;
    }

    public synchronized void setPosition(long position) {
        this.position = position;
    }

    /** The app switched to another track. */
    public void setMusic(String title, String artist, String album, String coverUrl, long duration) {
        List<MusicCallback> targets;
        synchronized (this) {
            this.title = title;
            this.artist = artist;
            this.album = album;
            this.coverUrl = coverUrl;
            this.duration = duration;
            this.position = 0;
            targets = new ArrayList<>(callbacks);
        }
        for (MusicCallback callback : targets) {
            callback.onMusicChanged();
        }
    }

    public void setState(int state) {
        List<MusicCallback> targets;
        synchronized (this) {
            this.state = state;
            targets = new ArrayList<>(callbacks);
        }
        for (MusicCallback callback : targets) {
            callback.onPlayStateChanged(state);
        }
    }
}
