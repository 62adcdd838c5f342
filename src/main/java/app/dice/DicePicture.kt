/*
 * Shows one of fifteen drawables, picked by a 1-based index, with a scale animation. The picture
 * snaps to zero, springs up to full size, holds until about 800 ms after the start, then shrinks
 * to zero over 200 ms. The effect is keyed on the index, so a new index restarts the whole
 * sequence. An index outside 1 to 15 draws nothing.
 */
package app.dice

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.core.R
import kotlinx.coroutines.delay

/**
 * Entry 0 is the picture for pictureIndex 1, so lookups subtract one.
 */
private val pictureIds = listOf(
    R.drawable.pk_dj_pic_01,
    R.drawable.pk_dj_pic_02,
    R.drawable.pk_dj_pic_03,
    R.drawable.pk_dj_pic_04,
    R.drawable.pk_dj_pic_05,
    R.drawable.pk_dj_pic_06,
    R.drawable.pk_dj_pic_07,
    R.drawable.pk_dj_pic_08,
    R.drawable.pk_dj_pic_09,
    R.drawable.pk_dj_pic_10,
    R.drawable.pk_dj_pic_11,
    R.drawable.pk_dj_pic_12,
    R.drawable.pk_dj_pic_13,
    R.drawable.pk_dj_pic_14,
    R.drawable.pk_dj_pic_15
)

@Composable
fun AnimatedPicture(
    modifier: Modifier = Modifier,
    pictureIndex: Int
) {
    // The range matches the list's fifteen entries; for example 0 or 16 returns before any state
    // is created or any image is drawn.
    if (pictureIndex !in 1..15) {
        return
    }
    val animatedScale = remember { Animatable(0f) }
    // Pops the picture in, keeps it shown until about 800 ms have passed, then shrinks it away.
    LaunchedEffect(pictureIndex) {
        // Resetting to zero makes a new index start from nothing even if the previous sequence was
        // cut off mid-animation.
        animatedScale.snapTo(0f)
        val startTime = System.currentTimeMillis()
        animatedScale.animateTo(1.0f, spring(dampingRatio = 0.5f, stiffness = 1500f))
        // For example, if the spring settles in 300 ms the hold is 500 ms; if the spring takes 800
        // ms or more, the delay is zero or negative and returns at once.
        val elapsedTime = (System.currentTimeMillis() - startTime).toInt()
        delay(800L - elapsedTime)
        animatedScale.animateTo(0.0f, tween(200))
    }
    Image(
        painter = painterResource(pictureIds[pictureIndex - 1]),
        modifier = modifier
            .size(40.dp)
            .graphicsLayer {
                // Reading the value inside the graphicsLayer block updates only the layer on each
                // frame, not the whole composable.
                this.scaleX = animatedScale.value
                this.scaleY = animatedScale.value
            },
        contentDescription = null,
    )
}
