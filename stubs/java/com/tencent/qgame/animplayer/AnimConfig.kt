// Stand-in for Tencent VAP (io.github.tencent:vap, not served here). The player reads the animation's config box
// (vapc) from the MP4 and steps through its frames raising the listener; no video is decoded or drawn. Only what the
// app calls.
package com.tencent.qgame.animplayer

/** The animation's config from its vapc box: output size, frame rate and frame count. */
class AnimConfig {
    var width = 0
    var height = 0
    var fps = 0
    var totalFrames = 0
    var videoWidth = 0
    var videoHeight = 0
    var isMix = false

    override fun toString(): String =
        "AnimConfig(width=$width, height=$height, fps=$fps, totalFrames=$totalFrames, isMix=$isMix)"
}
