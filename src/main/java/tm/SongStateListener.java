package tm;

import com.km.core.model.Song;

/** Told how a song's download goes (xo.SongDownloadManager). */
public interface SongStateListener {
    void onDownloadStateChanged(Song song, boolean result);

    void onDownloadProgress(int songId, int progressPercent);
}
