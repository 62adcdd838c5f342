/*
 * Draws the 10dp round seek thumb whenever Crossfade passes true, shifting it along x so it is
 * centered on the progress point of the box width.
 */
package app.moment.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ProgressTrackContent(private val boxScope: BoxWithConstraintsScope, private val time: State<Float>) : @Composable (Boolean) -> Unit {

    @Composable
    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            // The -5dp is half the thumb, so it is centered on the point: maxWidth 300dp at 0.5
            // gives 145dp, spanning 145 to 155dp.
            Spacer(
                Modifier.size(10.dp)
                    .offset(
                        x = (-5).dp + boxScope.maxWidth * MomentVideoContent.getFloat2StateValue(time),
                    )
                    .background(Color.White, CircleShape),
            )
        }
    }
}
