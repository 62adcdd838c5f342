/*
 * Draws a segmented track of itemCount equal bars with a white highlight bar on top that slides to
 * segment number count. The segment width is computed from the available width, so the highlight
 * has the same width as each weighted bar in the Row. The highlight is also offset by multiples of
 * that width plus the spacing, so it lines up with the bars. The offset animates whenever count
 * changes.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

internal class MovableIndicatorContent(private val itemCount: Int, private val count: Int) {
    @Composable
    fun BoxWithConstraintsScope.composeIndicators() {
        // Each bar's width is the full width minus the gaps, split evenly. For example, at 300dp
        // wide, 3 items and an assumed 6dp spacing: (300 - 12) / 3 = 96dp. itemCount must be at
        // least one for this to be a usable width.
        val itemWidth = (this.maxWidth - cardSpacing * (itemCount - 1)) / itemCount

        // The target is converted from dp to pixels because offset takes an IntOffset. With the
        // 96dp and 6dp example, count 2 gives (96 + 6) * 2 = 204dp before rounding to pixels.
        val indexOffsetX by animateIntAsState(
            targetValue = with(LocalDensity.current) { ((itemWidth + cardSpacing) * count).roundToPx() },
            label = ""
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            horizontalArrangement = Arrangement.spacedBy(cardSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted bars come out at the same width as itemWidth because spacedBy only adds
            // gaps between children.
            repeat(itemCount) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clip(shape = RoundedCornerShape(50))
                        .background(Color.White.copy(alpha = 0.31f))
                )
            }
        }
        // Highlight that slides over the track to the selected position
        Box(
            modifier = Modifier
                .width(itemWidth)
                .height(4.dp)
                .offset { IntOffset(x = indexOffsetX, y = 0) }
                .clip(shape = RoundedCornerShape(50))
                .background(Color.White)
        )
    }
}
