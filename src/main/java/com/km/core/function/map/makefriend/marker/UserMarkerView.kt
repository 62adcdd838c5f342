/*
 * Map marker view showing a local drawable on one icon and a remote, circle-cropped avatar,
 * optionally blurred, on the other, plus a container that showShareLocation makes visible.
 */
package com.km.core.function.map.makefriend.marker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.binding.UserMarketBinding
import com.bumptech.glide.Glide
import com.km.core.R
import com.bumptech.glide.load.MultiTransformation as MultiTransform
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform
import jp.wasabeef.glide.transformations.BlurTransformation as BlurTransform

class UserMarkerView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Inflating with attachToParent true adds the layout's children straight into this
     * FrameLayout, so no separate addView is needed.
     */
    private val binding = UserMarketBinding.inflate(LayoutInflater.from(context), this,true)

    fun setAvatarRes(@DrawableRes res: Int) {
        binding.rightIcon.setImageResource(res)
    }

    fun loadAvatar(url: String, blur: Boolean) {
        Glide.with(context).load(url)
            .placeholder(R.drawable.login_ic_hp_round)
            .error(R.drawable.login_ic_hp_round)
            .transform(
                if (blur) {
                    // Blur runs before the circle crop, so the blurred image is still clipped to a
                    // clean circle; 20 is the blur radius and 3 the downsampling factor.
                    MultiTransform(BlurTransform(20, 3), CircleCropTransform())
                } else {
                    MultiTransform(CircleCropTransform())
                }
            )
            .into(binding.leftIcon)
    }

    fun showShareLocation() {
        binding.container.isVisible = true
    }

}
