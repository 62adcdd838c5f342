/*
 * Supplies a TextureView looked up by index, plus a preview TextureView.
 */
package app.invite

import android.view.TextureView

interface VideoViewProvider {
    fun getVideoView(index: Int): TextureView

    fun getPreviewView(): TextureView
}
