/*
 * Shows a white rounded welcome row with a formatted welcome string, then a small spacer and a
 * pill-shaped say-hi button that calls onClick. The button sits in a text placeholder, so it flows
 * and aligns with the text like a word. A placeholder needs a fixed size before layout, so the
 * button is first laid out against a zero-width placeholder. It then writes its measured width
 * into remembered state, and the recomposition that follows widens the placeholder to fit.
 */
package app.fans2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import androidx.compose.foundation.clickable

@Composable
fun RoomWelcome(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {}
) {
    // The white fill is drawn before the padding, so it covers the padded area, and heightIn keeps
    // the row at least 26dp tall even for a short message.
    Row(
        modifier = modifier
            .heightIn(min = 26.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Measured width of the say-hi button, used as the width of its inline placeholder
        var placeholderWidth by remember { mutableStateOf(0.sp) }
        // Read here during composition because the onSizeChanged callback runs during layout,
        // where composition locals cannot be read.
        val density = LocalDensity.current
        val content = buildAnnotatedString {
            withStyle(SpanStyle(color = Theme.colors.surface, fontSize = 14.sp)) {
                append(stringResource(R.string.room_welcome_s, text))
                // These ids must match the keys of the inlineContent map below, and the spacer
                // comes first so the button sits 5sp after the welcome text.
                appendInlineContent("padding")
                appendInlineContent("button")
            }
        }
        Text(
            text = content,
            inlineContent = mapOf(
                "padding" to InlineTextContent(
                    Placeholder(5.sp, 21.sp, PlaceholderVerticalAlign.Center)
                ) {},
                "button" to InlineTextContent(
                    Placeholder(placeholderWidth, 21.sp, PlaceholderVerticalAlign.Center)
                ) {
                    // Unbounded wrapping lets the box measure at its natural size even while the
                    // placeholder is still 0sp wide, so the first measurement already reports the
                    // real button width.
                    Box(
                        modifier = Modifier
                            .wrapContentSize(unbounded = true)
                            .width(IntrinsicSize.Max)
                            .onSizeChanged { size ->
                                with(density) { placeholderWidth = size.width.toSp() }
                            }
                            .padding(top = 2.dp)
                            .background(Theme.colors.surface, RoundedCornerShape(50))
                            .padding(start = 7.dp, top = 2.dp, end = 7.dp, bottom = 1.dp)
                            .clickable {
                                onClick()
                            }
                    ) {
                        // A single line keeps the label's width stable, so the placeholder width
                        // settles after one pass.
                        Text(
                            stringResource(R.string.room_say_hi),
                            color = Color.White,
                            fontSize = 12.sp,
                            maxLines = 1
                        )
                    }
                }
            )
        )
    }
}
