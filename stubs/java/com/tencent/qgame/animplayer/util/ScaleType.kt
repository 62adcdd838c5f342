// Stand-in for Tencent VAP (io.github.tencent:vap, not served here). The player reads the animation's config box
// (vapc) from the MP4 and steps through its frames raising the listener; no video is decoded or drawn. Only what the
// app calls.
package com.tencent.qgame.animplayer.util

/** How the animation fits the view. */
enum class ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP,
}
