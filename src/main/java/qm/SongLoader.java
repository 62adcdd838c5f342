package qm;

import android.os.Handler;
import android.os.Looper;

import cache.SongCache;

/**
 * Reads the songs kept on this device (with their download states) off the main thread and hands
 * them to the callback on the main thread, with the operation the caller asked for, so a song
 * list can merge its page with them.
 */
public class SongLoader {

    private final SongLoaderCallback callback;

    public SongLoader(SongLoaderCallback callback) {
        this.callback = callback;
    }

    public void load(final boolean withImported, final int operatorType) {
        new Thread(() -> {
            final java.util.ArrayList<com.km.core.model.Song> songs = SongCache.getInstance().getSongs(withImported);
            new Handler(Looper.getMainLooper()).post(() -> callback.onSongsChanged(songs, operatorType));
        }).start();
    }
}
