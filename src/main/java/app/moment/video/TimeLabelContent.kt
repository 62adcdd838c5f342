/*
 * Builds the time label text from two parts: the current seconds in the content style, then " / "
 * and the total in the link style. Both values go through MomentVideoContent.formatDuration after
 * being multiplied by 1000.
 */
package app.moment.video

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

class TimeLabelContent(private val videoState: MomentVideoContent.VideoState, private val time: MutableFloatState) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun AnimatedVisibilityScope.invoke() {
        // derivedStateOf signals only when the whole-second value changes, so sliderTime moving
        // from 0.25 to 0.254 with width 120 stays at 30 and does not recompose.
        val timeFormatFactory = remember { derivedStateOf(TimeTextSupplier(videoState, time)) }
        val labelModifier = Modifier.padding(
            bottom = 60.dp,
        )
        val builder: AnnotatedString.Builder = AnnotatedString.Builder()
        builder.withStyle(MomentVideoContent.getContentTextStyle()) {
            val formatToDuration = MomentVideoContent.formatDuration(timeFormatFactory.value * 1000)
            append(formatToDuration)
        }
        builder.withStyle(MomentVideoContent.getLinkTextStyle()) {
            append(" / ")
            val formatToDuration2 = MomentVideoContent.formatDuration(videoState.width * 1000)
            append(formatToDuration2)
        }
        Text(text = builder.toAnnotatedString(), modifier = labelModifier)
    }
}
