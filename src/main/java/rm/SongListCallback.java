package rm;

/** Told the cached first page of a song list (cache.SongCache.load): the body, or "" when none. */
public interface SongListCallback {
    void onCacheResult(String key, String body, int code, Object extra);
}
