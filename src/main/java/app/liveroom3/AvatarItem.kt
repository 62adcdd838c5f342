package app.liveroom3

import androidx.compose.animation.core.Animatable

class AvatarItem(
    private val index: Int,
    val headUrl: String
) {
    /**
     * All three values start at 0f and must be animated up from there: the sideways shift, the
     * rise, and the opacity.
     */
    val offsetX = Animatable(0f)
    val offsetY = Animatable(0f)
    val alpha = Animatable(0f)
}
