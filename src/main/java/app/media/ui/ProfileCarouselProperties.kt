/*
 * Holds the carousel's layout sizes, slide animation, pause between slides and visible item count.
 */
package app.media.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.unit.Dp

data class ProfileCarouselProperties(
    val overlapDistance: Dp,
    val eachItemSize: Dp,
    val animationSpec: AnimationSpec<Float> = DefaultAnimationSpec,
    val delayTimeMillis: Long = 500,
    /**
     * 展示的数量。默认三个
     */
    val carouselNum: Int = 3
) {
    /**
     * Construction throws IllegalStateException unless carouselNum and delayTimeMillis are both
     * positive.
     */
    init {
        check(carouselNum > 0) { "宝，别闹，carouselNum要大于0" }
        check(delayTimeMillis > 0) { "宝，别闹，delayTimeMillis要大于0" }
    }
}
