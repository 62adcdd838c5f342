package xo;

/**
 * The songbook's batches of songs (a songbook section's "change"). No action of the code or the
 * backend names the songbook's request, and no screen listens for its batches, so a request asks
 * nothing.
 */
public class SongbookManager {

    private static final SongbookManager instance = new SongbookManager();

    public static SongbookManager getInstance() {
        return instance;
    }

    public void requestSongs(int offset, int size) {
    }
}
