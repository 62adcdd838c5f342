/*
 * Draws a 180 dp full-width strip with two icon-and-label buttons, close and minimize, centered
 * side by side. Each tap goes straight to the caller's lambda, and the composable keeps no state
 * of its own. The strip fades from the theme background through translucent black to transparent.
 * Its content is wrapped in ProvideFixedDensity.
 */
package app.fans2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import app.media.ui.ProvideFixedDensity

/**
 * The caller's modifier starts the chain, ahead of the fixed width, height, layer, gradient and
 * top padding added here.
 */
@Composable
fun showControls(
    modifier: Modifier = Modifier,
    onClickClose: () -> Unit,
    onClickMini: () -> Unit
) {
    ProvideFixedDensity {
        // Offscreen compositing draws the gradient and the children into a separate layer before
        // it is blended onto what lies beneath. The gradient spans the full 180 dp, including the
        // 54 dp top padding, so the buttons sit in its lower part.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(180.dp)
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Theme.colors.background,
                            Color(0xCC000000),
                            Color.Transparent
                        )
                    )
                )
                .padding(top = 54.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // With null for both interactionSource and indication, the close button responds to
            // taps but shows no pressed-state visual, unlike the minimize button below.
            Column(
                modifier = Modifier.clickable(interactionSource = null, indication = null) { onClickClose() },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.live_mask_icon_close_def),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp)
                )
                Spacer(modifier = Modifier.height(6.dp))
                // The label is held to the icon's 44 dp width, so a longer string wraps onto more
                // lines instead of widening the column.
                Text(
                    text = stringResource(id = R.string.live_action_close),
                    modifier = Modifier.width(44.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = Color.White, fontSize = 12.sp)
                )
            }

            // A plain clickable keeps the default press indication. No spacer separates the two
            // columns, so they sit directly next to each other in the centered Row.
            Column(
                modifier = Modifier.clickable { onClickMini() },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.live_mask_icon_minimize_def),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp)
                )
                Spacer(modifier = Modifier.height(6.dp))
                // widthIn sets only a 44 dp floor, so a longer label widens this column instead of
                // wrapping.
                Text(
                    text = stringResource(id = R.string.live_action_mini),
                    modifier = Modifier.widthIn(min = 44.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = Color.White, fontSize = 12.sp)
                )
            }
        }
    }
}
