/*
 * Shows a white rounded pill that holds a themed tip sentence followed by an inline send-gift
 * button, and button taps go to the caller's onClick. The button is placed as inline text content,
 * so it flows with the sentence. Its placeholder width starts at zero and is then set from the
 * button's own measured size. That change recomposes the text with a slot of matching width.
 */
package app.fans2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import app.media.ui.throttledClickable

@Composable
fun showGiftTips(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Row(
        modifier = modifier
            .heightIn(min = 26.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The width is kept in sp because Placeholder sizes are text units. Starting at 0.sp means
        // the first layout measures the button inside a zero-width slot.
        var placeholderWidth by remember { mutableStateOf(0.sp) }
        val density = LocalDensity.current
        // Both inline ids are appended inside the span after the string, so the 5 sp gap and then
        // the button follow the sentence's last word.
        val text = buildAnnotatedString {
            withStyle(SpanStyle(color = Theme.colors.primary, fontSize = 14.sp)) {
                append(stringResource(R.string.send_gift_tips))
                appendInlineContent("padding")
                appendInlineContent("button")
            }
        }
        // The keys match the ids appended to text. The padding entry draws nothing and only
        // reserves a 5 sp by 21 sp gap.
        val inlineContentMap = mapOf(
            "padding" to InlineTextContent(
                placeholder = Placeholder(5.sp, 21.sp, PlaceholderVerticalAlign.Center),
                children = {}
            ),
            "button" to InlineTextContent(
                placeholder = Placeholder(placeholderWidth, 21.sp, PlaceholderVerticalAlign.Center),
                children = {
                    // The placeholder follows the measured width of the button
                    SendGiftButton(onClick) {
                        // Pixels are converted to sp through the current density and font scale.
                        // For example, a 90 px button at density 3 and font scale 1 gives 30.sp.
                        // Writing the state then triggers recomposition with that slot width.
                        placeholderWidth = with(density) { it.width.toSp() }
                    }
                }
            )
        )
        Text(
            text = text,
            inlineContent = inlineContentMap
        )
    }
}

/**
 * onMeasured receives the button's pixel size whenever it changes, including the first layout.
 */
@Composable
private fun SendGiftButton(
    onClick: () -> Unit,
    onMeasured: (IntSize) -> Unit
) {
    // Unbounded wrapContentWidth lets the box grow past the zero or stale placeholder width it is
    // given, and IntrinsicSize.Max sizes it to its text. onSizeChanged comes before the top
    // padding, background and inner paddings, so the reported size includes the 7 dp side
    // paddings.
    Box(
        modifier = Modifier.Companion
            .wrapContentWidth(align = Alignment.Start, unbounded = true)
            .width(IntrinsicSize.Max)
            .onSizeChanged(onMeasured)
            .padding(top = 2.dp)
            .background(
                color = Theme.colors.primary,
                shape = RoundedCornerShape(50)
            )
            .padding(start = 7.dp, top = 2.dp, end = 7.dp, bottom = 1.dp)
            .throttledClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // maxLines = 1 keeps the label on a single line, so its intrinsic width, and therefore the
        // placeholder, matches the full text.
        Text(
            text = stringResource(R.string.send_gift),
            color = Color.White,
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}
