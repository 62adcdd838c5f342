/*
 * Draws the seek bar track inside a BoxWithConstraints: a dim full-width line, a brighter line
 * whose width follows the fraction taken from time, and a round thumb that cross-fades in and out.
 * Box children stack at the top-start corner, so the bright line lies over the dim one. The thumb
 * is drawn by ProgressTrackContent, which reads this box's maxWidth.
 */
package app.moment.video

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class BoxWithConstraintsContent(private val time: State<Float>, private val appearAfterDelay2: MutableState<Boolean>) : @Composable BoxWithConstraintsScope.() -> Unit  {

    @Composable
    override fun BoxWithConstraintsScope.invoke() {
        Spacer(
            Modifier.fillMaxWidth()
                .height(1.5.dp)
                .background(Color(0xFF999999).copy(alpha = 0.3f)),
        )
        // The width fraction comes from MomentVideoContent.getFloat2StateValue(time); with 0.4 the
        // bright line covers 40% of the box.
        Spacer(
            Modifier.fillMaxWidth(fraction = MomentVideoContent.getFloat2StateValue(time))
                .height(1.5.dp)
                .background(Color.White.copy(alpha = 0.7f)),
        )
        // The thumb is drawn only while this flag is true, and Crossfade fades it when the flag
        // flips.
        val boolTStateValue = MomentVideoContent.getBoolState2Value(appearAfterDelay2)
        // The box scope is passed so the thumb can place itself using the box's maxWidth.
        val trackContent = ProgressTrackContent(this, time)
        Crossfade(boolTStateValue,
            label = "",
            content = trackContent,
        )
    }
}
