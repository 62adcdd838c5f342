/*
 * Draws a 36 dp SVGA animation that calls onClick through throttledClickable, and loads no asset
 * in inspection mode.
 */
package app.chat.rank

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.util.SvgaResourceNamer
import app.media.ui.SvgaAsset
import app.media.ui.throttledClickable

@Composable
fun rechargeButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // No SVGA asset is loaded in the preview / inspection mode
    val assetPath = if (LocalInspectionMode.current) {
        ""
    } else {
        // remember keeps the prefixed file name across recompositions, so svgaPrefixed runs only
        // when this branch first enters the composition.
        remember { SvgaResourceNamer.svgaPrefixed("live_room_recharge.svga") }
    }
    SvgaAsset(
        modifier = modifier
            .size(36.dp)
            .throttledClickable { onClick() },
        fileName = assetPath
    )
}
