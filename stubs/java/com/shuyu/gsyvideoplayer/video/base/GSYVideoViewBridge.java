// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer-java, not served here): the player views hand the
// video on to androidx.media3 ExoPlayer. Only what the app calls.
package com.shuyu.gsyvideoplayer.video.base;

/** What a player view asks of the manager playing its video. */
public interface GSYVideoViewBridge {
    long getCurrentPosition();

    long getDuration();

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();
}
