package audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import app.download.DownloadManager;
import app.download.FileDownloader;

import app.util.AppLogger;
import app.util.FileDirs;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays audio from the local cache or downloads it first; refCount counts active playbacks and
 * never goes below zero.
 */
public class AudioPlayer implements DownloadManager.DownloadListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {

    // listener
    public static interface PlayerListener {
        public void onPlaybackStarted(String path);

        public void onSourceReady(String path);

        public void onProgress(long position, long max);

        public void onPlaybackCompleted();

        public void onPlaybackFailed(String message, String path);


    }

    // lock
    private final Object lock = new Object();

    // flag
    protected boolean counterEnabled = true;
    private boolean downloading;
    private boolean completed;
    private boolean paused;
    private boolean muted;
    private boolean running = false;

    // 时长
    private int duration;

    // player
    private MediaPlayer player;
    private String currentUrl;

    // 播放引用计数
    AtomicInteger refCount = new AtomicInteger(0);

    // listener
    private PlayerListener listener;

    private void initPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Callbacks from a replaced player are ignored, and nothing starts if release() or
                // a pause came before preparing finished.
                final MediaPlayer mediaPlayer = player;
                if (mediaPlayer == mp && !completed && !paused) {
                    duration = mediaPlayer.getDuration();

                    mediaPlayer.start();

                    if (listener != null) {
                        listener.onPlaybackStarted(currentUrl);
                    }

                    // 使用当前播放器的状态
                    setMuted(muted);

                    // One progress thread at a time; it clears running when its loop ends.
                    if (!running) {
                        new Thread(AudioPlayer.this).start();
                    }
                }
            }
        });
    }

    private void sleep(long sleepMillis) {
        try {
            Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
            AppLogger.logTrace(e.getMessage());
        }
    }

    public void play(final String mp3Path) {

        // Cleared so that onPrepared will start this new source.
        completed = false;
        paused = false;

        if (player == null) {
            initPlayer();
        }

        try {
            player.stop();
            player.reset();
            player.setDataSource(mp3Path);
            player.prepareAsync();
        }
        catch (Exception e) {
            // Gives back the reference taken in playOrDownload when the source can't be set up.
            decrementRef();

            // 估算duration
            if (mp3Path != null) {
                duration = (int) ((new File(mp3Path).length() * 8 * 1000) / (448 * 256));
            }

            if (listener != null) {
                listener.onPlaybackFailed(e.getMessage(), currentUrl);
            }
            // Deleting the unplayable file makes the next playOrDownload download it again instead
            // of reusing the cache.
            try {
                if (!TextUtils.isEmpty(mp3Path)) {
                    File file = new File(mp3Path);
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onComplete(long id, int status, long bytes, String outputPath) {

        downloading = false;

        // A status of 1 is treated as a failed download.
        if (status == 1) {
            if (listener != null) {
                listener.onPlaybackFailed("download failed", outputPath);
            }

            decrementRef();

            return;
        }

        // Plays only if release() or a pause didn't come while downloading; onSourceReady still
        // reports the path.
        if (!completed && !paused) {
            play(outputPath);
        }

        if (listener != null) {
            listener.onSourceReady(outputPath);
        }
    }

    @Override
    public void onProgress(long status, long id2, long bytes, String outputPath) {
    }

    public void incrementRef() {
        if (counterEnabled) {
            int oldCount = 0;

            // The lock makes read, clamp and write one step; a negative count is treated as 0, so
            // -2 becomes 1.
            synchronized (refCount) {
                oldCount = refCount.get();
                if (oldCount < 0) {
                    oldCount = 0;
                }
                refCount.set(oldCount + 1);
            }
        }
    }

    public void decrementRef() {
        if (counterEnabled) {
            synchronized (refCount) {
                int oldCount = refCount.get();
                // The count stops at 0: a decrement at 0 leaves 0.
                if (oldCount < 1) {
                    oldCount = 1;
                }
                refCount.set(oldCount - 1);
            }
        }
    }

    /**
     * 播放，本地没有缓存时先下载
     */
    public boolean playOrDownload(String key, String mp3Path) {

        if (TextUtils.isEmpty(mp3Path)) {
            return false;
        }

        // 继续播放
        if (paused && !completed) {
            // A paused, unfinished playback resumes as is; key and mp3Path are not used then.
            resume();
            return true;
        }

        this.incrementRef();

        completed = false;

        this.currentUrl = mp3Path;

        // The cache file is key plus ".aac", so key "a1" maps to a1.aac in the audio cache folder.
        String fileName = key + ".aac";

        // download folder
        File file = new File(FileDirs.getAudioCachePath(), fileName);

        // 直接播放
        if (file.exists() && (file.length() >= 1)) {
            if (listener != null) {
                listener.onSourceReady(file.getAbsolutePath());
            }

            play(file.getPath());

            return true;
        }
        // 下载
        else {
            downloading = true;

            File dir = new File(FileDirs.getDownloadRootPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }

            FileDownloader.getInstance().download(mp3Path, 0, fileName, FileDirs.getAudioCachePath(), this, false, false, null, false);
        }

        // False means a download started; playback begins later in onComplete.
        return false;
    }

    public boolean isLooping() {
        if (player != null) {
            player.isLooping();
        }
        return false;
    }

    public void resume() {
        try {
            this.incrementRef();

            paused = false;
            final MediaPlayer mediaPlayer = player;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }

            if (listener != null) {
                listener.onPlaybackStarted(currentUrl);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {

        if (!isLooping()) {
            decrementRef();

            completed = true;

            if (listener != null) {
                listener.onPlaybackCompleted();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {

        // Returning true marks the error handled, so MediaPlayer does not call onCompletion; the
        // reference is released here instead.
        decrementRef();

        // Ends the progress loop, as onCompletion would.
        completed = true;

        if (listener != null) {
            listener.onPlaybackFailed("playback error " + what + ", " + extra, currentUrl);
        }

        return true;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;

        try {
            final MediaPlayer mediaPlayer = player;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (muted) {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                } else {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
            }
        } catch (Exception e) {
            AppLogger.logTrace(e.getMessage());
        }
    }

    public void setListener(PlayerListener playerListener) {
        this.listener = playerListener;

    }

    @Override
    public void run() {
        running = true;

        // Reports progress about every 20 ms until onCompletion or release() sets completed.
        while (!completed) {
            final MediaPlayer mediaPlayer = player;
            // Shares the lock with release(), so the player is not released during
            // getCurrentPosition().
            synchronized (lock) {
                if (listener != null && mediaPlayer != null && !paused && !completed) {
                    // duration stays 0 until the first prepare, and nothing is reported then.
                    if (duration > 0) {
                        listener.onProgress(mediaPlayer.getCurrentPosition(), duration);
                    }
                }
            }

            sleep(20L);
        }

        running = false;
    }

    public void release() {
        try {
            decrementRef();

            // Ends the progress loop and keeps a pending onPrepared or onComplete from starting
            // playback.
            completed = true;
            paused = false;
            synchronized (lock) {
                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                }
            }
        } catch (Exception ig) {

        }
    }
}
