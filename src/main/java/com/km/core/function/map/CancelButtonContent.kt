/*
 * Renders the cancel label of the location search bar as plain grey clickable text. Tapping it
 * hands the search state and focus manager to MapComposables.resetSearchState through a
 * CancelSearchAction. The state and focus manager are fixed at construction, and content may be
 * recomposed many times against them.
 */
package com.km.core.function.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import com.km.core.function.map.MapComposables.LocationSearchState
import androidx.compose.ui.focus.FocusManager

internal class CancelButtonContent(
    private val state: LocationSearchState,
    private val focus: FocusManager,
) {

    @Composable
    fun content(scope: AnimatedVisibilityScope) {
        val style = TextStyle(
            color = Color(0xFF858693),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        // Keyed on state and focus so recompositions reuse one action object, and the clickable
        // gets the same lambda until either input changes.
        val cancelAction = remember(state, focus) { CancelSearchAction(state, focus) }
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .padding(start = 15.dp)
                .clickable(interactionSource = null, indication = null, onClick = cancelAction),
            style = style
        )
    }
}
