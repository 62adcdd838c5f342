/*
 * Builds a card as a white column with rounded top corners, holding caller content, a 5 dp
 * separator band and a full-width cancel row. Tapping the cancel row calls the stored
 * onDismissRequest callback through a private helper. Closing or hiding anything is left to
 * whoever supplies that callback. The content lambda runs in ColumnScope, so the caller can use
 * column-only modifiers such as weight.
 */
package com.km.core.composewidget.user_card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import com.km.core.R

class DismissibleDialogContent(
    private val content: @Composable ColumnScope.() -> Unit,
    private val onDismissRequest: () -> Unit
) {
    @Composable
    fun renderDialogCard() {
        Column(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomStart = 0.dp, bottomEnd = 0.dp))
                .background(Color.White)
        ) {
            content()
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(5.dp)
                    .background(Color(0xFFF5F5F5))
            )
            // Remembered so the same interaction source, and the ripple state it tracks, survives
            // recompositions of the card.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clickable(interactionSource = interactionSource, indication = ripple()) {
                        // Runs on each tap of the 50 dp row with no debounce, so repeated taps
                        // each call the callback again.
                        dismissOnClick(onDismissRequest)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = androidx.compose.ui.res.stringResource(id = R.string.cancel),
                    style = TextStyle(
                        color = Theme.colors.secondaryText,
                        fontSize = 16.sp
                    )
                )
            }
        }
    }

    private fun dismissOnClick(onDismissRequest: () -> Unit) {
        onDismissRequest()
    }
}
