/*
 * Draws a 45 dp map-pin image, padded 15 dp from the top, inside an animated-visibility scope;
 * tapping it hands the held search state and keyboard focus to resetSearch.
 */
package com.km.core.function.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.core.R
import focus.SoftKeyboardFocus

class AnimatedVisibilityContent(
    private val uiState: LocationSearchState,
    private val softKeyboardFocus: SoftKeyboardFocus
) {
    @Composable
    fun AnimatedVisibilityScope.drawContent() {
        Image(
            painter = painterResource(R.drawable.common_icon_map_put),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 15.dp)
                .size(45.dp)
                .clickable(interactionSource = null, indication = null) {
                    // Because interactionSource and indication are both null, the tap shows no
                    // ripple or press feedback.
                    resetSearch(uiState, softKeyboardFocus)
                }
        )
    }
}
