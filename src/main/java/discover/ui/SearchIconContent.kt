/*
 * Draws a single 24 dp search icon inside a padded row and reports taps through the supplied
 * callback. The tap goes through a SearchClickAction wrapper. Its invokeClick reference is
 * remembered per onClick, so recomposing with the same callback reuses it.
 */
package discover.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.solrivo.R

internal class SearchIconContent(
    private val onClick: () -> Unit
) {

    /**
     * Must be called from composition, because it reads a painter resource and remembers state.
     */
    @Composable
    fun composeSearchIcon() {
        Row(
            modifier = Modifier.padding(end = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Crop scaling fills the 24 dp box, and the unbounded ripple can spread past the
            // icon's bounds when pressed.
            Image(
                painter = painterResource(R.drawable.nav_icon_search_default),
                contentDescription = null,
                modifier = Modifier.size(24.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = remember(onClick) { SearchClickAction(onClick)::invokeClick }
                ),
                contentScale = ContentScale.Crop
            )
        }
    }
}
