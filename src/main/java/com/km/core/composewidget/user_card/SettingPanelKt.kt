/*
 * Provides a reusable tappable title. A public entry point forwards to a private composable that
 * wraps centered 18 sp medium-weight text in a clickable Box with a ripple. The click handler
 * calls the caller's lambda.
 */
package com.km.core.composewidget.user_card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun showTitledButton(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit
) {
    drawTitledButton(
        modifier = modifier,
        title = title,
        onClick = onClick
    )
}

@Composable
private fun drawTitledButton(
    modifier: Modifier,
    title: String,
    onClick: () -> Unit
) {
    // Remembered so one interaction source persists across recompositions of the button.
    val interactionSource = remember { MutableInteractionSource() }
    // Clickable follows the caller's modifier, so size comes from the caller and any padding the
    // caller adds sits outside the touch area and ripple.
    Box(
        modifier = modifier.clickable(
            onClick = { invokeClick(onClick) },
            indication = ripple(),
            interactionSource = interactionSource
        ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = title,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

private fun invokeClick(onClick: () -> Unit) {
    onClick()
}
