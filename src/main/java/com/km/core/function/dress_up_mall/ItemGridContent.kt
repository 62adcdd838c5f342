/*
 * Draws one cell of the suit item grid from the shared item list and selection state. Each cell is
 * a 43dp rounded tile showing the item's image, outlined in the theme highlight colour when its
 * index is the selected one. Tapping a tile writes its index into the selection state, and every
 * cell that reads that state recomposes, so the outline moves to the tapped cell.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import theme.AppTheme

/**
 * 列表项内容绘制
 */
class ItemGridContent(
    private val items: List<DressUpMallContract.DressUpSuitItemUiState>,
    private val selectIndex: MutableIntState
) {

    /**
     * Must run inside a lazy list item scope, and index must lie within items or the lookup
     * throws.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun LazyItemScope.drawItem(index: Int) {
        val item = items[index]
        Box(
            Modifier.clickable(
                interactionSource = null,
                indication = null,
                onClick = remember(index) {
                    // Remembered per index, so recomposition reuses one handler instead of
                    // building a new action each time. With null interactionSource and indication,
                    // taps show no ripple.
                    PageSelectAction(
                        index = index,
                        selectIndex = selectIndex
                    )
                }
            ).size(43.dp)
                .clip(RoundedCornerShape(5.dp))
                .background(Color.White.copy(alpha = 0.1f))
                // 选中项加边框
                .then(
                    if (selectIndex.intValue == index) {
                        // Reading selectIndex here subscribes this cell to it. For example, with
                        // selection 3 only cell 3 gets the 1dp border, and tapping cell 5 moves
                        // the border there.
                        Modifier.border(1.dp, AppTheme.colors.highlight, RoundedCornerShape(5.dp))
                    } else {
                        Modifier
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // At 1.54× scale the image draws about 66dp across (43 × 1.54 ≈ 66.2), and the Box's
            // rounded clip crops it so it fills the tile edge to edge.
            GlideImage(
                model = item.imageUrl,
                contentDescription = null,
                modifier = Modifier.scale(1.54f).fillMaxSize(),
            )
        }
    }
}
