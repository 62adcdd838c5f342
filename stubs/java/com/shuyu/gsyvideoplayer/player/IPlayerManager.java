// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer-java, not served here): the player views hand the
// video on to androidx.media3 ExoPlayer. Only what the app calls.
package com.shuyu.gsyvideoplayer.player;

/** The player behind GSYVideoManager. */
public interface IPlayerManager {
    void setNeedMute(boolean needMute);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();
}
