/*
 * Draws the 57dp wink icon, with artwork chosen by the permission. On tap it vibrates, then calls
 * onDismiss with the isSelf flag fixed at construction.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.solrivo.R
import app.ui.VibrationHelper

internal class WinkIconContent(
    private val isDragging: () -> Boolean,
    private val onDismiss: (Boolean) -> Unit,
    private val isSelf: Boolean
) : @Composable (permission: WinkPermission) -> Unit {

    @Composable
    override fun invoke(permission: WinkPermission) {

        // Only AllowWink gets the default artwork; any other permission shows the no icon.
        val icon = if (permission == WinkPermission.AllowWink)
            R.drawable.icon_wink_def
        else
            R.drawable.icon_wink_no

        // Remembered so the same interaction source survives recomposition and the ripple follows
        // presses on one source.
        val interaction = remember { MutableInteractionSource() }

        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(57.dp)
                .clickable(
                    enabled = isDragging(),
                    interactionSource = interaction,
                    indication = ripple(bounded = false)
                ) {
                    // The click is enabled only while isDragging returns true at composition,
                    // whatever the permission is.
                    VibrationHelper.vibrate()
                    onDismiss(isSelf)
                },
        )
    }
}
