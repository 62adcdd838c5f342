/*
 * Draws a clickable row that reports the pass-by count from the shared state. The row holds a 4dp
 * dot in the primary color, a TextView showing the count formatted into an HTML string resource,
 * and a 12dp arrow. Clicks go through a throttled modifier to the optional callback.
 */
package app.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.design.Theme
import app.map3.MapMakeFriendState
import app.media.ui.throttledClickable
import com.km.core.R

/**
 * Clickable row telling how many people passed by: a dot, the HTML text and an arrow.
 */
internal class PassByBanner(
    private val onClick: (() -> Unit)?,
    private val state: MapMakeFriendState
) {
    @Composable
    fun renderBanner() {
        // The wrapper is remembered per callback, so the modifier keeps the same instance across
        // recompositions, and a null callback makes clicks do nothing.
        val clickAction = remember(onClick) { ClickCallbackInvoker(onClick) }
        Row(
            modifier = Modifier.throttledClickable(onClick = clickAction),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.size(4.dp).background(Theme.colors.primary, CircleShape))
            Spacer(Modifier.width(5.dp))
            val context = LocalContext.current
            val count = state.passByInfo.count
            // The HTML is parsed again only when the count changes, and flag 0 selects the legacy
            // parsing mode.
            val spanned = remember(count) {
                HtmlCompat.fromHtml(context.getString(R.string.d_handsome_pass_by, state.passByInfo.count), 0)
            }
            // AndroidView builds the TextView once through the factory and then runs this updater
            // to put the parsed text into it.
            val updateText = remember(spanned) { SpannedTextUpdater(spanned) }
            AndroidView(
                factory = ContentTextViewFactory,
                update = updateText
            )
            Spacer(Modifier.width(2.dp))
            Image(
                painterResource(R.drawable.comm_icon_arrow),
                null,
                Modifier.size(12.dp)
            )
        }
    }
}
