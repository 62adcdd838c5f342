/*
 * Holds a reusable composable lambda that shows the per_click_wink.svga asset through SvgaAsset in
 * a full-width square box.
 */
package app.dialog3

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.media.ui.SvgaAsset

object WinkComposables {

    val winkLambda: @Composable () -> Unit = {
        SvgaAsset(Modifier.fillMaxWidth().aspectRatio(1f), fileName = "per_click_wink.svga")
    }

}
