/*
 * Draws either a centred hint text or a horizontally scrolling row of badges. The isEmpty flag
 * chooses the branch, separately from the list given at construction, so the hint shows whenever
 * the flag is true, even if badges holds items. When it is false, each badge is laid out lazily
 * through ProfileSections.drawBadgeItem.
 */
package app.counter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.navigation.stringResource
import com.km.solrivo.R
import androidx.compose.material3.Text

class HonorBadgeContent(private val badges: List<HonorBadge>) {

    @Composable
    fun render(isEmpty: Boolean) {
        // The hint box has a fixed 60dp height and a centred, 13sp hint-coloured label.
        if (isEmpty) {
            Box(
                modifier = Modifier.fillMaxWidth().height(60.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.have_no_badge_now),
                    style = TextStyle(
                        color = Theme.colors.hintText,
                        fontSize = 13.sp
                    )
                )
            }
        } else {
            // contentPadding adds 15dp at both row ends and scrolls with the items; spacedBy puts
            // 10dp only between neighbouring badges.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                buildBadgeRow(badges)
            }
        }
    }

    /**
     * Written as a LazyListScope extension so it can call items inside the LazyRow builder; it
     * adds one entry per badge, in list order.
     */
    private fun LazyListScope.buildBadgeRow(list: List<HonorBadge>) {
        items(list) { badge ->
            ProfileSections.drawBadgeItem(badge = badge)
        }
    }
}
