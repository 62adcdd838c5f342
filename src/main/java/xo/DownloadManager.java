package xo;

import com.km.core.model.Song;

import java.util.HashSet;
import java.util.Set;

/**
 * The songs being downloaded for singing, by song id. A cancel drops the song from them; the list
 * that asked resets the song's state.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    private final Set<Integer> downloading = new HashSet<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public synchronized void cancel(Song song) {
        if (song != null) downloading.remove(song.getSongId());
    }
}
