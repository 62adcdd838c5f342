package cache;

import android.os.Handler;
import android.os.Looper;

import com.km.core.model.Song;
import com.quavovo.solrivo.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import rm.SongListCallback;

/**
 * The song lists' cache. The shared instance holds the songs kept on this device with their
 * download state; song lists mark the songs they find there as downloaded (self-imported songs
 * are left out unless asked for). An instance made with a callback keeps the first page of a list
 * (the reply's body) in a file per key under the app's cache folder; a load hands the body, or ""
 * when there is none, to the callback on the main thread.
 */
public class SongCache {

    private static final SongCache instance = new SongCache(null);

    private final List<Song> songs = new ArrayList<>();
    private final SongListCallback callback;

    public SongCache(SongListCallback callback) {
        this.callback = callback;
    }

    public static SongCache getInstance() {
        return instance;
    }

    private static File fileOf(String key) {
        return new File(new File(App.getInstance().getCacheDir(), "song_lists"), key);
    }

    public void load(final String key) {
        new Thread(() -> {
            String body = "";
            try {
                File file = fileOf(key);
                if (!key.isEmpty() && file.isFile()) {
                    body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                }
            } catch (Exception ignored) {
            }
            final String result = body;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) callback.onCacheResult(key, result, 0, null);
            });
        }).start();
    }

    public void save(String key, String body) {
        if (key == null || key.isEmpty() || body == null) return;
        try {
            File file = fileOf(key);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    public synchronized ArrayList<Song> getSongs(boolean withImported) {
        ArrayList<Song> result = new ArrayList<>();
        for (Song song : songs) {
            if (withImported || song.isSelfImport != 1) result.add(song);
        }
        return result;
    }
}
