package xo;

import com.km.core.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tm.SongStateListener;

/**
 * The songs queued for download for singing, and the screens told how each download goes.
 */
public class SongDownloadManager {

    private static final SongDownloadManager instance = new SongDownloadManager();

    private final List<Song> downloadList = new ArrayList<>();
    private final List<SongStateListener> listeners = new CopyOnWriteArrayList<>();

    public static SongDownloadManager getInstance() {
        return instance;
    }

    /** A copy of the queued songs. */
    public synchronized ArrayList<Song> getDownloadList() {
        return new ArrayList<>(downloadList);
    }

    public void addListener(SongStateListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(SongStateListener listener) {
        listeners.remove(listener);
    }
}
