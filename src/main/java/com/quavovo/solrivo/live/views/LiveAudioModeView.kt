/*
 * Shows a looping wave animation and a circular cover image over a fixed dark background. Both
 * constructors inflate the binding into this view and set the same color, so showCover can be
 * called as soon as the view exists.
 */
package com.quavovo.solrivo.live.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.image2.ImageLoader
import app.image2.ImageRequest
import yj.LiveAudioModeBinding

class LiveAudioModeView : ConstraintLayout {

    private val binding: LiveAudioModeBinding

    constructor(context: Context) : super(context) {
        binding = LiveAudioModeBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(Color.parseColor("#1E184F"))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LiveAudioModeBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(Color.parseColor("#1E184F"))
    }

    fun showCover(coverUrl: String) {
        // The cast requires waveView's drawable to be an AnimationDrawable; each call starts it,
        // and nothing here stops it.
        val animation = binding.waveView.drawable as AnimationDrawable
        animation.start()
        val request = ImageRequest.Builder()
                .setCircleCrop()
                .setUrl(coverUrl)
                .build()
        // The cover is circle-cropped and loaded into coverView.
        ImageLoader.getInstance().load(binding.coverView, request)
    }

}
