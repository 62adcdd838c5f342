// Stand-in for Tencent VAP (io.github.tencent:vap, not served here). The player reads the animation's config box
// (vapc) from the MP4 and steps through its frames raising the listener; no video is decoded or drawn. Only what the
// app calls.
package com.tencent.qgame.animplayer.inter

import android.graphics.Bitmap
import com.tencent.qgame.animplayer.mix.Resource

/** Supplies the pictures and texts an animation mixes in, and gets them back when it ends. */
interface IFetchResource {
    fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit)
    fun fetchText(resource: Resource, result: (String?) -> Unit)
    fun releaseResource(resources: List<Resource>)
}
