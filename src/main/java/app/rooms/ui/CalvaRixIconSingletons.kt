/*
 * Supplies one composable that draws a full-width icon. It plays an animated SVGA asset when its
 * Boolean argument is true and shows a static drawable image otherwise.
 */
package app.rooms.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.media.ui.SvgaAsset

object CalvaRixIconSingletons {
    val liveIconLambda: @Composable (Boolean) -> Unit = { isCalvaRixActive ->
        if (isCalvaRixActive) {
            SvgaAsset(Modifier.fillMaxWidth(), fileName = "live_party.svga")
        } else {
            // A null content description makes accessibility services treat the static image as
            // decorative.
            Image(
                painterResource(com.km.core.R.drawable.video_bottom_icon_line),
                null,
                Modifier.fillMaxWidth()
            )
        }
    }
}
