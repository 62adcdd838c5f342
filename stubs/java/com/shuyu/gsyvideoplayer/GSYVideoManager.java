// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer-java, not served here): the player views hand the
// video on to androidx.media3 ExoPlayer. Only what the app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * The one video playing in the process, on a media3 ExoPlayer. A player view prepares its URL
 * here (stopping whatever played before) and hears back through its PlayerListener; the static
 * calls pause, resume or release that video.
 */
public class GSYVideoManager implements GSYVideoViewBridge {
    /** What a player view hears about its video (on the main thread). */
    public interface PlayerListener {
        void onPrepared();

        void onBufferingChanged(boolean buffering);

        void onCompletion();

        void onError(String message);

        void onVideoSizeChanged();
    }

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private ExoPlayer exoPlayer;
    private PlayerListener listener;
    private boolean pausedByLifecycle;
    private final IPlayerManager playerManager = new IPlayerManager() {
        @Override
        public void setNeedMute(boolean needMute) {
            if (exoPlayer != null) {
                exoPlayer.setVolume(needMute ? 0f : 1f);
            }
        }

        @Override
        public boolean isPlaying() {
            return exoPlayer != null && exoPlayer.isPlaying();
        }

        @Override
        public long getCurrentPosition() {
            return GSYVideoManager.this.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return GSYVideoManager.this.getDuration();
        }
    };

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player; its calls do nothing while no video is prepared. */
    public IPlayerManager getPlayer() {
        return playerManager;
    }

    public static void onPause() {
        GSYVideoManager m = INSTANCE;
        if (m.exoPlayer != null && m.exoPlayer.getPlayWhenReady()) {
            m.pausedByLifecycle = true;
            m.exoPlayer.pause();
        }
    }

    public static void onResume() {
        GSYVideoManager m = INSTANCE;
        if (m.exoPlayer != null && m.pausedByLifecycle) {
            m.pausedByLifecycle = false;
            m.exoPlayer.play();
        }
    }

    public static void releaseAllVideos() {
        INSTANCE.release();
    }

    /** Stops what played before and starts url for listener; main thread only. */
    public void prepare(Context context, String url, boolean looping, PlayerListener listener) {
        release();
        this.listener = listener;
        ExoPlayer player = new ExoPlayer.Builder(context.getApplicationContext()).setLooper(Looper.getMainLooper()).build();
        exoPlayer = player;
        player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.addListener(new Player.Listener() {
            private boolean prepared;

            @Override
            public void onPlaybackStateChanged(int state) {
                PlayerListener l = GSYVideoManager.this.listener;
                if (exoPlayer != player || l == null) {
                    return;
                }
                if (state == Player.STATE_READY && !prepared) {
                    prepared = true;
                    l.onPrepared();
                }
                l.onBufferingChanged(state == Player.STATE_BUFFERING);
                if (state == Player.STATE_ENDED) {
                    l.onCompletion();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                PlayerListener l = GSYVideoManager.this.listener;
                if (exoPlayer == player && l != null) {
                    l.onError(error.getMessage());
                }
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                PlayerListener l = GSYVideoManager.this.listener;
                if (exoPlayer == player && l != null) {
                    l.onVideoSizeChanged();
                }
            }
        });
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    public void setLooping(boolean looping) {
        if (exoPlayer != null) {
            exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    public boolean isOwnedBy(PlayerListener listener) {
        return exoPlayer != null && this.listener == listener;
    }

    public void setDisplay(Surface surface) {
        if (exoPlayer != null) {
            exoPlayer.setVideoSurface(surface);
        }
    }

    public void start() {
        if (exoPlayer != null) {
            exoPlayer.play();
        }
    }

    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    public void seekTo(long positionMs) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(positionMs);
        }
    }

    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.isPlaying();
    }

    public void release() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        listener = null;
        pausedByLifecycle = false;
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer == null ? 0 : exoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (exoPlayer == null) {
            return 0;
        }
        long d = exoPlayer.getDuration();
        return d < 0 ? 0 : d;
    }

    public int getBufferedPercentage() {
        return exoPlayer == null ? 0 : exoPlayer.getBufferedPercentage();
    }

    @Override
    public int getCurrentVideoWidth() {
        return exoPlayer == null ? 0 : exoPlayer.getVideoSize().width;
    }

    @Override
    public int getCurrentVideoHeight() {
        return exoPlayer == null ? 0 : exoPlayer.getVideoSize().height;
    }
}
