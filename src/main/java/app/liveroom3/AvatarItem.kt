package app.liveroom3

import androidx.compose.animation.core.Animatable

class AvatarItem(
    private val index: Int,
    val headUrl: String
) {
    /**
     * All three values start at 0f and must be animated up from there.
     */
    val scale = Animatable(0f)
    val offset = Animatable(0f)
    val alpha = Animatable(0f)
}
