/*
 * Adapts a CalvaRixBarView to VideoViewProvider: indexed video views come from textureViewAt, and
 * the preview view is its bigTextureView.
 */
package com.km.core.function.live.party

import android.view.TextureView
import app.invite.VideoViewProvider

/**
 *  面板的视图提供
 */
class BarTextureSource(private val barView: CalvaRixBarView) : VideoViewProvider {
    override fun getVideoView(index: Int): TextureView {
        return barView.textureViewAt(index)
    }

    override fun getPreviewView(): TextureView {
        return barView.bigTextureView
    }
}
