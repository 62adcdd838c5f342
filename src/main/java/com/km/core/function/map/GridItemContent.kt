/*
 * Draws one cell of a lazy grid of location-sharing users: a 50dp avatar loaded from the user's
 * url, a 6dp gap, and the name on one ellipsized line, all in a column 50dp wide. Tapping the cell
 * sends that user to onItemClick through an ItemClickAction, with no visual indication.
 */
package com.km.core.function.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import app.userhead.UserHeadByUrl
import app.design.Theme
import com.km.core.function.map.MapComposables.LocationShareUser

class GridItemContent(
    private val items: List<LocationShareUser>,
    private val onItemClick: (LocationShareUser) -> Unit,
) {

    @Composable
    fun drawItem(scope: LazyGridItemScope, index: Int) {
        // The index must lie in 0 until items.size, so the grid's item count has to come from this
        // same list; otherwise this lookup throws.
        val item = items[index]
        // Remembered per item and callback so the clickable keeps one handler across
        // recompositions.
        val clickAction = remember(item, onItemClick) { ItemClickAction(onItemClick, item) }
        Column(
            modifier = Modifier
                .width(50.dp)
                .clickable(interactionSource = null, indication = null, onClick = clickAction),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            UserHeadByUrl(modifier = Modifier.size(50.dp), url = item.url)
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = item.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
            )
        }
    }
}
