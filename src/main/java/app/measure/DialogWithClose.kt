/*
 * Draws a header row with a caller-supplied title on the left and a 53dp close tap area on the
 * right that calls onClose. The title is wrapped in a LocalTextStyle provider, so Text calls
 * inside it use bold 24sp dark text unless they set their own style. A weighted spacer between the
 * two pushes the close area to the row's end.
 */
package app.measure

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R

object DialogWithClose {
    @Composable
    fun Dialog(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        onClose: () -> Unit,
    ) {
        // The 4dp bottom padding is chained after the caller's modifier, so it always adds to
        // whatever the caller passes.
        Row(
            modifier = modifier.padding(bottom = 4.dp)
        ) {
            // Only the title sees this style; the close icon sits outside the provider.
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
            ) {
                Box(
                    modifier = Modifier.padding(top = 25.dp, start = 25.dp),
                ) {
                    title()
                }
            }
            // With weight 1f the spacer takes all width left after the title and the 53dp box,
            // which keeps the close area at the right edge.
            Spacer(Modifier.fillMaxWidth().weight(1.0f))
            // The click uses a remembered interaction source and a null indication, so a tap shows
            // no ripple.
            Box(modifier = Modifier
                .size(53.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onClose()
                    }
                )
            ) {
                // The icon has no content description. Inside the 53dp box, the 32dp top and 17dp
                // start padding place the 16dp icon at x 17 to 33 and y 32 to 48, so the tap area
                // is larger than the visible icon.
                Image(
                    painter = painterResource(R.drawable.comm_icon_close),
                    null,
                    modifier = Modifier
                        .padding(top = 32.dp, start = 17.dp)
                        .size(16.dp)
                )
            }
        }
    }
}
