/*
 * Renders one lazy-grid cell by looking up the gift at index and showing it 108 dp wide through
 * LiveGiftPanel.showGiftItemCard. It also reruns a LastItemCallback when the list size changes, so
 * onLast can fire for the final cell.
 */
package app.live.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

class GridItemContent(
    private val gifts: List<LiveGiftPanel.GiftListState>,
    private val listSizeState: State<Int>,
    private val onLast: () -> Unit,
    private val theme: LiveTabViewModel.ThemeType
) {
    @Composable
    fun renderItem(scope: LazyGridItemScope, index: Int) {
        // An index outside gifts throws IndexOutOfBoundsException.
        val item = gifts[index]
        val size = PhotoGridContent.lazyListSize(listSizeState)

        // Keyed on size, so the check reruns as the list grows; for example, size 10 fires onLast
        // for index 9.
        LaunchedEffect(size) {
            LastItemCallback(index, onLast, listSizeState).invoke()
        }

        val panel = LiveGiftPanel.instance
        panel.showGiftItemCard(
            modifier = Modifier.width(108.dp),
            giftListState = item,
            isTransIcon = theme == LiveTabViewModel.ThemeType.NOT_LIGHT
        )
    }
}
