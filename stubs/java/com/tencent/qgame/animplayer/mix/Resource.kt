// Stand-in for Tencent VAP (io.github.tencent:vap, not served here). The player reads the animation's config box
// (vapc) from the MP4 and steps through its frames raising the listener; no video is decoded or drawn. Only what the
// app calls.
package com.tencent.qgame.animplayer.mix

import android.graphics.Bitmap

/** A picture or text the animation mixes in, named by tag; bitmap is what the app supplied. */
class Resource(val id: String, val type: String, val tag: String) {
    var bitmap: Bitmap? = null
    var text: String? = null
}
