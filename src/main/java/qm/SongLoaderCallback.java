package qm;

import com.km.core.model.Song;

import java.util.ArrayList;

/** Told the songs kept on this device, with the operation the load was asked for. */
public interface SongLoaderCallback {
    void onSongsChanged(ArrayList<Song> data, int operatorType);
}
