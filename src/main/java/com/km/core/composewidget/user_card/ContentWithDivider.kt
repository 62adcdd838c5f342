/*
 * Draws caller-supplied content, then a 0.5 dp full-width line on top of it, pinned to the bottom
 * center of the enclosing Box.
 */
package com.km.core.composewidget.user_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ContentWithDivider(
    private val content: @Composable () -> Unit,
    private val boxScope: BoxScope
) {
    @Composable
    fun renderWithDivider() {
        content()
        Box(
            modifier = with(boxScope) {
                Modifier.align(Alignment.BottomCenter)
            }.height(0.5.dp)
                .fillMaxWidth()
                .background(Color(0xFFF5F5F5))
        )
    }
}
