/*
 * Renders a tappable "close score" label with a trailing arrow icon when visible, and an empty Box
 * otherwise. Both the visibility flag and the click callback are fixed at construction, so
 * RenderCloseButton only reads them. The click ripple is unbounded, so it can spread past the
 * row's edges.
 */
package app.score.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import com.km.solrivo.R

internal class CloseScoreButton(
    private val visible: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    fun RenderCloseButton() {
        // The flag is a plain constructor value, so showing or hiding the button means composing
        // an instance built with the other value.
        if (visible) {
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onClick() }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.close_score),
                    style = TextStyle(color = Theme.colors.primaryText, fontSize = 13.sp)
                )
                // With a null contentDescription, accessibility services announce only the text
                // beside the icon. The padding leaves a 2dp gap after the text and 12dp of
                // trailing space.
                Image(
                    modifier = Modifier
                        .padding(start = 2.dp, end = 12.dp)
                        .size(12.dp),
                    painter = painterResource(R.drawable.comm_icon_arrow),
                    contentDescription = null,
                )
            }
        } else {
            // An empty Box with no modifier keeps the slot filled but draws nothing and takes no
            // size.
            Box(contentAlignment = Alignment.Center) {
            }
        }
    }
}
