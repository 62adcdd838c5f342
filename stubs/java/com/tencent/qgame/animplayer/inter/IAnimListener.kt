// Stand-in for Tencent VAP (io.github.tencent:vap, not served here). The player reads the animation's config box
// (vapc) from the MP4 and steps through its frames raising the listener; no video is decoded or drawn. Only what the
// app calls.
package com.tencent.qgame.animplayer.inter

import com.tencent.qgame.animplayer.AnimConfig

/** Playback events, on the player's thread. Returning false from onVideoConfigReady cancels playback. */
interface IAnimListener {
    fun onVideoConfigReady(config: AnimConfig): Boolean
    fun onVideoStart()
    fun onVideoRender(frameIndex: Int, config: AnimConfig?)
    fun onVideoComplete()
    fun onVideoDestroy()
    fun onFailed(errorType: Int, errorMsg: String?)
}
