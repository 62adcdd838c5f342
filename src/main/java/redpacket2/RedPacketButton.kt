/*
 * Shows a tappable, throttled, animated red packet icon with a guide animation laid over it. The
 * guide is visible for three seconds after the first composition and hidden afterwards. The hidden
 * state is also written to the shared RedPacketVisibility flag, so later instances start with the
 * guide hidden.
 */
package redpacket2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.media.ui.SvgaAsset
import app.media.ui.throttledClickable
import kotlinx.coroutines.delay

@Composable
fun Content(
    modifier: Modifier = Modifier,
    onRedPackClick: () -> Unit
) {
    var showGuide by remember { mutableStateOf(RedPacketVisibility.isVisible) }
    // Keyed on Unit, the delay runs once each time this enters composition. Leaving composition
    // early cancels it before the flag is cleared.
    LaunchedEffect(Unit) {
        delay(3000)
        showGuide = false
        RedPacketVisibility.isVisible = false
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        SvgaAsset(
            modifier = Modifier
                .size(35.dp)
                .throttledClickable(onClick = { onRedPackClick() }),
            fileName = "red_packet.svga",
        )
        //新手引导
        SvgaAsset(
            modifier = Modifier
                .alpha(
                    if (showGuide) {
                        1f
                    } else {
                        // Alpha 0 hides the guide, but it still takes up its layout space.
                        0f
                    }
                )
                .padding(top = 25.dp)
                .size(35.dp),
            fileName = "red_packet_guide.svga",
        )
    }
}
