/*
 * Wraps a texture view that the video service draws into, for the local camera or a remote user.
 * The layout is inflated lazily, on the first call to any of the three methods. startRendering
 * attaches the local preview and records that it has run, so later calls pass a different flag to
 * the service.
 */
package com.km.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.km.core.view.InterceptFrameLayout
import com.km.live.R
import app.live.databinding.TextureBinding
import servicehub.ServiceHolder
import session.UserSession

class LiveRendererLayout : InterceptFrameLayout {
    /**
     * False until the first startRendering call; that call passes true to setupLocalView, and each
     * later call passes false.
     */
    private var remoteRendered = false
    /**
     * Inflated on first access and attached to this layout, so no child exists until a rendering
     * method runs.
     */
    private val bindingLazy = lazy {
        inflateBinding(this)
    }

    private fun inflateBinding(it: LiveRendererLayout) =
        DataBindingUtil.inflate<TextureBinding>(
            LayoutInflater.from(it.context),
            R.layout.layout_live_renderer,
            it,
            true
        )

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val binding get() = bindingLazy.value

    /**
     * Asks the service to remove the current user's uid (converted to Long) from this texture
     * view.
     */
    fun bindRemoteRenderer() {
        ServiceHolder.getService()
            .removeRemoteView(binding.textureView, UserSession.getUid().toLong())
    }

    fun startRendering() {
        ServiceHolder.getService()
            .setupLocalView(binding.textureView, !remoteRendered, true)
        remoteRendered = true
    }

    fun setUpRemoteView(remoteUid: Long) {
        ServiceHolder.getService()
            .setupRemoteVideo(binding.textureView, remoteUid)
    }
}
