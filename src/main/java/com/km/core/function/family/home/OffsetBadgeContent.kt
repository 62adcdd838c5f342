/*
 * Draws the pending-application pill with white "+applyNum" text and reports its own measured size
 * as a centering offset. That offset goes into the MutableState shared with ActionIconRow, whose
 * Popup reads it, so each size change repositions the badge.
 */
package com.km.core.function.family.home

import com.km.core.function.family.home.FamilyHomeScreen.FamilyHomeState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme

/**
 * Small "+count" pill (pending applications) that reports its measured size back through offset, so the popup can place
 * it.
 */
internal class OffsetBadgeContent(
    val offset: MutableState<IntOffset>,
    val state: FamilyHomeState,
) {
    @Composable
    operator fun invoke() {
        val corner = 7.dp
        Box(
            modifier = Modifier
                .onSizeChanged { size -> updateOffsetFromSize(offset, size) }
                .height(15.dp)
                .background(Theme.colors.primary, RoundedCornerShape(corner, corner, corner, 2.dp))
                .padding(horizontal = 3.dp),
        ) {
            Text(
                text = "+" + state.applyNum,
                style = TextStyle(color = Color.White, fontSize = 12.sp),
            )
        }
    }

    // Shifts the popup half its width right and half its height up
    private fun updateOffsetFromSize(
        offset: MutableState<IntOffset>,
        size: IntSize,
    ) {
        // For a measured 40 by 30 px pill the offset becomes (20, -15); integer division drops odd
        // pixels, so 41 wide also gives 20.
        ActionIconRow.writeOffset(offset, IntOffset(size.width / 2, -size.height / 2))
    }

}
