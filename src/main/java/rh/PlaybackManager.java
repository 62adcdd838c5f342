package rh;

import android.media.MediaPlayer;

/**
 * The song preview that plays app-wide; a screen that opens a purchase stops it first.
 */
public class PlaybackManager {

    private static final PlaybackManager instance = new PlaybackManager();

    private MediaPlayer player;

    public static PlaybackManager getInstance() {
        return instance;
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
